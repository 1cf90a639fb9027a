// Stand-in for the User Messaging Platform form error: no network; see README.
package com.google.android.ump;

/**
 * An error of a consent update or form. The stand-in never fails, so it never passes one.
 */
public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
