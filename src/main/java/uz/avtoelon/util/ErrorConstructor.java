/*
 * Base for objects that turn an exception into an error message and two button values, filled in
 * by a subclass's constructError.
 */
package uz.avtoelon.util;

public abstract class ErrorConstructor {

    protected Exception mException;
    protected String errorMessage;
    protected int positiveButton;
    protected int negativeButton;

    public ErrorConstructor(Exception e) {
        mException = e;
        // Runs inside this constructor, before any subclass field initializers, so constructError
        // can rely only on mException.
        constructError();
    }

    public abstract ErrorConstructor constructError();

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getNegativeButton() {
        return negativeButton;
    }

    public int getPositiveButton() {
        return positiveButton;
    }
}
