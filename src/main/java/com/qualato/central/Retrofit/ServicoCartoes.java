package com.qualato.central.Retrofit;

import com.qualato.central.Model.CartoesConfirmar.EnvelopeCartoesConfirmar;
import com.qualato.central.Model.CartoesExcluir.EnvelopeCartoesExcluir;
import com.qualato.central.Model.CartoesTornarPrincipal.EnvelopeCartoesTornarPrincipal;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's card requests, relative to host_base. A refusal is an HTTP error whose body is the
 * message to show.
 */
public interface ServicoCartoes {

    @POST("cartoes/confirmar")
    Call<ResponseBody> cartoesConfirmar(@Body EnvelopeCartoesConfirmar envelope);

    @POST("cartoes/tornarprincipal")
    Call<ResponseBody> cartoesTornarPrincipal(@Body EnvelopeCartoesTornarPrincipal envelope);

    @POST("cartoes/excluir")
    Call<ResponseBody> cartoesExcluir(@Body EnvelopeCartoesExcluir envelope);
}
