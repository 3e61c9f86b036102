/*
 * Checks that text parses to a number no greater than the bound mValue, and lets null or empty
 * text pass.
 */
package kz.albevo.sdk.api.models.validators;

import android.os.Parcel;
import android.text.TextUtils;

/**
 * A number must be at most the value; an empty value passes, text that is no number fails.
 */
public class NumberMaxValidator extends ValueValidator {

    public NumberMaxValidator(String value) {
        super(value);
    }

    public NumberMaxValidator(double value) {
        super(value);
    }

    protected NumberMaxValidator(Parcel in) {
        super(in);
    }

    public static final Creator<NumberMaxValidator> CREATOR = new Creator<NumberMaxValidator>() {
        @Override
        public NumberMaxValidator createFromParcel(Parcel in) {
            return new NumberMaxValidator(in);
        }

        @Override
        public NumberMaxValidator[] newArray(int size) {
            return new NumberMaxValidator[size];
        }
    };

    @Override
    double defaultInvalidValue() {
        // If this were the bound, every finite parsed number would pass.
        return Double.POSITIVE_INFINITY;
    }

    @Override
    public boolean isValid(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        double number = ValidatorHelper.signedNumeric(value);
        // Double.MIN_VALUE marks text that does not parse. With bound 10, "12" fails, " 7 " passes
        // after trimming, and "abc" or a blank string fails.
        return number != Double.MIN_VALUE && number <= mValue;
    }
}
