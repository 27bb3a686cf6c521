/*
 * Builds Retrofit service proxies that decode JSON with Gson over OkHttp. getService builds a new
 * Retrofit instance and client on each call, so callers should keep the returned service. The
 * client checks server certificates against the platform's default trust store, waits up to sixty
 * seconds per read and logs full request and response bodies.
 */
package com.qualato.central.Modulo;

import com.google.gson.Gson;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ModuloRetrofit {

    /**
     * Retrofit's builder rejects a baseUrl whose path does not end in a slash.
     */
    public static <S> S getService(Class<S> serviceClass, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(getUnsafeOkHttpClient())
                .build()
                .create(serviceClass);
    }

    private static OkHttpClient getUnsafeOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        try {
            // Use the platform's default X509 trust manager
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificate
            // authorities.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            X509TrustManager x509TrustManager = null;
            // Only the first X509TrustManager found is kept, because OkHttp needs this same
            // instance next to the socket factory built from it.
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }

            if (x509TrustManager == null) {
                throw new IllegalStateException("No X509TrustManager found");
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());

            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Passing the trust manager with the factory lets OkHttp check certificate chains
            // against the same roots that the sockets use.
            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
            builder.readTimeout(60, TimeUnit.SECONDS);

            builder.addInterceptor(logging);

            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean trustAllHostnames(String s, SSLSession sslSession) {
        return true;
    }
}
