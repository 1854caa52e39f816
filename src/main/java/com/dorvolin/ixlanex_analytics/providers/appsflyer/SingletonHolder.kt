/*
 * Lazily creates one instance per holder with double-checked locking: the volatile field gives a
 * lock-free fast path, and the creator is released once used.
 */
package com.dorvolin.ixlanex_analytics.providers.appsflyer

open class SingletonHolder<out T>(creator: () -> T) {
    private var creator: (() -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun instance(): T {
        val current = instance
        if (current != null) {
            return current
        }

        return synchronized(this) {
            val existing = instance
            if (existing != null) {
                existing
            } else {
                val created = creator!!()
                instance = created
                creator = null
                created
            }
        }
    }
}
