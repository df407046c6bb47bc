/*
 * Suspend lambda that takes a list of episode ranges and picks one for the view model. It looks
 * for the range containing the series' episode offset and otherwise falls back to the first range.
 * It then stores the choice and passes it to setEpisodeRange. The body has no suspension point, so
 * invoke runs it to completion in one call.
 */
package app.flow;

import kotlin.Unit;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.range.EpisodeRange;

import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo;

public final class SeasonPicker extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create on the fresh instance and read as a List of EpisodeRange in invokeSuspend.
     */
    public Object items;
    public final SeriesDetailViewModel viewModel;

    public SeasonPicker(SeriesDetailViewModel seriesDetailViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = seriesDetailViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SeasonPicker seasonPicker = new SeasonPicker(viewModel, continuation);
        seasonPicker.items = obj;
        return seasonPicker;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets its own instance through create, and Unit.INSTANCE is returned whatever
        // invokeSuspend yields.
        SeasonPicker seasonPicker = (SeasonPicker) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        seasonPicker.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object next;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        List list = (List) items;
        SeriesInfo seriesInfo = viewModel.seriesInfo;

        // A null seriesInfo, a null offset and an offset of -1 all skip the search and lead to the
        // first-range fallback.
        Integer num = seriesInfo != null ? seriesInfo.getEpisodeOffset() : null;

        // Pick the range that contains the series' episode offset, else the first range
        EpisodeRange clickHandler = null;
        if (num != null) {


            if (num.intValue() == -1) {
                num = null;
            }
            if (num != null) {
                int iIntValue = num.intValue();

                // Takes the first range with start <= offset <= end, where a null end makes the
                // range cover only its start. Example: offset 12 with ranges 1 to 10 and 11 to 20
                // picks the second; offset 25 matches neither, so next ends null and the fallback
                // picks 1 to 10.
                Iterator iterator = list.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        next = null;
                        break;
                    }
                    next = iterator.next();
                    EpisodeRange clickHandler2 = (EpisodeRange) next;

                    if (iIntValue >= clickHandler2.start) {
                        Integer num2 = clickHandler2.end;
                        if (iIntValue <= (num2 != null ? num2.intValue() : clickHandler2.start)) {
                            break;
                        }
                    }
                }
                clickHandler = (EpisodeRange) next;
            }
        }
        if (clickHandler == null) {
            // firstOrNull gives null for an empty list, in which case the view model is left
            // unchanged.
            clickHandler = (EpisodeRange) kotlin.collections.CollectionsKt.firstOrNull(list);
        }
        if (clickHandler != null) {
            SeriesDetailViewModel seriesDetailViewModel = viewModel;
            seriesDetailViewModel.currentEpisodeRange = clickHandler;
            seriesDetailViewModel.setEpisodeRange(clickHandler, false);
        }
        return Unit.INSTANCE;
    }
}
