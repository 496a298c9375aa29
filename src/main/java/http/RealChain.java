/*
 * Abstract view of the call chain with mutable request, exchange and timeout fields that the
 * connect step reads.
 */
package http;

import connection.Exchange;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The call chain as the connect step sees it: the request, its exchange and timeouts, and the next step.
 */
public abstract class RealChain {
    public Exchange exchange;
    public Request request;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;

    /**
     * Passes the request on with the exchange, codec and connection that were found, and returns
     * the next step's response.
     */
    public abstract Response proceed(Request request, Exchange exchange, ExchangeCodec codec, Exchange.Connection connection);
}
