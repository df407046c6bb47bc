package app.player4;

import I7.Unit;
import android.app.Activity;
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent;
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity;

/**
 * Coroutine body that starts a tracking session and loads the content on the cast controller when
 * one exists.
 */
public final class PlaybackStartReporter extends O7.SuspendLambda implements X7.Function2 {
    public final app.playback.SessionTracker listener;
    public final PlayingContent content;
    public final Activity activity;

    public PlaybackStartReporter(
            app.playback.SessionTracker sessionTracker,
            PlayingContent playingContent,
            Activity activity,
            M7.Continuation continuation
    ) {
        super(2, continuation);
        this.listener = sessionTracker;
        this.content = playingContent;
        this.activity = activity;
    }

    @Override
    public final M7.Continuation create(Object obj, M7.Continuation continuation) {
        return new PlaybackStartReporter(this.listener, this.content, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        PlaybackStartReporter reporter = (PlaybackStartReporter) create((app.coroutine4.CoroutineScope) coroutineScope, (M7.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        reporter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PlayerActivity playerActivity;
        N7.CoroutineSingletons coroutineSingletons = N7.CoroutineSingletons.COROUTINE_SUSPENDED;
        app.io.UiUtilsKt.throwIfFailed(obj);
        PlayingContent playingContent = this.content;
        app.playback.SessionTracker listener = this.listener;
        // A null tracker skips session start without stopping the cast load below. content is read
        // whether or not the tracker exists, so content must be non-null.
        if (listener != null) {
            String id = playingContent.id;
            B6.ContentType types = playingContent.type;
            long j = playingContent.getPosition();
            // The position is boxed into a Long for startSession. For example, a getPosition of
            // 120000 arrives as Long 120000.
            listener.startSession(id, types, playingContent.metadata, new Long(j));
        }
        Activity currentActivity = this.activity;
        // Only a PlayerActivity carries a cast controller. Any other activity, or null, skips
        // casting.
        if (currentActivity instanceof PlayerActivity) {
            playerActivity = (PlayerActivity) currentActivity;
        } else {
            playerActivity = null;
        }

        PlayerActivity activity = playerActivity;
        if (activity != null) {
            A9.CastMediaController castMediaController = activity.castMediaController;
            // A PlayerActivity with no cast controller also skips loading.
            if (castMediaController != null) {
                castMediaController.loadMedia(playingContent);
            }
        }
        return Unit.INSTANCE;
    }

}
