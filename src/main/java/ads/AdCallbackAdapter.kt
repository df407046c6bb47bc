/*
 * Forwards a two-argument call with untyped arguments to whatever function the Compose state holds
 * at call time. Modes 0 and 1 cast the arguments to String and Int?, and every other mode casts
 * them to two Strings.
 */
package ads

import androidx.compose.runtime.MutableState

class AdCallbackAdapter(
    private val target: MutableState<*>, private val mode: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when(mode){
            0 -> {
                // A ClassCastException is thrown if the arguments have other types or if
                // target.value holds a function of another shape.
                val p1 = p1 as String
                val p2 = p2 as Int?
                (target.value as (String, Int?) -> Unit).invoke(p1, p2)
            }
            1 -> {
                val p1 = p1 as String
                val p2 = p2 as Int?
                (target.value as (String, Int?) -> Unit).invoke(p1, p2)
            }
            2 -> {
                val p1 = p1 as String
                val p2 = p2 as String
                (target.value as (String, String) -> Unit).invoke(p1, p2)
            }
            else -> {
                val p1 = p1 as String
                val p2 = p2 as String
                (target.value as (String, String) -> Unit).invoke(p1, p2)
            }
        }
    }
}
