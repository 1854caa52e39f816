package com.ixlanex.common.enums;

/**
 * The driver's state on the server; the constant names are the JSON values.
 */
public enum UserStatus {
    inactive,
    active,
    on_duty,
    on_ride,
    registration_inspection
}
