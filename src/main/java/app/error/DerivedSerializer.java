/*
 * Abstract SerializerFactory subtype that adds no members, so concrete subclasses must still
 * implement createSerializer.
 */
package app.error;

public abstract class DerivedSerializer extends SerializerFactory {
}
