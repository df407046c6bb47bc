/*
 * Proxy selector, shared through INSTANCE, that passes Proxy.NO_PROXY to s_2.A for each non-null
 * URI and ignores connection failures.
 */
package app.net;

import android.support.v4.media.session.s_2;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    @Override public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {}

    @Override public List<Proxy> select(URI uri) {
        // A null URI is rejected with IllegalArgumentException.
        if (uri != null) {
            return s_2.A(Proxy.NO_PROXY);
        }
        throw new IllegalArgumentException("uri must not be null");
    }
}
