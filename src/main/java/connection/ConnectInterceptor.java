/*
 * Prepares the network exchange in an interceptor chain: it finds a connection, creates a codec
 * for it, stores the codec on the exchange under its lock, and passes the request on with the
 * exchange, codec and connection.
 */
package connection;

import http.ExchangeCodec;
import http.RealChain;

import java.io.IOException;

import network.Interceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RouteException;

public final class ConnectInterceptor implements Interceptor {
    public final OkHttpClient client;

    public ConnectInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final Response intercept(RealChain realChain) {
        Exchange exchange = realChain.exchange;
        Request request = realChain.request;
        // Only GET skips the extensive health checks on a pooled connection; POST, PUT and every
        // other method request them.
        boolean doExtensiveHealthChecks = !request.method().equals("GET");
        OkHttpClient client = this.client;
        int connectTimeout = realChain.connectTimeout;
        int readTimeout = realChain.readTimeout;
        int writeTimeout = realChain.writeTimeout;
        boolean retryOnConnectionFailure = client.retryOnConnectionFailure();
        ExchangeCodec newCodec;
        try {
            // find runs with the chain's timeouts and the client's retry setting, and the codec it
            // returns is bound to this client, chain and exchange.
            newCodec = exchange.find(connectTimeout, readTimeout, writeTimeout, retryOnConnectionFailure, doExtensiveHealthChecks).newCodec(client, realChain, exchange);
            // The codec is published under exchange.lock, the monitor that guards the exchange's
            // state.
            synchronized (exchange.lock) {
                exchange.codec = newCodec;
            }
        } catch (IOException e) {
            // IOException from finding a connection or creating the codec is rethrown as the
            // unchecked RouteException, since intercept declares no checked exceptions.
            throw new RouteException(e);
        }
        return realChain.proceed(request, exchange, newCodec, exchange.getConnection());
    }
}
