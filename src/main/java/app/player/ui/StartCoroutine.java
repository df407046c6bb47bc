/*
 * One-argument coroutine body whose only result is DrmTodayClient.INSTANCE.
 */
package app.player.ui;

import I7.A_2;

public final class StartCoroutine extends O7.j_2 implements X7.c_2 {

    /**
     * i goes to the superclass as it is, while create always uses 1.
     */
    public StartCoroutine(int i, M7.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ((StartCoroutine) create((M7.c_2) obj)).invokeSuspend(A_2.a);
        // The body's result is ignored, and invoke returns DrmTodayClient.INSTANCE directly, the
        // same value invokeSuspend returns.
        return DrmTodayClient.INSTANCE;
    }

    @Override
    public final M7.c_2 create(M7.c_2 continuation) {
        return new StartCoroutine(1, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x9.a_2.K(obj);
        return DrmTodayClient.INSTANCE;
    }
}
