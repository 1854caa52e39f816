/*
 * Holds only the status code returned when personal information is validated.
 */
package com.ixlanex.common.pojo.client_files.response;

import java.io.Serializable;

public class ValidatePersonalInfoResponse implements Serializable {

    public int code;

    public ValidatePersonalInfoResponse(){}
}
