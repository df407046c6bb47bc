package pointer.gesture

class UpdateSwipeOffset(
    private val scroller: w.c_2,
    private val offset: Long
) {
    suspend operator fun invoke() {
        // Wraps the raw Long offset in v0.b_2 before passing it to scroller.c.
        scroller.c(v0.b_2(offset), W.O_2.d)
    }
}
