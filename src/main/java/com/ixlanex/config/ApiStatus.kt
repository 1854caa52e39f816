package com.ixlanex.config

/**
 * The state of a login request; the login view models only hold it.
 */
enum class ApiStatus
