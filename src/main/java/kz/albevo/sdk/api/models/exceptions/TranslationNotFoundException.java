/*
 * Checked exception whose only content is the message passed in.
 */
package kz.albevo.sdk.api.models.exceptions;

public class TranslationNotFoundException extends Exception {

    public TranslationNotFoundException(String message) {
        super(message);
    }
}
