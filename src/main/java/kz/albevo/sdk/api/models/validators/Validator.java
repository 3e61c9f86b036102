package kz.albevo.sdk.api.models.validators;

import android.os.Parcelable;

/**
 * A rule a parameter value must pass.
 */
public interface Validator extends Parcelable {

    boolean isValid(String value);
}
