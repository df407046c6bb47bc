/*
 * Declares how an encoder opens a described structure and writes serializable elements by index;
 * element defaults are encoded unless an implementation overrides shouldEncodeElementDefault.
 */
package serialization

import descriptors.TypeDescriptor
import serializers.DeserializationStrategy

internal interface StructuredEncoder {

    fun beginStructure(descriptor: TypeDescriptor)

    fun <T : Any> encodeSerializableElement(
        descriptor: TypeDescriptor,
        index: Int,
        serializer: DeserializationStrategy<T>,
        value: T
    )

    fun shouldEncodeElementDefault(
        descriptor: TypeDescriptor,
    ): Boolean = true
}
