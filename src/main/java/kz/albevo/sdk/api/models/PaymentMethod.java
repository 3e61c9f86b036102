/*
 * Holds one payment option (labels, a name, three URLs, a price and an auth flag) and moves it
 * between Android components as a Parcelable. Instances come from the eight-argument constructor,
 * which leaves the auth flag false, or from the nested Builder, which constructs first and then
 * applies the flag through setHasAuth. The Parcel constructor and writeToParcel must handle the
 * same nine fields in the same order, because a Parcel stores no field names. getLocalizedLabel
 * chooses a label from the locale held by the shared LocaleHelper instance.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

import kz.albevo.sdk.util.LocaleHelper;

public class PaymentMethod implements Parcelable {

    public final static int PRICE_INDEFINITE = -1;
    /**
     * {@code String} key to label
     */
    public static final String LABEL = "label";
    /**
     * {@code String} key to labelUz
     */
    public static final String LABEL_UZ = "label_uzb";
    /**
     * {@code String} key to labelEng
     */
    public static final String LABEL_ENG = "label_eng";
    /**
     * {@code String} key to name
     */
    public static final String NAME = "name";
    /**
     * {@code String} key to formUrl
     */
    public static final String FORM_URL = "formUrl";
    /**
     * {@code String} key to successUrl
     */
    public static final String SUCCESS_URL = "successUrl";
    /**
     * {@code String} key to errorUrl
     */
    public static final String ERROR_URL = "errorUrl";
    /**
     * {@code String} key to price
     */
    public static final String PRICE = "price";
    /**
     * {@code String} key to hasAuth
     */
    public static final String HAS_AUTH = "hasAuth";

    /**
     * Base label: getLocalizedLabel returns it for LOCALE_RU, for any locale other than LOCALE_UZ,
     * and as the Uzbek fallback.
     */
    private String mLabel;
    private String mLabelUz;
    private String mLabelEng;
    private String mName;
    private String mFormUrl;
    private String mSuccessUrl;
    private String mErrorUrl;
    /**
     * Plain int with no range check; the Builder leaves it at 0 when setPrice is never called.
     */
    private int mPrice;
    /**
     * Not a constructor argument, so it stays false until setHasAuth runs; the Builder and the
     * Parcel constructor are the paths that set it.
     */
    private boolean mHasAuth;

    public PaymentMethod(String label, String labelUz, String labelEng, String name, String formUrl, String successUrl, String errorUrl, int price) {
        mLabel = label;
        mLabelUz = labelUz;
        mLabelEng = labelEng;
        mName = name;
        mFormUrl = formUrl;
        mSuccessUrl = successUrl;
        mErrorUrl = errorUrl;
        mPrice = price;
    }

    /**
     * Reads seven strings, the price int and then the auth byte, exactly as writeToParcel writes
     * them; a new field must go at the same position in both methods, or every later field is read
     * from the wrong slot.
     */
    protected PaymentMethod(Parcel in) {
        mLabel = in.readString();
        mLabelUz = in.readString();
        mLabelEng = in.readString();
        mName = in.readString();
        mFormUrl = in.readString();
        mSuccessUrl = in.readString();
        mErrorUrl = in.readString();
        mPrice = in.readInt();
        // The flag travels as a single byte, and only the value 1 reads back as true, matching the
        // 1 or 0 written below.
        mHasAuth = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLabel);
        dest.writeString(mLabelUz);
        dest.writeString(mLabelEng);
        dest.writeString(mName);
        dest.writeString(mFormUrl);
        dest.writeString(mSuccessUrl);
        dest.writeString(mErrorUrl);
        dest.writeInt(mPrice);
        dest.writeByte((byte) (mHasAuth ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    public String getErrorUrl() {
        return mErrorUrl;
    }

    public String getFormUrl() {
        return mFormUrl;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getName() {
        return mName;
    }

    public int getPrice() {
        return mPrice;
    }

    public String getSuccessUrl() {
        return mSuccessUrl;
    }

    /**
     * Example: if the helper's locale equals LOCALE_UZ and mLabelUz is null or empty,
     * TextUtils.isEmpty is true and mLabel is returned; if mLabelUz is set, it is returned
     * instead. LOCALE_RU and every other locale yield mLabel.
     */
    public String getLocalizedLabel() {
        Locale locale = LocaleHelper.getInstance().getLocale();
        if (LocaleHelper.LOCALE_RU.equals(locale)) {
            return mLabel;
        } else if (LocaleHelper.LOCALE_UZ.equals(locale)) {
            if (TextUtils.isEmpty(mLabelUz)) {
                return mLabel;
            } else {
                return mLabelUz;
            }
        }
        return mLabel;
    }

    public boolean hasAuth() {
        return mHasAuth;
    }

    /**
     * Sets auth flag
     * @param hasAuth <code>true</code> if auth enabled
     *                <code>false</code> if no
     */
    public void setHasAuth(boolean hasAuth) {
        mHasAuth = hasAuth;
    }

    /**
     * Chainable accumulator whose setters return the same Builder; unset fields keep their Java
     * defaults (null, 0, false) when build runs.
     */
    public static class Builder {
        private String mErrorUrl;
        private String mFormUrl;
        private String mLabel;
        private String mName;
        private String mSuccessUrl;
        private String mLabelUz;
        private String mLabelEng;
        private int mPrice;
        private boolean mHasAuth;

        public Builder() {
        }

        public PaymentMethod build() {
            // The constructor has no auth parameter, so the flag is applied in a second step;
            // without setHasAuth here every built method would report false.
            PaymentMethod method = new PaymentMethod(mLabel, mLabelUz, mLabelEng, mName, mFormUrl, mSuccessUrl, mErrorUrl, mPrice);
            method.setHasAuth(mHasAuth);
            return method;
        }

        public Builder setErrorUrl(String errorUrl) {
            mErrorUrl = errorUrl;
            return this;
        }

        public Builder setFormUrl(String formUrl) {
            mFormUrl = formUrl;
            return this;
        }

        public Builder setHasAuth(boolean hasAuth) {
            mHasAuth = hasAuth;
            return this;
        }

        public Builder setLabel(String label) {
            mLabel = label;
            return this;
        }

        public Builder setLabelEng(String labelEng) {
            mLabelEng = labelEng;
            return this;
        }

        public Builder setLabelUz(String labelUz) {
            mLabelUz = labelUz;
            return this;
        }

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setPrice(int price) {
            mPrice = price;
            return this;
        }

        public Builder setSuccessUrl(String successUrl) {
            mSuccessUrl = successUrl;
            return this;
        }
    }
}
