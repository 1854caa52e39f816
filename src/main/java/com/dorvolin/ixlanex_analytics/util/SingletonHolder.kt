package com.dorvolin.ixlanex_analytics.util

/**
 * Creates one T lazily from the argument of the first instance(arg) call and returns the same
 * object after that; later arguments are not used. (The holder in providers.appsflyer makes T from
 * no argument.)
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun instance(arg: A): T {
        val current = instance
        if (current != null) {
            return current
        }

        return synchronized(this) {
            val existing = instance
            if (existing != null) {
                existing
            } else {
                val created = creator!!(arg)
                instance = created
                creator = null
                created
            }
        }
    }
}
