package pointer.gesture

/**
 * Reports, for every pointer event seen in the initial pass, whether it comes from a
 * non-precise pointer.
 */
class CollectTouchState(
    private val callback: (Boolean) -> Unit
) {
    /**
     * Never returns and ends only through cancellation or an exception.
     */
    suspend operator fun invoke(view: J0.L_2): Nothing {
        while (true) {
            val event = view.a(J0.l_2.Initial)
            callback(!a.a_2.M(event))
        }
    }
}
