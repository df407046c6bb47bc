package login.phone;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;

import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment;

/**
 * This body hands the phone to a separate SetStateCoroutine through launch rather than writing it
 * here. It never returns COROUTINE_SUSPENDED.
 */
public final class SubmitPhoneCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final InputPhoneFragment fragment;
    public final String phone;

    public SubmitPhoneCoroutine(InputPhoneFragment inputPhoneFragment, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = inputPhoneFragment;
        this.phone = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SubmitPhoneCoroutine(this.fragment, this.phone, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SubmitPhoneCoroutine submitPhoneCoroutine = (SubmitPhoneCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        submitPhoneCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The view model is looked up through the fragment at run time, so the fragment must be
        // able to return one when this body runs.
        PhoneViewModel viewModel = this.fragment.getPhoneViewModel();
        // launch returns without waiting for SetStateCoroutine to finish, so pendingPhone may
        // still hold its old value when this body returns. The launched job belongs to
        // viewModelScope, not to the caller's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SetStateCoroutine(viewModel, this.phone, null));
        return kotlin.Unit.INSTANCE;
    }
}
