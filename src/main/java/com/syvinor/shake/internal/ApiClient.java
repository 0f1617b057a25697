package com.syvinor.shake.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvinor.shake.internal.helpers.NullableAdapterFactory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the single ApiService proxy, built once during class initialisation. An exception there
 * fails the class load, so getApi is never reached.
 */
public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    private static HttpLoggingInterceptor clientFactory = new HttpLoggingInterceptor(new ClientConfig());
    private static GsonConverterFactory converterFactory;
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    private static ApiService api;

    private ApiClient() {
    }

    // Builds the HTTP client and the Retrofit instance, validates the API interface and creates its proxy.
    static {
        clientFactory.setLevel(HttpLoggingInterceptor.Level.NONE);
        GsonBuilder builder = new GsonBuilder();
        // The excluder is cloned and the copy is changed, so the builder's original is left as it
        // was.
        builder.excludeFieldsWithoutExposeAnnotation();
        NullableAdapterFactory adapterFactory = new NullableAdapterFactory();
        // The adapter factory is added before create(), so the built Gson and the converter
        // include it.
        builder.registerTypeAdapterFactory(adapterFactory);
        builder.enableComplexMapKeySerialization();
        Gson gson = builder.create();
        // The Gson converter wraps this exact instance, so requests and responses use the settings
        // above.
        converterFactory = GsonConverterFactory.create(gson);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        clientBuilder.connectTimeout(30, unit);
        clientBuilder.readTimeout(30, unit);
        clientBuilder.writeTimeout(30, unit);
        HeadersInterceptor headersInterceptor = new HeadersInterceptor();
        // Interceptors are added in this order: headers first, then gzip, then the logging one.
        clientBuilder.addInterceptor(headersInterceptor);
        GzipInterceptor gzipInterceptor = new GzipInterceptor();
        clientBuilder.addInterceptor(gzipInterceptor);
        clientBuilder.addInterceptor(clientFactory);
        okHttpClient = new OkHttpClient(clientBuilder);
        // The base URL must end in "/". The trailing slash leaves an empty last path segment, and
        // the check below tests for it.
        // The system property shake.api.url points the client at another server (a local one for
        // runs and tests).
        HttpUrl baseUrl = HttpUrl.get(System.getProperty("shake.api.url", "https://api.reporting.example/"));
        List pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        GsonConverterFactory factory = converterFactory;
        Objects.requireNonNull(factory, "factory == null");
        OkHttpClient client = okHttpClient;
        Objects.requireNonNull(client, "client == null");
        // Retrofit adds its built-in converters ahead of Gson and the platform ones after it.
        retrofit = new Retrofit.Builder().client(client).baseUrl(baseUrl).addConverterFactory(factory).build();

        // ApiService must be an interface. Neither it nor any superinterface may declare type
        // parameters; all are walked breadth-first.
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque check = new ArrayDeque<>(1);
        check.add(ApiService.class);
        while (!check.isEmpty()) {
            Class candidate = (Class) check.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != ApiService.class) {
                    message.append(" which is an interface of ");
                    message.append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(check, candidate.getInterfaces());
        }
        // Every call on api is handled by the Retrofit instance.
        Object apiInstance = retrofit.create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(apiInstance, "retrofit.create(ShakeApi::class.java)");
        api = (ApiService) apiInstance;
    }

    /**
     * The backend's address, which the chat socket connects to as well.
     */
    public static String getBaseUrl() {
        return retrofit.baseUrl().toString();
    }

    public static final ApiService getApi() {
        return api;
    }
}
