/*
 * Stand-in for com.akexorcist:google-direction-library: a duration's text.
 */
package com.akexorcist.googledirection.model;

public class Info {

    private final String text;

    public Info(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
