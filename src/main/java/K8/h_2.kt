/*
 * Stores a fixed description of a serialized structure: element names, nested element descriptors,
 * annotations and optional flags, all copied into arrays once in init, plus a map from name to
 * index. The index accessors read those arrays directly, and c looks a name up in the map.
 * Equality and the lazily cached hash both depend on the serial name and the type parameters, so
 * equal instances always hash alike.
 */
package K8

import M8.c0_2
import M8.l_2
import app.codec.d_2

internal class h_2(
    private val serialName: String,
    override val kind: d_2,
    private val elementCount: Int,
    list: List<g_2>,
    builder: a_2,
) : g_2, l_2 {
    override val annotations: List<Annotation> = builder.b
    private val propertyNames: HashSet<String>
    private val elementNames: Array<String>
    private val elementDescriptors: Array<g_2>
    private val elementAnnotations: Array<List<Annotation>>
    private val elementOptional: BooleanArray
    private val elementIndices: Map<String, Int>
    private val typeParameters: Array<g_2>
    private val hashValue: Lazy<Int>

    init {
        val names = builder.c
        propertyNames = names.toHashSet()
        elementNames = names.toTypedArray()
        elementDescriptors = c0_2.c(builder.e)
        elementAnnotations = builder.f.toTypedArray()
        elementOptional = builder.g.toBooleanArray()
        // Each name maps to its position. If a name appears twice, toMap keeps the later index.
        elementIndices = elementNames.withIndex().map {
            it.value to it.index
        }.toMap()
        typeParameters = c0_2.c(list)
        // Computed on the first hashCode call and reused after that. Type parameters contribute by
        // content, so equal arrays give the same value.
        hashValue = lazy { 31 * serialName.hashCode() + typeParameters.contentHashCode() }
    }

    override fun a(): Set<String> = propertyNames

    // -3 is returned for names that are not elements of this descriptor
    override fun c(name: String): Int = elementIndices[name] ?: -3

    override fun d(): Int = elementCount

    override fun e(i: Int): String = elementNames[i]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is h_2) return false
        if (serialName != other.h()) return false
        if (!typeParameters.contentEquals(other.typeParameters)) return false
        if (elementCount != other.d()) return false
        // Elements are compared only by serial name and kind, not recursively. The loop indexes up
        // to elementCount, so the element arrays need at least that many entries.
        for (i in 0 until elementCount) {
            if (elementDescriptors[i].h() != other.g(i).h()) return false
            if (elementDescriptors[i].kind != other.g(i).kind) return false
        }
        return true
    }

    override fun f(i: Int): List<Annotation> = elementAnnotations[i]

    override fun g(i: Int): g_2 = elementDescriptors[i]

    override fun i(i: Int): Boolean = elementOptional[i]

    override fun h(): String = serialName

    override fun hashCode(): Int = hashValue.value

    override fun toString(): String =
        (0 until elementCount).joinToString(
            ", ",
            "$serialName(",
            ")"
        ) { e(it) + ": " + g(it).h() }
}
