/*
 * Routes one untyped input into the shared state holder given at construction, with the integer
 * kind picking the branch. Most branches cast the input to G_2 and then to H_2 and store either
 * b() or a() as the new value. The others store the input unchanged, store one of two fields
 * chosen by a flag, apply a function kept in the state, or set a property from the stored string's
 * length. A wrong input type, or a state value of an unexpected type, throws ClassCastException.
 */
package app.core

/**
 * Shared body for several small lambdas that write into [state]; [kind] selects which one runs.
 */
class StateSetterLambda(
    val state: b0.W_2,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Kinds 6, 7, 17 and 25 store a(); kinds 1 to 5, 11, 16, 18, 19, 24, 26 to 28 and the else
     * branch store b().
     */
    public override operator fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // The state here holds a function; the branch applies it to the distance and
                // returns the result as a Float without writing to state.
                val swipeDistance = input as Float
                ((state.value as Function1<Any?, Any?>).invoke(swipeDistance) as Number).toFloat()
            } 1 -> {
                // The input must be both a G_2 and an H_2, or the second cast throws.
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } 2 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } 3 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } 4 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } 5 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } 6 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).a()
                Unit
            } 7 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).a()
                Unit
            } 8 -> {
                val selection = input as V.h_2
                // When c is true the state gets b, otherwise it gets a.
                state.value = if (selection.c) selection.b else selection.a
                Unit
            } 9 -> {
                val list = input as List<*>
                val listState: b0.W_2? = state
                if (listState != null) {
                    // The list is stored as given, with no copy or filtering.
                    listState.value = list
                }
                Unit
            } 10 -> {
                // The state must hold a function, which is called for its effect; its result is
                // dropped and state is not written.
                val it = input as v0.b_2
                (state.value as Function1<Any?, Any?>).invoke(it)
                Unit
            } 11 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } 12 -> {
                // Kinds 12, 13 and 15 store the value unchanged.
                val it = input as N0.v_2
                state.value = it
                Unit
            } 13 -> {
                val it = input as N0.v_2
                state.value = it
                Unit
            } 14 -> {
                val properties = input as u0.q
                // Passes true only when the stored String has exactly eight characters, so
                // "12345678" gives true and "1234567" gives false.
                properties.d(((state.value as String).length == 8))
                Unit
            } 15 -> {
                val it = input as N0.v_2
                state.value = it
                Unit
            } 16 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } 17 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).a()
                Unit
            } 18 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } 19 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } 20 -> {
                // Kinds 20 to 23 store the Boolean directly.
                val value = input as Boolean
                state.value = value
                Unit
            } 21 -> {
                val value = input as Boolean
                state.value = value
                Unit
            } 22 -> {
                val value = input as Boolean
                state.value = value
                Unit
            } 23 -> {
                val value = input as Boolean
                state.value = value
                Unit
            } 24 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } 25 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).a()
                Unit
            } 26 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } 27 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } 28 -> {
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            } else -> {
                // Any kind not matched above, including negative ones, stores b().
                val focusState = input as app.focus.restorer.G_2
                state.value = (focusState as app.focus.restorer.H_2).b()
                Unit
            }
        }
    }
}
