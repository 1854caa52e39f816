/*
 * Reply of finishing a ride; it carries only its status code.
 */
package com.ixlanex.common.pojo.driver_files.response;

import java.io.Serializable;

public class FinishRideResponseData implements Serializable {
    public int code;
}
