/*
 * Checks that text parses to a number no smaller than the bound mValue, and lets null or empty
 * text pass.
 */
package kz.albevo.sdk.api.models.validators;

import android.os.Parcel;
import android.text.TextUtils;

/**
 * A number must be at least the value; an empty value passes, text that is no number fails.
 */
public class NumberMinValidator extends ValueValidator {

    public NumberMinValidator(String value) {
        super(value);
    }

    public NumberMinValidator(double value) {
        super(value);
    }

    protected NumberMinValidator(Parcel in) {
        super(in);
    }

    public static final Creator<NumberMinValidator> CREATOR = new Creator<NumberMinValidator>() {
        @Override
        public NumberMinValidator createFromParcel(Parcel in) {
            return new NumberMinValidator(in);
        }

        @Override
        public NumberMinValidator[] newArray(int size) {
            return new NumberMinValidator[size];
        }
    };

    @Override
    double defaultInvalidValue() {
        // If this were the bound, every finite parsed number would pass.
        return Double.NEGATIVE_INFINITY;
    }

    @Override
    public boolean isValid(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        double number = ValidatorHelper.signedNumeric(value);
        // Text that does not parse yields Double.MIN_VALUE and fails. With bound 1900, "2001"
        // passes, while "1850", "n/a" and "1e3" (read as 1000) fail.
        return number != Double.MIN_VALUE && number >= mValue;
    }
}
