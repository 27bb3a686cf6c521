package com.qualato.central.Model.CartoesExcluir;

import com.qualato.central.Model.Autenticacao;

/**
 * The request body: who asks and about which card.
 */
public class CartoesExcluir {

    private final Autenticacao autenticacao;
    private final DadosCartoesExcluir dados;

    public CartoesExcluir(Autenticacao autenticacao, DadosCartoesExcluir dados) {
        this.autenticacao = autenticacao;
        this.dados = dados;
    }
}
