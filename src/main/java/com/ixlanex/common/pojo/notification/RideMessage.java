package com.ixlanex.common.pojo.notification;

/**
 * What the server says about the driver's last ride; the constant names are the JSON values.
 */
public enum RideMessage {
    not_rated
}
