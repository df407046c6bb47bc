/*
 * A suspend lambda that places a seek-bar thumb from the controller's playback progress. It
 * multiplies the progress by the track width and clamps the result between padding and width minus
 * padding. It then divides by the scale factor and writes the value to the thumb state. invoke
 * runs a fresh copy immediately and returns Unit without suspending.
 */
package app.player3;

import core.Unit;

import coroutine.SuspendLambda;

import functions.Function2;

import app.coroutine2.Continuation;

import app.coroutine4.CoroutineScope;

import app.coroutines.continuations.CoroutineSingletons;

import app.io.UiUtilsKt;

import runtime.FloatState;

import unit.ScaleFactor;

public final class SeekBarUpdater extends SuspendLambda implements Function2 {
    public final PlayerProgressState controller;
    /**
     * This value is compared directly with progress times track width, so it is in the same units
     * as the track width.
     */
    public final float padding;
    public final ScaleFactor scale;
    public final FloatState track;
    public final FloatState thumb;

    public SeekBarUpdater(PlayerProgressState playerProgressState, float padding, ScaleFactor scaleFactor, FloatState track, FloatState thumb, Continuation continuation) {
        super(2, continuation);
        this.controller = playerProgressState;
        this.padding = padding;
        this.scale = scaleFactor;
        this.track = track;
        this.thumb = thumb;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FloatState track = this.track;
        FloatState thumb = this.thumb;
        return new SeekBarUpdater(this.controller, this.padding, this.scale, track, thumb, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SeekBarUpdater seekBarUpdater = (SeekBarUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        seekBarUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        float progress = this.controller.getProgress();
        float trackWidth = this.track.getValue();
        float padding = this.padding;
        // For example, progress 0.5 on a track 400 wide gives an offset of 200 before clamping.
        float offset = progress * trackWidth;
        // Keep the thumb within the padded track bounds
        if (offset < padding) {
            offset = padding;
        } else {
            FloatState floatState = this.track;
            // The width is read again here. With a width of 400 and padding of 16, an offset of
            // 396 is lowered to 384, and an offset of 10 was already raised to 16 above.
            if (offset > floatState.getValue() - padding) {
                offset = floatState.getValue() - padding;
            }
        }
        // Dividing by the scale converts the offset to the thumb's units, so a scale of 2 turns
        // 200 into 100. A scale of zero yields an infinite or NaN value.
        this.thumb.setValue(offset / this.scale.value());
        return Unit.INSTANCE;
    }
}
