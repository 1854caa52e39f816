/*
 * Pairs a service key, passed to initialize, with the Providers value selecting its
 * implementation.
 */
package com.dorvolin.ixlanex_analytics.manager

class Provider(var key: String, var service: Providers)
