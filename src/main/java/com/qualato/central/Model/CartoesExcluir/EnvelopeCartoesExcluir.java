package com.qualato.central.Model.CartoesExcluir;

/**
 * The JSON object posted to the server, holding the request under its name.
 */
public class EnvelopeCartoesExcluir {

    private CartoesExcluir cartoesExcluir;

    public void setCartoesExcluir(CartoesExcluir cartoesExcluir) {
        this.cartoesExcluir = cartoesExcluir;
    }
}
