/*
 * OkHttp interceptor that rebuilds each outgoing request with OS, platform, SDK version, app id
 * and device id headers, then sends it down the chain.
 */
package com.syvinor.shake.internal;

import java.io.IOException;

public class HeadersInterceptor implements okhttp3.Interceptor {
    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Interceptor.Chain realChain = chain;
        okhttp3.Request request = realChain.request();
        request.getClass();
        // addHeader appends rather than replaces, so a request that already carries one of these
        // names ends up with two values.
        okhttp3.Request.Builder builder = request.newBuilder();
        builder.addHeader("X-OS", "Android");
        builder.addHeader("X-PLATFORM", ShakeSessionState.getShakeInfo().getPlatform());
        builder.addHeader("X-SHAKE-VERSION", "17.0.2");
        builder.addHeader("X-APP-ID", ShakeSessionState.getDeviceToken());
        // The device id is looked up in preferences on every request.
        builder.addHeader("X-DEVICE-ID", PrefsStorage.get(ShakeSessionState.getApplication(), "app_uuid"));
        return realChain.proceed(builder.build());
    }
}
