package com.qualato.central.Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The integration key sent with every request: the SHA-256 of the company's CNPJ, digits only
 * (dots, slash and dash dropped), written as 64 lowercase hex digits. The server computes the same
 * from its own CNPJ and refuses a request whose key differs.
 */
public class ChaveIntegracao {

    public String criarChaveIntegracao(String cnpj) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(cnpj).replaceAll("\\D", "").getBytes(StandardCharsets.UTF_8));
            StringBuilder chave = new StringBuilder();
            for (byte b : hash) {
                chave.append(String.format("%02x", b));
            }
            return chave.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
