package com.syvinor.shake.internal;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Where the API client's HTTP logging goes: the SDK's debug log.
 */
public final class ClientConfig implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Logger.debug(message);
    }
}
