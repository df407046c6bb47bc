package androidx.appcompat.view.menu

/**
 * A holder class the shrinker merged several of the app's helpers into (it is not appcompat's).
 * The static members here are the log calls that follow AppLog.tag(..): their messages were not kept
 * in the code, so they write nothing.
 */
class f_2 {
    companion object {
        @JvmStatic
        fun i() {}

        @JvmStatic
        fun j() {}

        @JvmStatic
        fun k() {}

        @JvmStatic
        fun w() {}
    }
}
