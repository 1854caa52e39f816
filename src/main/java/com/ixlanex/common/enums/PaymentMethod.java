package com.ixlanex.common.enums;

/**
 * How the client pays for a ride; the constant names are the JSON values.
 */
public enum PaymentMethod {
    cash
}
