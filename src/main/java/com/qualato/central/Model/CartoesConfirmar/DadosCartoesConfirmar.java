/*
 * Holds the card fields of a confirm request. It has setters but no getters. It reaches the server
 * inside CartoesConfirmar, wrapped in EnvelopeCartoesConfirmar and posted to cartoes/confirmar.
 */
package com.qualato.central.Model.CartoesConfirmar;

/**
 * The card the request is about and its owner.
 */
public class DadosCartoesConfirmar {

    /**
     * When true, confirming the card also asks that it become the client's main card.
     */
    private boolean cartaoPrincipal;
    private int cartaoCVV;
    private int cartaoId;
    private int codigoCliente;

    public void setCartaoPrincipal(boolean cartaoPrincipal) {
        this.cartaoPrincipal = cartaoPrincipal;
    }

    public void setCartaoCVV(int cartaoCVV) {
        this.cartaoCVV = cartaoCVV;
    }

    public void setCartaoId(int cartaoId) {
        this.cartaoId = cartaoId;
    }

    public void setCodigoCliente(int codigoCliente) {
        this.codigoCliente = codigoCliente;
    }
}
