package parcel

/** Static helpers that the shrinker merged into one class; each caller names the one it uses. */
object SerializerFactory {
    /** kotlin.lazy: the plugin's lazily built child serializers use [LazyThreadSafetyMode.PUBLICATION]. */
    @JvmStatic
    fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = kotlin.lazy(mode, initializer)

    /** kotlin.lazy with the default, synchronized, initialization (a fragment's lazily built presenter selector). */
    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = createLazy(mode, initializer)
}
