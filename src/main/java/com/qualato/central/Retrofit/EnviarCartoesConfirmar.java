package com.qualato.central.Retrofit;

import com.qualato.central.AdicionarCartaoDetalheActivity;
import com.qualato.central.Model.CartoesConfirmar.EnvelopeCartoesConfirmar;

public class EnviarCartoesConfirmar extends EnviarCartoes {

    public EnviarCartoesConfirmar(String hostBase, AdicionarCartaoDetalheActivity activity) {
        super(hostBase, activity, "erro_Card_C");
    }

    public void enviarCartoesConfirmarCallback(EnvelopeCartoesConfirmar envelope) {
        servico.cartoesConfirmar(envelope).enqueue(this);
    }

    /**
     * The screen has no callback for a confirmation: it closes on success and stays open otherwise.
     */
    @Override
    void onReturn(boolean isSuccess) {
        if (isSuccess) activity.finish();
    }
}
