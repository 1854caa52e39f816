package com.ixlanex.common.pojo.error;

import java.io.Serializable;

/**
 * One field error of an error body, with its message in English and Arabic.
 */
public class ErrorItem implements Serializable {
    public Field field;
    public String en;
    public String ar;

    public ErrorItem() {
    }

    public ErrorItem(Field field, String en, String ar) {
        this.field = field;
        this.en = en;
        this.ar = ar;
    }
}
