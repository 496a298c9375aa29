/*
 * Holds one stateless comparator that sorts lists of cipher-suite names.
 */
package network;

import java.util.Comparator;

/**
 * Orders cipher-suite names, ignoring the "TLS_"/"SSL_" prefix (OkHttp's CipherSuite.ORDER_BY_NAME).
 */
public final class Comparators {
    public static final Comparator<String> ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            // Index 4 skips the prefix, so "TLS_AES" and "SSL_AES" compare as equal. Names of four
            // characters or fewer go straight to the length check.
            for (int i = 4, limit = Math.min(a.length(), b.length()); i < limit; i++) {
                char charA = a.charAt(i);
                char charB = b.charAt(i);
                if (charA != charB) {
                    return charA < charB ? -1 : 1;
                }
            }
            // When one name is a prefix of the other after index 4, the shorter one sorts first.
            return Integer.compare(a.length(), b.length());
        }
    };

    private Comparators() {
    }
}
