/*
 * Base for error descriptions whose subclasses fill the message and button fields in
 * constructError.
 */
package uz.torvilio.util;

public abstract class ErrorConstructor {

    protected String errorMessage;
    protected int positiveButton;
    protected int negativeButton;
    protected Exception mException;

    public ErrorConstructor(Exception e) {
        mException = e;
        // This call runs before subclass field initializers, so constructError can rely on
        // mException but not on fields the subclass initializes itself.
        constructError();
    }

    abstract public ErrorConstructor constructError();

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getPositiveButton() {
        return positiveButton;
    }

    public int getNegativeButton() {
        return negativeButton;
    }

}
