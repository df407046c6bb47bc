package serialization

import descriptors.TypeDescriptor
import serializers.DeserializationStrategy

/**
 * Single values are read through this interface; composite values switch to the CompositeDecoder
 * returned by beginStructure.
 */
internal interface StructuredDecoder {

    /**
     * Decode a value of given type.
     * Shortcut for `deserializer.deserialize(decoder)`.
     * @param deserializer a serializer for type `T`.
     */
    fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T = deserializer.deserialize(this)

    fun decodeNotNullMark(): Boolean

    /**
     * Decodes a `Boolean` value.
     */
    fun decodeBoolean(): Boolean

    /**
     * Decodes a `Byte` value.
     */
    fun decodeByte(): Byte

    /**
     * Decodes a `Short` value.
     */
    fun decodeShort(): Short

    /**
     * Decodes a `Char` value.
     */
    fun decodeChar(): Char

    /**
     * Decodes a `Int` value.
     */
    fun decodeInt(): Int

    /**
     * Decodes a `Long` value.
     */
    fun decodeLong(): Long

    /**
     * Decodes a `Float` value.
     */
    fun decodeFloat(): Float

    /**
     * Decodes a `Double` value.
     */
    fun decodeDouble(): Double

    /**
     * Decodes a `String` value.
     */
    fun decodeString(): String

    /**
     * Starts decoding the composite value using the given `descriptor`.
     */
    fun beginStructure(descriptor: TypeDescriptor): CompositeDecoder

    /**
     * Returns a StructuredDecoder, not a CompositeDecoder, so the inline element is read with the
     * single-value calls above.
     */
    fun decodeInlineElement(descriptor: TypeDescriptor): StructuredDecoder

    fun decodeElementIndex(descriptor: TypeDescriptor): Int
}
