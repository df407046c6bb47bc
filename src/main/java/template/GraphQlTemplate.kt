package template

/**
 * Joins the parts of a GraphQL selection, the optional ones given as "" when left out.
 */
object GraphQlTemplate {
    @JvmStatic
    fun build(vararg parts: String): String = parts.joinToString("")

    @JvmStatic
    fun buildWith(vararg parts: String): String = parts.joinToString("")

    @JvmStatic
    fun buildAll(vararg parts: String): String = parts.joinToString("")
}
