/*
 * Checked exception that ValidatorFactory throws for a name it cannot parse.
 */
package kz.albevo.sdk.api.models.validators;

public class ValidatorUnrecognizedException extends Exception {

    public ValidatorUnrecognizedException(String message) {
        super(message);
    }
}
