/*
 * Checked exception for package errors; the no-argument constructor uses a fixed default message.
 */
package uz.avtoelon.aps.apsservicepack.exceptions;

public class ApsPackException extends Exception {

    private static final String MESSAGE = "ApsPackException";

    public ApsPackException() {
        super(MESSAGE);
    }

    public ApsPackException(String message) {
        super(message);
    }
}
