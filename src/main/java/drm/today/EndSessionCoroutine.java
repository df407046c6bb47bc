/*
 * Ends a DRM session over HTTP as a suspend lambda. create binds the captured attribute, token and
 * client to a new continuation, and invoke starts that copy with Unit. invokeSuspend then
 * completes the request without ever suspending. It issues a GET to the base URL plus /csl/end and
 * returns the mapped status in a DrmTodayResult whose second field is null.
 */
package drm.today;

import android.net.Uri;
import android.util.Log;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import okhttp3.Response;
import okhttp3.Request;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import io.obvibex.player.model.DrmTodayAttribute;

import java.net.URL;

public final class EndSessionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;
    public final NetworkClient client;
    public final DrmTodayAttribute attribute;

    public EndSessionCoroutine(DrmTodayAttribute attribute, String token, NetworkClient client, Continuation continuation) {
        super(2, continuation);
        this.attribute = attribute;
        this.token = token;
        this.client = client;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EndSessionCoroutine(this.attribute, this.token, this.client, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EndSessionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Response httpResponse;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the coroutine was resumed with a failure instead of a value, so no
            // request is sent in that case.
            ResultKt.throwOnFailure(obj);
            Uri.Builder buildUpon = Uri.parse(this.attribute.baseUrl + "/csl/end").buildUpon();
            // The builder percent-encodes the token, so characters such as & or = cannot split the
            // query.
            buildUpon.appendQueryParameter("token", this.token);
            URL parsedUrl = new URL(buildUpon.toString());
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(parsedUrl);
            requestBuilder.header("Cache-Control", "no-cache, no-store, max-age=0, must-revalidate");
            requestBuilder.header("Pragma", "no-cache");
            httpResponse = null;
            DrmTodayStatus drmTodayStatus;
            try {
                // Runs the call synchronously on the calling thread and blocks until a response or
                // an error arrives.
                httpResponse = FirebasePerfOkHttpClient.execute(this.client.getCallFactory().newCall(requestBuilder.build()));
                int status = httpResponse.code();
                Log.d("DrmTodayClient", "DrmTodayClient end status code = " + status);
                // A code of -1 is reported as VALID and never passed to DrmTodayStatus.fromCode.
                drmTodayStatus = status != -1 ? DrmTodayStatus.fromCode(status) : DrmTodayStatus.VALID;
            } catch (Throwable th) {
                // The response is still null if execute itself threw, so only a received response
                // is closed before rethrowing.
                if (httpResponse != null) {
                    httpResponse.close();
                }
                throw th;
            }
            // Closed once the code has been read, since the body is never consumed.
            httpResponse.close();
            return new DrmTodayResult(drmTodayStatus, null);
        } catch (Throwable undeclared) {
            // MalformedURLException from the URL constructor and IOException from the call leave
            // here unchecked.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
