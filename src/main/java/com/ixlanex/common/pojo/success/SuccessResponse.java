package com.ixlanex.common.pojo.success;

import java.io.Serializable;

/**
 * A reply that carries nothing but its code.
 */
public class SuccessResponse implements Serializable {
    public int code;
}
