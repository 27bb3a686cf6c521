package com.qualato.central.Model.CartoesExcluir;

/**
 * The card the request is about and its owner.
 */
public class DadosCartoesExcluir {

    private int cartaoId;
    private int codigoCliente;

    public void setCartaoId(int cartaoId) {
        this.cartaoId = cartaoId;
    }

    public void setCodigoCliente(int codigoCliente) {
        this.codigoCliente = codigoCliente;
    }
}
