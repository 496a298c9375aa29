package http;

/**
 * Encodes the request and decodes the response of one exchange on a connection.
 */
public interface ExchangeCodec {
}
