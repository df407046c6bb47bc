/*
 * Forwards a four-argument call to the function the target state holds at call time. Mode 0 casts
 * the arguments to String, String, Long?, Int?. Any other mode casts them to String, Int, String,
 * Long?.
 */
package ads

import androidx.compose.runtime.MutableState

class AdStartCallbackAdapter(
    private val target: MutableState<*>, private val mode: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (mode) {
            0 -> {
                val p1 = p1 as String
                val p2 = p2 as String
                val p3 = p3 as Long?
                val p4 = p4 as Int?
                (target.value as (String, String, Long?, Int?) -> Unit).invoke(p1, p2, p3, p4)
            }
            else -> {
                val p1 = p1 as String
                // p2 is cast to a non-null Int, so a null second argument throws.
                val p2 = p2 as Int
                val p3 = p3 as String
                val p4 = p4 as Long?
                (target.value as (String, Int, String, Long?) -> Unit).invoke(p1, p2, p3, p4)
            }
        }
    }
}
