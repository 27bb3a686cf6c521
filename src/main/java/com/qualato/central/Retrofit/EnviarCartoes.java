package com.qualato.central.Retrofit;

import android.content.Context;
import android.widget.Toast;

import com.qualato.central.AdicionarCartaoDetalheActivity;
import com.qualato.central.Modulo.ModuloRetrofit;
import com.qualato.central.R;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one card request to host_base and hands the outcome to the card screen. On an HTTP error
 * or no answer, the message is stored under chaveErro in USER_INFORMATION and shown in a Toast.
 */
abstract class EnviarCartoes implements Callback<ResponseBody> {

    final ServicoCartoes servico;
    final AdicionarCartaoDetalheActivity activity;
    private final String chaveErro;

    EnviarCartoes(String hostBase, AdicionarCartaoDetalheActivity activity, String chaveErro) {
        this.servico = ModuloRetrofit.getService(ServicoCartoes.class, hostBase);
        this.activity = activity;
        this.chaveErro = chaveErro;
    }

    abstract void onReturn(boolean isSuccess);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            onReturn(true);
            return;
        }
        try {
            erro(response.errorBody().string());
        } catch (IOException e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        erro(activity.getString(R.string.semConexao));
    }

    private void erro(String mensagem) {
        activity.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE).edit().putString(chaveErro, mensagem).apply();
        Toast.makeText(activity, mensagem, Toast.LENGTH_SHORT).show();
        onReturn(false);
    }
}
