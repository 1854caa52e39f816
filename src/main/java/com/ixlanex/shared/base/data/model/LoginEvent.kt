package com.ixlanex.shared.base.data.model

/**
 * Tells a web view screen that the user signed in; it carries nothing.
 */
class LoginEvent
