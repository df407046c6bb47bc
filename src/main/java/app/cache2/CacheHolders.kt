package app.cache2

/**
 * The app's kinds of the merged holder (the rest, Glide's and the solver's, stays in CacheHolder.kt):
 * two values whose roles depend on [kind]. The component builds kind 9 (the remote config reader and
 * the session, the ad repositories' config), kind 7 (the account store and the session) and kind 8
 * (a kind-7 holder and the profile provider), which the ad-tag builder (z0_2) reads.
 */
class CacheHolder {

    @JvmField
    val kind: Int

    @JvmField
    var cache: Any? = null

    @JvmField
    var length: Any? = null

    constructor(kind: Int, cache: Any?, length: Any?) {
        this.kind = kind
        this.cache = cache
        this.length = length
    }
}
