/*
 * Carries the original cause and a code; displayMessage stays null until setDisplayMessage is
 * called, so anyone reading it must allow for null.
 */
package com.ralnonia.common.mvpframe.exception;

/**
 * A failure as the app shows it: a code and the text for the user.
 */
public class ApiException extends Exception {
    private String code;
    private String displayMessage;

    public ApiException(Throwable throwable, String code) {
        super(throwable);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
