/*
 * Stand-in for com.akexorcist:google-direction-library: a distance (meters) or duration
 * (seconds) with its text.
 */
package com.akexorcist.googledirection.model;

public class Info {

    private final String text;
    private final long value;

    public Info(String text, long value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public long getValue() {
        return value;
    }
}
