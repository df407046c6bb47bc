/*
 * Returns one of many fixed values or objects from a no-argument invoke, chosen by the kind passed
 * to the constructor. Some kinds build a fresh object on each call, some return constants or null,
 * some throw because no value was provided, and two use reflection on SQLiteDatabase. Kind 0 is
 * the default behind LocalProviders.defaultProvider.
 */
package app.memo;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.graphics.Paint;
import android.os.CancellationSignal;

import app.dialer.ConfigLambdas;
import app.playback.PlaybackLocals;
import app.playback.SessionLocals;
import b0.B;
import b0.a1_2;
import drm.today.NetworkClient;

import io.ktor.network.tls.platform.PlatformVersionKt;
import io.obvibex.player.internal.view.SubtitleView;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import remote.keys.Timeouts;

public final class DefaultProvider implements X7.a_2 {
    public final /* synthetic */ int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Method method;
        switch (this.kind) {
            // Returns the single shared CacheStoreNoop, which is the store Memo.getOrCompute gets
            // when it reads this default.
            case 0:
                a1_2 compositionLocal = LocalProviders.defaultProvider;
                return CacheStoreNoop.INSTANCE;
            case 1:
                // Kinds 1, 4 and 15 throw IllegalStateException instead of returning, so reaching
                // them fails the caller.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 2:
                return new m0.d_2(new LinkedHashMap());
            case 3:
                a1_2 compositionLocal2 = m0.h_2.a;
                return null;
            case 4:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 5:
                return PlatformVersionKt.a();
            case 6:
                a1_2 compositionLocal3 = o0.e_2.a;
                return null;
            case 7:
                a1_2 compositionLocal4 = o0.g_2.a;
                return null;
            case 8:
                try {
                    // Looks up the non-public getThreadSession method and makes it accessible. Any
                    // Throwable, such as NoSuchMethodException, gives null instead of propagating.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable e) {
                    method = null;
                }
                return method;
            case 9:
                try {
                    // Takes the Method held in o4.b_2.f and, when there is one, finds
                    // beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal) on
                    // its return type. A missing method, a null return type or any failure gives
                    // null.
                    Method threadSessionMethod = (Method) ((I7.g_2) o4.b_2.f).getValue();
                    Method method2 = null;
                    if (threadSessionMethod == null) {
                        return null;
                    }
                    Class _classOwner = threadSessionMethod.getReturnType();
                    if (_classOwner != null) {
                        method2 = _classOwner.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                    }
                    return method2;
                } catch (Throwable th) {
                    return null;
                }
            case 10:
                B providableLocal = p2.a_2.a;
                return null;
            case 11:
                a1_2 compositionLocal5 = Timeouts.LOCAL;
                // The value is boxed as a Long, so callers must cast it to Long, not Integer.
                return 250L;
            case 12:
                return new NetworkClient();
            case 13:
                a1_2 compositionLocal6 = PlaybackLocals.LOCAL;
                return null;
            case 14:
                a1_2 compositionLocal7 = SessionLocals.LOCAL;
                return null;
            case 15:
                throw new IllegalStateException("No LogEventToAnalyticsUseCase provided");
            case 16:
                n0.p_2 observer = new n0.p_2(new ConfigLambdas(8));
                // e() is called on the observer before it is returned.
                observer.e();
                return observer;
            case 17:
                int i = SubtitleView.f;
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // Color 0 is fully transparent, so this anti-aliased paint draws nothing until its
                // color is changed.
                paint.setColor(0);
                return paint;
            case 18:
                return new y7.i_2();
            case 19:
                B providableLocal2 = y.s0_2.a;
                return y.X.a;
            default:
                // Kinds 20 and above, and any negative kind, each build a new y.D0_2.
                return new y.D0_2();
        }
    }
}
