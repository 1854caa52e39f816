/*
 * Holds a code and the sender number, as filled in by the SMS receiver.
 */
package com.ixlanex.common.pojo.message;

import java.io.Serializable;

public class Message implements Serializable {
    public String code;
    public String number;

    public Message(){}
}
