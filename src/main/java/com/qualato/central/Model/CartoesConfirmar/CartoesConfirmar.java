package com.qualato.central.Model.CartoesConfirmar;

import com.qualato.central.Model.Autenticacao;

/**
 * The request body: who asks and about which card.
 */
public class CartoesConfirmar {

    private final Autenticacao autenticacao;
    private final DadosCartoesConfirmar dados;

    public CartoesConfirmar(Autenticacao autenticacao, DadosCartoesConfirmar dados) {
        this.autenticacao = autenticacao;
        this.dados = dados;
    }
}
