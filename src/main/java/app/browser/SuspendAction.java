/*
 * A two-argument suspend body. When dismissOnExit is true, it calls u0.y_2.a on the navigator and
 * hands any Throwable raised there to x9.a_2.s. create copies dismissOnExit and navigator into a
 * new instance and stores its first argument in scope. invoke calls create and then runs
 * invokeSuspend directly with I7.A_2.a.
 */
package app.browser;

public final class SuspendAction extends O7.j_2 implements X7.e_2 {
    public final boolean dismissOnExit;
    public final u0.y_2 navigator;
    public Object scope;

    public SuspendAction(boolean dismissOnExit, u0.y_2 navigator, M7.c_2 continuation) {
        // Passes 2 to the O7.j_2 superclass along with the continuation, matching the two
        // parameters of invoke.
        super(2, continuation);
        this.dismissOnExit = dismissOnExit;
        this.navigator = navigator;
    }

    @Override
    public final M7.c_2 create(Object value, M7.c_2 continuation) {
        SuspendAction lambda = new SuspendAction(dismissOnExit, navigator, continuation);
        lambda.scope = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be an app.coroutine4.A_2 and p2 an M7.c_2, or these casts throw before any work
        // happens.
        SuspendAction lambda = (SuspendAction) create((app.coroutine4.A_2) p1, (M7.c_2) p2);
        I7.A_2 unit = I7.A_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        // The incoming result goes to x9.a_2.K before any other step of the body.
        x9.a_2.K(result);
        app.coroutine4.A_2 scope = (app.coroutine4.A_2) this.scope;
        if (this.dismissOnExit) {
            u0.y_2 navigator = this.navigator;
try {
                u0.y_2.a(navigator);
            } catch (Throwable th) {
                x9.a_2.s(th);
            }
        }
        return I7.A_2.a;
    }
}
