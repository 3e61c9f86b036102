/*
 * Checked exception carrying only the message it is given.
 */
package kz.albevo.sdk.api.models.exceptions;

public class HtmlValueNotFoundException extends Exception {

    public HtmlValueNotFoundException(String message) {
        super(message);
    }
}
