package com.qualato.central.Model.CartoesTornarPrincipal;

import com.qualato.central.Model.Autenticacao;

/**
 * The request body: who asks and about which card.
 */
public class CartoesTornarPrincipal {

    private final Autenticacao autenticacao;
    private final DadosCartoesTornarPrincipal dados;

    public CartoesTornarPrincipal(Autenticacao autenticacao, DadosCartoesTornarPrincipal dados) {
        this.autenticacao = autenticacao;
        this.dados = dados;
    }
}
