package ego.now.driver.util

/**
 * App-wide display switches.
 */
object Pref {
    /** Whether document images open with a shared-element transition. */
    var useSharedElements = true
}
