/*
 * Single-method interface for one step; each implementation reads the chain and returns a
 * Response.
 */
package network;

import http.RealChain;

import okhttp3.Response;

/**
 * One step of the call chain: takes the chain's request and returns the response.
 */
public interface Interceptor {
    Response intercept(RealChain chain);
}
