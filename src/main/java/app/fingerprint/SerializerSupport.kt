@file:OptIn(ExperimentalSerializationApi::class)

package app.fingerprint

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

// The calls the fingerprint models' generated serializers make, in the form they are written there.

/** The nullable form of a child serializer. */
@Suppress("UNCHECKED_CAST")
internal fun KSerializer<*>.asNullable(): KSerializer<*> = (this as KSerializer<Any>).nullable

/**
 * Whether an element left at its default (null) is written all the same. Every element of these
 * models is nullable with a null default, so the answer is the format's, the same for each.
 */
internal fun CompositeEncoder.shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean =
    shouldEncodeElementDefault(descriptor, 0)

/** Writes a nullable element with the serializer of its non-null type. */
internal fun <T : Any> CompositeEncoder.encodeSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    serializer: SerializationStrategy<T>,
    value: T?,
) = encodeNullableSerializableElement(descriptor, index, serializer, value)

internal object SerialExceptions {
    /** No type parameters, so no serializers for them. */
    val EMPTY_SERIALIZERS: Array<KSerializer<*>> = emptyArray()
}
