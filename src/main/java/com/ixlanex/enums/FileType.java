/*
 * Lists the photo kinds, whose names become the upload path segment and form field.
 */
package com.ixlanex.enums;

import java.io.Serializable;

public enum FileType implements Serializable
{
    driver,license,ssn,car,delegationOrLease,insurance,registration
}
