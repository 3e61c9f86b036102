/*
 * Splits a validator name with one regex into a kind word and a signed decimal, then picks a min
 * or max number validator; anything else throws.
 */
package kz.albevo.sdk.api.models.validators;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a validator from its API name: a kind and its value, e.g. "min:1900" or "number_max 10".
 */
public class ValidatorFactory {

    /**
     * Group 1 is the leading word, and any run without digits or signs after it is skipped, so
     * "min:1900" gives min and 1900.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^\\s*([A-Za-z_\\-]+)[^0-9+\\-]*([+\\-]?\\d+(?:\\.\\d+)?)\\s*$");

    public Validator getValidatorByName(String name) throws ValidatorUnrecognizedException {
        Matcher matcher = NAME_PATTERN.matcher(name == null ? "" : name);
        if (matcher.matches()) {
            // Underscores and hyphens are removed and case is folded, so "Number_Max" becomes
            // numbermax; min is tested before max.
            String kind = matcher.group(1).replaceAll("[_\\-]", "").toLowerCase(Locale.ROOT);
            String value = matcher.group(2);
            if (kind.contains("min")) {
                return new NumberMinValidator(value);
            }
            if (kind.contains("max")) {
                return new NumberMaxValidator(value);
            }
        }
        throw new ValidatorUnrecognizedException("Unknown validator: " + name);
    }
}
