/*
 * Stand-in for com.ncapdevi:frag-nav: told of errors the controller recovers from.
 */
package com.ncapdevi.fragnav;

public interface FragNavLogger {

    void error(String message, Throwable throwable);
}
