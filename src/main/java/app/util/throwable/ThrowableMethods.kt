package app.util.throwable

import java.lang.reflect.Method

/** Reflective handles to [Throwable]'s suppressed-exception methods, or null where they are missing. */
object ThrowableMethods {
    /**
     * Matches only the one-argument overload taking Throwable; stays null where the runtime lacks
     * it.
     */
    @JvmField
    val addSuppressedMethod: Method? =
        Throwable::class.java.methods.firstOrNull { method ->
            method.name == "addSuppressed" &&
                method.parameterTypes.size == 1 &&
                method.parameterTypes[0] == Throwable::class.java
        }

    @JvmField
    val getSuppressedMethod: Method? =
        Throwable::class.java.methods.firstOrNull { method -> method.name == "getSuppressed" }
}
