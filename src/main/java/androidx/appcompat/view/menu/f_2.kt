package androidx.appcompat.view.menu

/**
 * A holder class the shrinker merged several of the app's helpers into (it is not appcompat's).
 * The static members here are the log calls that follow AppLog.tag(..): their messages were not kept
 * in the code, so they write nothing. As a holder it keeps one object (c); the int is its kind.
 */
class f_2(@JvmField val kind: Int) {
    /** The object held (the P2P side keeps its events storage here). */
    @JvmField
    var c: Any? = null

    constructor() : this(0)

    /** A holder of [held] (the view model component hands its repositories on this way). */
    constructor(held: Any?) : this(0) {
        c = held
    }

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
