/*
 * Factory helpers for snapshot state objects and composition-bound state. Plain constructors build
 * object, float, int and long states, a derived state and a block-backed flow. Composable helpers
 * keep a state in the composer's slots. b and a collect a Flow into a remembered state through j,
 * which stores the state and a producer effect in two slots in a row and launches the effect keyed
 * on the flow and the context. k keeps one remembered state and writes its newest argument into it
 * on every call.
 */
package androidx.compose.runtime;

import app.coroutine2.CoroutineContext;
import app.coroutine2.EmptyCoroutineContext2;

import app.functions.Action0;
import app.functions.Function2;

import collection.MutableVector;

import snapshots.ThreadLocalValue;

import runtime.DerivedState;
import runtime.FloatState;
import runtime.IntState;
import runtime.LongState;
import runtime.MutationPolicy;
import runtime.SnapshotLocals;
import runtime.ProduceStateEffect;
import runtime.CollectStateEffect;
import runtime.ProductState;
import runtime.SnapshotFlowBlock;
import runtime.ComposerKt;
import runtime.Composer;
import runtime.StateObserver;
import runtime.ComposerImpl;
import runtime.ComposerKt2;
import runtime.EmptyMarker;

import app.flow5.ValueFlow;
import app.flow5.BlockFlow;
import app.flow5.Flow;

public abstract class d_2 {

    public static final DerivedState d(Action0 action0) {
        ThreadLocalValue nestedLevel = SnapshotLocals.nestedLevel;
        return new DerivedState(action0, null);
    }

    /**
     * Returns the observer vector held in SnapshotLocals.observers. When that holds null, an empty
     * vector is created and stored first, so later calls get the stored one.
     */
    public static final MutableVector c() {
        ThreadLocalValue observers = SnapshotLocals.observers;
        MutableVector vector = (MutableVector) observers.get();
        if (vector == null) {
            vector = new MutableVector(new StateObserver[0]);
            observers.set(vector);
        }
        return vector;
    }

    public static final BlockFlow l(Action0 action0) {
        return new BlockFlow(new SnapshotFlowBlock(null, action0));
    }

    public static final FloatState e(float f) {
        return new ParcelableSnapshotMutableFloatState(f);
    }

    public static final IntState f(int i5) {
        return new ParcelableSnapshotMutableIntState(i5);
    }

    public static final LongState g(long j5) {
        return new ParcelableSnapshotMutableLongState(j5);
    }

    /**
     * Uses structural equality as the policy; h lets the caller choose the policy.
     */
    public static ProductState i(Object obj) {
        return new ParcelableSnapshotMutableState(obj, EmptyMarker.STRUCTURAL_EQUALITY);
    }

    public static final ProductState a(ValueFlow flow, Composer p) {
        // Starts from the flow's current value and passes zero flags explicitly, along with the
        // empty context.
        return b(flow, flow.getValue(), (CoroutineContext) EmptyCoroutineContext2.INSTANCE, p, 0, 0);
    }

    /**
     * Flag shuffle for j: bits 1 to 3 of i5 move up to bits 4 to 6, bits 4 to 6 move down to bits
     * 1 to 3, and bits 7 to 9 stay. For example, 16 becomes 2, 2 becomes 16, and 512 stays 512.
     */
    public static final ProductState b(Flow flow, Object obj, CoroutineContext coroutineContext, Composer p, int i5, int i6) {
        // Bit 2 of i6 marks the context as defaulted, so whatever was passed is replaced with the
        // empty context.
        if ((i6 & 2) != 0) {
            coroutineContext = EmptyCoroutineContext2.INSTANCE;
        }
        ComposerImpl composer = (ComposerImpl) p;
        boolean z2 = (composer.changedInstance(coroutineContext));
        boolean z3 = (composer.changedInstance(flow));
        Object obj2 = (composer.rememberedValue());
        // The collector effect is rebuilt when the context or flow instance changes, or when the
        // slot is still EMPTY.
        if (z2 || z3 || (obj2 == ComposerKt.EMPTY)) {
            obj2 = new CollectStateEffect(coroutineContext, flow, null);
            composer.updateRememberedValue(obj2);
        }
        // moves the caller's change flags to the parameter slots of j
        return j(obj, flow, coroutineContext, (Function2) obj2, composer, ((i5 >> 3) & 14) | ((i5 << 3) & 112) | (i5 & 896));
    }

    public static final ProductState j(Object obj, Object obj2, Object obj3, Function2 function2, Composer p4, int i) {
        ComposerImpl composer = (ComposerImpl) p4;
        Object value2 = (composer.rememberedValue());
        EmptyMarker empty = ComposerKt.EMPTY;
        // The state is created only on the first pass, from obj; later calls ignore obj and return
        // the stored state.
        if (value2 == empty) {
            value2 = d_2.i(obj);
            composer.updateRememberedValue(value2);
        }
        ProductState state = (ProductState) value2;
        boolean z2 = (composer.changedInstance(function2));
        // Slot order matters: the state is read first and the effect second, so reordering these
        // calls would mix up the two remembered values.
        Object value4 = (composer.rememberedValue());
        if (z2 || (value4 == empty)) {
            value4 = new ProduceStateEffect(function2, state, null);
            composer.updateRememberedValue(value4);
        }
        // The effect is keyed on obj2 and obj3, which for b are the flow and its context.
        ComposerKt2.launchEffect(obj2, obj3, (Function2) value4, composer);
        return state;
    }

    public static final ProductState h(Object obj, MutationPolicy policy) {
        return new ParcelableSnapshotMutableState(obj, policy);
    }

    public static final ProductState k(Object obj, Composer p2) {
        ComposerImpl composer = (ComposerImpl) p2;
        Object value = (composer.rememberedValue());
        if (value == ComposerKt.EMPTY) {
            value = d_2.i(obj);
            composer.updateRememberedValue(value);
        }

        ProductState state = (ProductState) value;
        // Writes obj on every call, so the returned state always holds the newest argument while
        // the same state object is kept across recompositions.
        state.setValue(obj);
        return state;
    }
}
