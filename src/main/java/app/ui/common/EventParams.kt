package app.ui.common

/**
 * The parameters of an analytics event. Parameters without a value are left out, since the
 * logger sends every value as its string form.
 */
fun buildEventParams(vararg params: Pair<String, Any?>): Map<String, Any?> =
    params.filter { it.second != null }.toMap()
