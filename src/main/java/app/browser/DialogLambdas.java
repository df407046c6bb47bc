/*
 * Defines two j0.d_2 constants, each built from a fixed integer key, a slot obtained from
 * SlotLambda.Companion, and false.
 */
package app.browser;

public abstract class DialogLambdas {
    public static final j0.d_2 confirmLambda = new j0.d_2(
        -1995068871, SlotLambda.Companion.getPLACEHOLDER_SLOT(), false
    );

    public static final j0.d_2 dismissLambda = new j0.d_2(
        -1518976017, SlotLambda.Companion.getICON_SLOT(), false
    );
}
