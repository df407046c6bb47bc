/*
 * Coroutine body that reports the start of playback and mirrors the content to a cast controller.
 * When a SessionTracker is present, it starts a session with the content's id, type, event channel
 * id and duration. Then, if the activity is a PlayerActivity with a castMediaController, that
 * controller loads the same content. Both steps run in one pass.
 */
package app.player4;

import kotlin.Unit;
import android.app.Activity;
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent;
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity;

public final class PlaybackStartReporter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final app.playback.SessionTracker listener;
    public final PlayingContent content;
    public final Activity activity;

    public PlaybackStartReporter(
            app.playback.SessionTracker sessionTracker,
            PlayingContent playingContent,
            Activity activity,
            kotlin.coroutines.Continuation continuation
    ) {
        super(2, continuation);
        this.listener = sessionTracker;
        this.content = playingContent;
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PlaybackStartReporter(this.listener, this.content, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke builds a fresh instance through create, runs it at once with Unit and returns
        // Unit rather than the body's result.
        PlaybackStartReporter reporter = (PlaybackStartReporter) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        reporter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PlayerActivity playerActivity;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        PlayingContent playingContent = this.content;
        app.playback.SessionTracker listener = this.listener;
        // With a null tracker the session step is skipped, but the cast step below still runs.
        if (listener != null) {
            // content is dereferenced here, so it must be non-null whenever a tracker is supplied.
            String id = playingContent.getId();
            app.content.ContentType2 types = playingContent.getContentType();
            long j = playingContent.getDuration();
            // The duration is boxed into a Long for startSession. For example, a getDuration of
            // 120000 arrives as Long 120000.
            listener.startSession(id, types, playingContent.getEventChannelId(), new Long(j));
        }
        Activity currentActivity = this.activity;
        // Any other Activity, or null, leaves playerActivity null and skips the cast step.
        if (currentActivity instanceof PlayerActivity) {
            playerActivity = (PlayerActivity) currentActivity;
        } else {
            playerActivity = null;
        }

        PlayerActivity activity = playerActivity;
        if (activity != null) {
            app.cast.CastMediaController castMediaController = activity.castMediaController;
            if (castMediaController != null) {
                castMediaController.loadMedia(playingContent);
            }
        }
        return Unit.INSTANCE;
    }

}
