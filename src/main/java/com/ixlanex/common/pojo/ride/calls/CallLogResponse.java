/*
 * Reply of the call log request; it carries only its status code.
 */
package com.ixlanex.common.pojo.ride.calls;

import java.io.Serializable;

public class CallLogResponse implements Serializable {
    public int code;
}
