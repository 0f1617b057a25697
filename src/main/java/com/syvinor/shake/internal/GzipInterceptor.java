/*
 * Gzip-compresses outgoing request bodies while OkHttp streams them, then passes the rewritten
 * request on down the chain. No compression happens up front; it takes place only when the network
 * layer calls writeTo on the wrapped body.
 */
package com.syvinor.shake.internal;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Compresses each request body with gzip and marks it with Content-Encoding: gzip. Requests
 * without a body, or already encoded, pass unchanged.
 */
public final class GzipInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        // Only contentType is overridden, so contentLength keeps RequestBody's default of -1
        // (unknown), which is correct because the compressed size is not known until the body has
        // been written.
        RequestBody gzipped = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink finishes the deflate stream and writes the gzip trailer;
                // skipping it would send a truncated, undecodable body.
                gzipSink.close();
            }
        };
        // header() replaces any existing value, and method() keeps the original verb while
        // swapping in the compressed body.
        return chain.proceed(request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), gzipped)
                .build());
    }
}
