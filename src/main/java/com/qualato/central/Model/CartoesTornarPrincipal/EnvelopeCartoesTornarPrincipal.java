package com.qualato.central.Model.CartoesTornarPrincipal;

/**
 * The JSON object posted to the server, holding the request under its name.
 */
public class EnvelopeCartoesTornarPrincipal {

    private CartoesTornarPrincipal cartoesTornarPrincipal;

    public void setCartoesTornarPrincipal(CartoesTornarPrincipal cartoesTornarPrincipal) {
        this.cartoesTornarPrincipal = cartoesTornarPrincipal;
    }
}
