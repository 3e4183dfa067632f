/*
 * Puts OkHttp's logging interceptor behind this package's own Level enum: setLevel maps the level
 * onto the wrapped instance by name, and intercept hands each call straight to it.
 */
package com.cyneren.wfx.comm.intercepter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OkHttp 请求日志; the logging itself is done by okhttp3.logging.HttpLoggingInterceptor.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate = new okhttp3.logging.HttpLoggingInterceptor();

    public HttpLoggingInterceptor setLevel(Level level) {
        // The mapping is by name, so each Level constant must match an OkHttp level name or
        // valueOf throws.
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
