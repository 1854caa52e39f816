package com.ixlanex.phonelayout;

import java.io.Serializable;

/**
 * A country of the phone picker: its ISO code (lowercase), its name and its calling code.
 */
public class Country implements Serializable {

    private final String code;
    private final String name;
    private final int dialCode;

    public Country(String code, String name, int dialCode) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
    }

    public String getCode() {
        return code;
    }

    public int getDialCode() {
        return dialCode;
    }

    /**
     * How the picker shows it, e.g. "Saudi Arabia +966".
     */
    @Override
    public String toString() {
        return name + " +" + dialCode;
    }
}
