package app.callback;

import app.decision2.AbonnementService;
import app.listener.ResultListener;
import app.media.MediaSession2;
import app.subscription3.ComposeHelpersKt;
import java.util.HashMap;

/**
 * Completion callbacks of the peer layer, by kind: 13 is the answer to a subscription cancel,
 * 27 the answer to a subscription ("abonnement") request, 28 drops a finished broadcast from the
 * pending ones.
 */
public final class ResponseHandler implements ResultListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ResponseHandler(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onResult(Object value, Throwable error) {
        switch (kind) {
            case 13:
                if (error != null) {
                    ComposeHelpersKt.logDebug("ABONNEMENT_SERVICE", "Subscription cancel failed: " + error.getMessage());
                }
                break;
            case 27:
                AbonnementService service = (AbonnementService) target;
                if (error != null) {
                    ComposeHelpersKt.logDebug("ABONNEMENT_SERVICE", "Subscription request failed: " + error.getMessage());
                } else {
                    service.active = true;
                }
                break;
            case 28:
                ((MediaSession2) target).state.remove((String) argument);
                break;
            default:
                break;
        }
    }
}
