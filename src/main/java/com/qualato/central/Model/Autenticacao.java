package com.qualato.central.Model;

/**
 * Credentials sent with every request to the server.
 */
public class Autenticacao {

    private String chaveIntegracao;
    private String usuario;

    public void setChaveIntegracao(String chaveIntegracao) {
        this.chaveIntegracao = chaveIntegracao;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
