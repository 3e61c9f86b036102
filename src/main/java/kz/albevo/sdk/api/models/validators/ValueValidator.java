/*
 * Adds a double value to a named validator; the value is written to the Parcel after the name, and
 * it joins the name in equality and hashing.
 */
package kz.albevo.sdk.api.models.validators;

import android.os.Parcel;

public abstract class ValueValidator extends NameValidator {
    protected final double mValue;

    ValueValidator(String value) {
        double newValue = ValidatorHelper.signedNumeric(value);
        // A parse result equal to Double.MIN_VALUE is replaced by the subclass's
        // defaultInvalidValue.
        mValue = (newValue == Double.MIN_VALUE) ? defaultInvalidValue() : newValue;

        // Only this string constructor sets the name, to empty; the double constructor leaves it
        // as inherited, null unless a subclass sets it.
        mName = "";
    }

    public ValueValidator(double value) {
        mValue = value;
    }

    public ValueValidator(Parcel in) {
        super(in);
        mValue = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(mValue);
    }

    abstract double defaultInvalidValue();

    public double getValue() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ValueValidator)) return false;
        if (!super.equals(o)) return false;

        ValueValidator that = (ValueValidator) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based hash below.
        return Double.compare(that.mValue, mValue) == 0;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp = Double.doubleToLongBits(mValue);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
