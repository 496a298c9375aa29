/*
 * Abstract pairing of a connection lookup with the codec created on it. Subclasses supply find and
 * getConnection, and a Connection builds the codec.
 */
package connection;

import http.ExchangeCodec;
import http.RealChain;

import java.io.IOException;

import okhttp3.OkHttpClient;

/**
 * Finds the connection a request goes over and holds the codec made for it (guarded by lock).
 */
public abstract class Exchange {
    public final Object lock = new Object();
    public ExchangeCodec codec;

    /**
     * Declares IOException, so callers must handle a failed lookup. The two boolean flags are
     * passed through to the subclass.
     */
    public abstract Connection find(int connectTimeout, int readTimeout, int writeTimeout,
            boolean retryOnConnectionFailure, boolean doExtensiveHealthChecks) throws IOException;

    public abstract Connection getConnection();

    /**
     * A connection that can make a codec for an exchange.
     */
    public interface Connection {
        ExchangeCodec newCodec(OkHttpClient client, RealChain chain, Exchange exchange) throws IOException;
    }
}
