package com.syvinor.shake.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.Excluder;
import com.syvinor.shake.internal.helpers.NullableAdapterFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the single ApiService proxy, built once during class initialisation. An exception there
 * fails the class load, so getApi is never reached.
 */
public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    private static pf.a_2 clientFactory = new pf.a_2(new ClientConfig());
    private static gg.a_2 converterFactory;
    private static cf.b0_2 okHttpClient;
    private static fg.r0_2 retrofit;
    private static ApiService api;

    private ApiClient() {
    }

    // Builds the HTTP client and the Retrofit instance, validates the API interface and creates its proxy.
    static {
        clientFactory.b = 1;
        GsonBuilder builder = new GsonBuilder();
        // The excluder is cloned and the copy is changed, so the builder's original is left as it
        // was.
        Excluder excluder = builder.a.clone();
        excluder.d = true;
        builder.a = excluder;
        NullableAdapterFactory adapterFactory = new NullableAdapterFactory();
        // The adapter factory is added before create(), so the built Gson and the converter
        // include it.
        builder.e.add(adapterFactory);
        builder.k = true;
        Gson gson = builder.create();
        // The Gson converter wraps this exact instance, so requests and responses use the settings
        // above.
        converterFactory = new gg.a_2(gson);
        cf.a0_2 clientBuilder = new cf.a0_2();
        TimeUnit unit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        clientBuilder.x = df.c_2.b(unit);
        clientBuilder.y = df.c_2.b(unit);
        clientBuilder.z = df.c_2.b(unit);
        HeadersInterceptor headersInterceptor = new HeadersInterceptor();
        // Interceptors are added in this order: headers first, then gzip.
        clientBuilder.c.add(headersInterceptor);
        GzipInterceptor gzipInterceptor = new GzipInterceptor();
        clientBuilder.c.add(gzipInterceptor);
        okHttpClient = new cf.b0_2(clientBuilder);
        fg.l0_2 platform = fg.l0_2.c;
        ArrayList converters = new ArrayList<>();
        ArrayList adapters = new ArrayList<>();
        cf.s_2 urlBuilder = new cf.s_2();
        // The base URL must end in "/". The trailing slash leaves an empty last path segment, and
        // the check below tests for it.
        urlBuilder.d(null, "https://api.reporting.example/");
        cf.t baseUrl = urlBuilder.a();
        List pathSegments = baseUrl.g;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        gg.a_2 factory = converterFactory;
        Objects.requireNonNull(factory, "factory == null");
        converters.add(factory);
        cf.b0_2 client = okHttpClient;
        Objects.requireNonNull(client, "client == null");
        Executor callbackExecutor = platform.a();
        ArrayList callAdapterFactories = new ArrayList<>(adapters);
        fg.n_2 defaultAdapterFactory = new fg.n_2(callbackExecutor);
        // User call adapters come first, then the platform ones; the default factory is always
        // included and runs callbacks on callbackExecutor.
        callAdapterFactories.addAll(platform.a ? Arrays.asList(new fg.f_2[]{fg.j_2.a, defaultAdapterFactory}) : Collections.singletonList(defaultAdapterFactory));
        // Capacity is exact: one built-in converter, the user converters, and one platform
        // converter when platform.a holds.
        ArrayList converterFactories = new ArrayList<>(converters.size() + 1 + (platform.a ? 1 : 0));
        // Order matters because the first matching converter wins. fg.d_2 stays ahead of Gson, and
        // the platform converter goes last.
        converterFactories.add(new fg.d_2());
        converterFactories.addAll(converters);
        converterFactories.addAll(platform.a ? Collections.singletonList(fg.z_2.a) : Collections.emptyList());
        retrofit = new fg.r0_2(client, baseUrl, Collections.unmodifiableList(converterFactories), Collections.unmodifiableList(callAdapterFactories), false);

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
        // Methods are parsed up front only when retrofit.f is set. Static methods are skipped, and
        // so are default methods when platform.a holds.
        if (retrofit.f) {
            fg.l0_2 currentPlatform = fg.l0_2.c;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!(currentPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }

        // Every call on api is handled by fg.q0_2 using this Retrofit instance.
        Object apiInstance = Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class}, new fg.q0_2(retrofit));
        Intrinsics.checkNotNullExpressionValue(apiInstance, "retrofit.create(ShakeApi::class.java)");
        api = (ApiService) apiInstance;
    }

    public static final ApiService getApi() {
        return api;
    }
}
