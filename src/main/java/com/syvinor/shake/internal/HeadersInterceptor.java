package com.syvinor.shake.internal;

public class HeadersInterceptor implements cf.v_2 {
    @Override
    public cf.j0_2 intercept(cf.u_2 chain) {
        hf.f_2 realChain = (hf.f_2) chain;
        cf.e0_2 request = realChain.f;
        request.getClass();
        cf.d0_2 builder = new cf.d0_2(request);
        builder.a("X-OS", "Android");
        builder.a("X-PLATFORM", ShakeSessionState.getShakeInfo().getPlatform());
        builder.a("X-SHAKE-VERSION", "17.0.2");
        builder.a("X-APP-ID", ShakeSessionState.getDeviceToken());
        builder.a("X-DEVICE-ID", PreferencesUtils.getString(ShakeSessionState.getApplication(), "app_uuid"));
        // Adds the OS, platform, SDK version, app and device headers to each request passing
        // through this chain.
        return realChain.b(builder.b());
    }
}
