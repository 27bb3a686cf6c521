/*
 * Posts a make-main request and reports success or failure to onReturnFromPostoPrincipal. Its
 * errors go under erro_Card_P, the same key as the delete sender, so each new error from either
 * one overwrites the last.
 */
package com.qualato.central.Retrofit;

import com.qualato.central.AdicionarCartaoDetalheActivity;
import com.qualato.central.Model.CartoesTornarPrincipal.EnvelopeCartoesTornarPrincipal;

public class EnviarCartoesTornarPrincipal extends EnviarCartoes {

    public EnviarCartoesTornarPrincipal(String hostBase, AdicionarCartaoDetalheActivity activity) {
        super(hostBase, activity, "erro_Card_P");
    }

    public void enviarCartoesTornarPrincipalCallback(EnvelopeCartoesTornarPrincipal envelope) {
        servico.cartoesTornarPrincipal(envelope).enqueue(this);
    }

    @Override
    void onReturn(boolean isSuccess) {
        activity.onReturnFromPostoPrincipal(isSuccess);
    }
}
