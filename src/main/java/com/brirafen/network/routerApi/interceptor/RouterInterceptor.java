package com.brirafen.network.routerApi.interceptor;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs in to the 4G router's web pages: HTTP basic authentication with the router's admin
 * account, the same one the telnet session logs in with.
 */
public class RouterInterceptor implements Interceptor {
    private static final String USER = "admin";
    private static final String PASSWORD = "admin";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Authorization", Credentials.basic(USER, PASSWORD))
                .build();
        return chain.proceed(request);
    }
}
