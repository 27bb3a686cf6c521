/*
 * Posts a delete-card request and passes the result to onReturnFromPostExclusao: true on HTTP
 * success, and false once the error has been stored under erro_Card_P and toasted.
 */
package com.qualato.central.Retrofit;

import com.qualato.central.AdicionarCartaoDetalheActivity;
import com.qualato.central.Model.CartoesExcluir.EnvelopeCartoesExcluir;

public class EnviarCartoesExcluir extends EnviarCartoes {

    public EnviarCartoesExcluir(String hostBase, AdicionarCartaoDetalheActivity activity) {
        super(hostBase, activity, "erro_Card_P");
    }

    public void enviarCartoesExcluirCallback(EnvelopeCartoesExcluir envelope) {
        servico.cartoesExcluir(envelope).enqueue(this);
    }

    @Override
    void onReturn(boolean isSuccess) {
        activity.onReturnFromPostExclusao(isSuccess);
    }
}
