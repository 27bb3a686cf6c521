package com.qualato.central.Model.CartoesConfirmar;

/**
 * The JSON object posted to the server, holding the request under its name.
 */
public class EnvelopeCartoesConfirmar {

    private CartoesConfirmar cartoesConfirmar;

    public void setCartoesConfirmar(CartoesConfirmar cartoesConfirmar) {
        this.cartoesConfirmar = cartoesConfirmar;
    }
}
