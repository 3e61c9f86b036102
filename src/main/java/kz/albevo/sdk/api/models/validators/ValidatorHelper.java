package kz.albevo.sdk.api.models.validators;

final class ValidatorHelper {

    private ValidatorHelper() {
    }

    /**
     * The signed number in the text ("-12.5", "+3"), or Double.MIN_VALUE when there is none.
     */
    static double signedNumeric(String value) {
        if (value == null) {
            return Double.MIN_VALUE;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.MIN_VALUE;
        }
    }
}
