/*
 * Picks TLS connection specs for a socket in list order across repeated calls. Each call resumes
 * at nextIndex, takes the first spec the socket is compatible with and moves nextIndex past it. It
 * records in compatible whether a later spec could still serve as a retry. It then narrows the
 * socket's enabled protocols and cipher suites to that spec, adding TLS_FALLBACK_SCSV when
 * fallback is set. When no spec remains, it throws UnknownServiceException.
 */
package connection;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.SSLSocket;

import network.Comparators;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;

import okhttp3.internal.Util;

public final class ConnectionSpecSelector {
    public final List<ConnectionSpec> connectionSpecs;
    /**
     * Read only here; when true, the applied cipher suites end with TLS_FALLBACK_SCSV if the
     * socket supports it.
     */
    public boolean      fallback;
    /**
     * Set on each successful selection: true when some spec after the chosen one is also
     * compatible with the socket.
     */
    public boolean compatible;
    /**
     * Index of the first spec the next call will try; it only moves forward, so specs already
     * chosen are never retried.
     */
    public int nextIndex = 0;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public final ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws UnknownServiceException {
        ConnectionSpec connectionSpec;
        String[] cipherSuites;
        String[] tlsVersions;
        List<ConnectionSpec> list = this.connectionSpecs;
        int index = this.nextIndex;
        int size = list.size();
        // Example: specs [A, B, C] with nextIndex 0, A incompatible and B compatible returns B and
        // sets nextIndex to 2.
        while (true) {
            if (index >= size) {
                connectionSpec = null;
                break;
            }
            connectionSpec = list.get(index);
            if (connectionSpec.isCompatible(sslSocket)) {
                int next = index + 1;
                this.nextIndex = next;
                break;
            }
            index++;
        }
        if (connectionSpec != null) {
            // Check whether a later spec could still be tried as a fallback.
            int laterIndex = this.nextIndex;
            int specCount = this.connectionSpecs.size();
            boolean laterCompatible;
            while (true) {
                if (laterIndex >= specCount) {
                    laterCompatible = false;
                    break;
                }
                if (list.get(laterIndex).isCompatible(sslSocket)) {
                    laterCompatible = true;
                    break;
                }
                laterIndex++;
            }
            // Continuing the example, this is true only when C is compatible too.
            this.compatible = laterCompatible;
            boolean isFallback = this.fallback;
            if (connectionSpec.cipherSuites() != null) {
                // A null list in the spec means no restriction, so the socket's enabled suites are
                // kept. Otherwise the intersection keeps the socket's order.
                cipherSuites = Util.intersect(Comparators.ORDER, sslSocket.getEnabledCipherSuites(), names(connectionSpec.cipherSuites()));
            } else {
                cipherSuites = sslSocket.getEnabledCipherSuites();
            }
            if (connectionSpec.tlsVersions() != null) {
                tlsVersions = Util.intersect(Util.NATURAL_ORDER, sslSocket.getEnabledProtocols(), names(connectionSpec.tlsVersions()));
            } else {
                tlsVersions = sslSocket.getEnabledProtocols();
            }
            String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
            Comparator<String> comparator = Comparators.ORDER;
            String fallbackSuite = "TLS_FALLBACK_SCSV";
            byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
            int fallbackIndex = -1;
            // fallbackIndex stays -1 when the socket does not support the SCSV, and then nothing
            // is appended even for a fallback.
            for (int i = 0; i < supportedCipherSuites.length; i++) {
                if (comparator.compare(supportedCipherSuites[i], fallbackSuite) == 0) {
                    fallbackIndex = i;
                    break;
                }
            }
            // A fallback connection advertises TLS_FALLBACK_SCSV as its last cipher suite.
            if (isFallback) {
                if (fallbackIndex != -1) {
                    String fallbackCipherSuite = supportedCipherSuites[fallbackIndex];
                    // Example: three chosen suites become a four-entry array with the SCSV last.
                    int length = cipherSuites.length + 1;
                    String[] extendedSuites = new String[length];
                    System.arraycopy(cipherSuites, 0, extendedSuites, 0, cipherSuites.length);
                    extendedSuites[length - 1] = fallbackCipherSuite;
                    cipherSuites = extendedSuites;
                }
            }
            // Copies the chosen spec with the narrowed lists, and those lists are then written
            // onto the socket.
            ConnectionSpec.Builder builder = new ConnectionSpec.Builder(connectionSpec);
            builder.cipherSuites(cipherSuites);
            builder.tlsVersions(tlsVersions);
            ConnectionSpec appliedSpec = builder.build();
            String[] appliedTlsVersions = names(appliedSpec.tlsVersions());
            // names returns null only when the applied spec has no list, and the socket then keeps
            // its current setting.
            if (appliedTlsVersions != null) {
                sslSocket.setEnabledProtocols(appliedTlsVersions);
            }
            String[] appliedCipherSuites = names(appliedSpec.cipherSuites());
            if (appliedCipherSuites != null) {
                sslSocket.setEnabledCipherSuites(appliedCipherSuites);
            }
            // Returns the spec from the list, not the narrowed copy that was applied to the
            // socket.
            return connectionSpec;
        }
        // The message gives the fallback flag, every configured spec and the socket's enabled
        // protocols.
        StringBuilder sb = new StringBuilder("Unable to find acceptable protocols. isFallback=");
        sb.append(this.fallback);
        sb.append(", modes=");
        sb.append(list);
        sb.append(", supported protocols=");
        sb.append(Arrays.toString(sslSocket.getEnabledProtocols()));
        throw new UnknownServiceException(sb.toString());
    }

    /**
     * The Java names of a spec's cipher suites or TLS versions; null (all enabled) stays null.
     */
    private static String[] names(List<?> list) {
        if (list == null) {
            return null;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            Object item = list.get(i);
            names[i] = item instanceof TlsVersion ? ((TlsVersion) item).javaName() : ((CipherSuite) item).javaName();
        }
        return names;
    }
}
