/*
 * Holds one static Compose composition local that carries a PeerConnectionManager; its default
 * factory yields null.
 */
package app.config2;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;
import app.webrtc.PeerConnectionManager;

public abstract class AppConfig {
    public static final ProvidableCompositionLocal<PeerConnectionManager> cache = CompositionLocalKt.staticCompositionLocalOf(() -> null);

}
