package com.ixlanex.common.pojo.error;

/**
 * Names of the request fields (and error codes) that the server reports in an error body.
 * The constant names are the JSON values.
 */
public enum Field {
    firstName,
    lastName,
    email,
    ssn,
    ssnExpiry,
    password,
    passwordConfirmation,
    birthdate,
    city,
    nationality,
    otp,
    phone,
    session_not_found,
    manufacturer,
    model,
    year,
    color,
    plateNumber,
    plateLetters,
    plateLetters_or_plateNumber,
    insuranceExpiry,
    registrationExpiry
}
