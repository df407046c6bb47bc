package app.model.serializers

/** The common type of the provider variants: ListProvider, NamedProvider and ObjectProvider. */
interface Provider

/** The base class that ProviderImpl makes concrete. */
abstract class ProviderBase
