/*
 * A read-only card with only getters, so its fields are filled by deserialization, as the test
 * does with Gson from JSON using the same names. Being Serializable lets it travel as an Intent
 * extra.
 */
package com.qualato.central.Model.CartoesListar;

import java.io.Serializable;

/**
 * A stored card as the server lists it; the card list hands it to the detail screen.
 */
public class CartaoCliente implements Serializable {

    private int id;
    private String cartaoSituacao;
    private boolean cartaoPrincipal;
    /**
     * In the test, C shows as Crédito, D as Débito and A as Crédito e débito.
     */
    private String cartaoTipo;
    private String cartaoBandeira;
    private String nomePortador;
    private String cartaoVencimento;
    /**
     * The test passes a full number here; the screen shows it as **** **** **** 1111.
     */
    private String cartaoNumeroV;

    public int getId() {
        return id;
    }

    public String getCartaoSituacao() {
        return cartaoSituacao;
    }

    public boolean getCartaoPrincipal() {
        return cartaoPrincipal;
    }

    public String getCartaoTipo() {
        return cartaoTipo;
    }

    public String getCartaoBandeira() {
        return cartaoBandeira;
    }

    public String getNomePortador() {
        return nomePortador;
    }

    public String getCartaoVencimento() {
        return cartaoVencimento;
    }

    public String getCartaoNumeroV() {
        return cartaoNumeroV;
    }
}
