/*
 * Copies a list of ChannelTag items into a MainViewModel. The host's menus list is replaced with
 * the received list, then userProfileState is set to the list's last element. For a list [a, b,
 * c], menus becomes [a, b, c] and the state becomes c.
 */
package app.main;

import app.flow5.StateFlowImpl;
import app.io.UiUtilsKt;
import app.util.ListUtils;
import channel.ChannelTag;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ListCollectLambda extends SuspendLambda implements Function2 {
    public final MainViewModel host;
    /**
     * The list given to invoke, stored by create so each emission gets its own instance.
     */
    public Object value;

    public ListCollectLambda(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = mainViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ListCollectLambda ListCollectLambda = new ListCollectLambda(this.host, continuation);
        ListCollectLambda.value = obj;
        return ListCollectLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListCollectLambda listCollectLambda = (ListCollectLambda) create((List) obj, (Continuation) obj2);
        Unit UnitUnit = Unit.INSTANCE;
        // invokeSuspend returns Unit on every path, so its result is discarded.
        listCollectLambda.invokeSuspend(UnitUnit);
        return UnitUnit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        List list = (List) this.value;
        // Calling clear and then addAll replaces the contents in place, so the host keeps the same
        // list object that ResetLambda also clears.
        this.host.menus.clear();
        this.host.menus.addAll(list);
        MainViewModel mainViewModel = this.host;
        StateFlowImpl stateFlowImpl;
        // A compare-and-set loop: it reads the current value and retries if another writer changed
        // it before the write, so this call's last tag is what gets stored.
        do {
            stateFlowImpl = mainViewModel.userProfileState;
        } while (!stateFlowImpl.compareAndSet(stateFlowImpl.getValue(),
                (ChannelTag) ListUtils.last(list)));
        return Unit.INSTANCE;
    }
}
