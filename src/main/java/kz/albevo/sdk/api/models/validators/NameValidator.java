/*
 * Base for validators whose only state is a name string: the name is written to a Parcel in one
 * slot, and it alone decides equality and hash code.
 */
package kz.albevo.sdk.api.models.validators;

import android.os.Parcel;

public abstract class NameValidator implements Validator {
    protected String mName;

    public NameValidator() {
    }

    public NameValidator(Parcel in) {
        // Reads the slot that writeToParcel writes first; subclasses read their own fields after
        // this call.
        mName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return mName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NameValidator)) return false;

        NameValidator v = (NameValidator) o;

        return mName != null ? mName.equals(v.mName) : v.mName == null;
    }

    @Override
    public int hashCode() {
        return mName != null ? mName.hashCode() : 0;
    }
}
