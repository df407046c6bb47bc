/*
 * Final Provider implementation with no fields or methods, so it is told apart from other
 * providers only by its type.
 */
package app.model.serializers;

public final class ListProvider implements Provider {
}
