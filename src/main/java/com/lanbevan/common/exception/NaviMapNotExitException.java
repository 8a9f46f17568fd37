package com.lanbevan.common.exception;

/**
 * The map app asked to navigate is not installed; the message asks to install it.
 */
public class NaviMapNotExitException extends Exception {

    public NaviMapNotExitException(String message, String packageName, String appName) {
        super(message);
    }
}
