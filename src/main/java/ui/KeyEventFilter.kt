package ui

/**
 * Calls [onUseLastVipKeyDown] when the matching key goes down on the last item of [vipOptions].
 */
class KeyEventFilter(val position: Int, val vipOptions: j8.b_2<*>, val onUseLastVipKeyDown: () -> Unit) :
    (H0.b_2) -> Boolean {
    override fun invoke(wrapper: H0.b_2): Boolean {
        val keyEvent = wrapper.a
        // Only the item at the last index of vipOptions reacts; every other position always
        // returns false.
        if (position != (vipOptions as J7.a_2<*>).a() - 1) {
            return false
        }
        val code = H0.c_2.a(keyEvent.keyCode)
        if (H0.a_2.a(code, H0.a_2.f) && H0.c_2.b(H0.c_2.d(keyEvent), 2)) {
            onUseLastVipKeyDown.invoke()
            return true
        }
        return false
    }
}
