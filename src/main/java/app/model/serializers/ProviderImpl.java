/*
 * Final ProviderBase subclass that adds no members and relies only on inherited behaviour.
 */
package app.model.serializers;

public final class ProviderImpl extends ProviderBase {
}
