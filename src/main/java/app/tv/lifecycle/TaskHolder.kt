package app.tv.lifecycle

import android.view.View

/**
 * A button's action that runs once per press: [run] when pressed, then [reset] after
 * [delayMillis], with the presses in between ignored.
 */
abstract class TaskHolder(private val delayMillis: Long = 1000L) : View.OnClickListener {

    private var pending = false

    abstract fun run()

    open fun reset() {}

    fun runTask() {
        pending = false
        reset()
    }

    override fun onClick(view: View) {
        if (pending) return
        pending = true
        run()
        view.postDelayed({ runTask() }, delayMillis)
    }
}
