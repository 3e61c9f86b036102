/*
 * Parcelable reason inside a Claim, identified by a key. It holds its text in several languages,
 * an admin text and a flag for whether the original advert is required. getText chooses by the
 * current app locale in the same way Claim chooses titles. Russian is used for the Russian locale
 * and for every other locale except Uzbek. Uzbek falls back to Russian, with a logged warning,
 * when its text is empty. All fields except the key are set after construction.
 */
package uz.avtoelon.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import kz.albevo.sdk.api.models.exceptions.TranslationNotFoundException;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

public class ClaimReason implements Parcelable {

    private static final String TAG = Logger.makeLogTag("ClaimReason");
    public static final Parcelable.Creator<ClaimReason> CREATOR = new Parcelable.Creator<ClaimReason>() {
        @Override
        public ClaimReason createFromParcel(Parcel source) {
            return new ClaimReason(source);
        }

        @Override
        public ClaimReason[] newArray(int size) {
            return new ClaimReason[size];
        }
    };
    public static final String ORIGINAL_ADVERT_REQUIRED = "originalAdvertIsRequired";
    public static final String ADMIN_TEXT = "adminText";
    public static final String TEXT = "text";
    public static final String TEXT_RU = "text_ru";
    public static final String TEXT_UZ = "text_uz";
    public static final String TEXT_EN = "text_en";

    private final String mKey;
    private String mText;
    private String mTextRu;
    private String mTextUz;
    private String mTextEng;
    private String mAdminText;

    /**
     * Defaults to false until setOriginalAdvertRequired is called. It is sent through the parcel
     * as a single byte.
     */
    private boolean mIsOriginalAdvertRequired;

    public ClaimReason(String key) {
        mKey = key;
    }

    public String getText() {
        return getLocalizedText();
    }

    /**
     * Example: under the Uzbek locale with mTextUz set to "", a warning naming the key is logged
     * and the Russian text is returned. mTextEng is never chosen here.
     */
    private String getLocalizedText() {
        Locale locale = LocaleHelper.getInstance().getLocale();

        if (LocaleHelper.LOCALE_RU.equals(locale)) {
            return getTextRu();

        } else if (LocaleHelper.LOCALE_UZ.equals(locale)) {
            if (Utils.isEmpty(mTextUz)) {
                String message = String.format("textUz not found: key = %s", mKey);
                // Logged only and not thrown, so getText always returns a string, at worst an
                // empty one.
                Logger.w(TAG, message, new TranslationNotFoundException(message));

                return getTextRu();
            }

            return mTextUz;
        }

        return getTextRu();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the private Parcel constructor exactly, or
        // every later field is read shifted.
        dest.writeString(this.mKey);
        dest.writeString(this.mText);
        dest.writeString(this.mTextRu);
        dest.writeString(this.mTextUz);
        dest.writeString(this.mTextEng);
        dest.writeString(this.mAdminText);
        // Stored as 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.mIsOriginalAdvertRequired ? (byte) 1 : (byte) 0);
    }

    private ClaimReason(Parcel in) {
        this.mKey = in.readString();
        this.mText = in.readString();
        this.mTextRu = in.readString();
        this.mTextUz = in.readString();
        this.mTextEng = in.readString();
        this.mAdminText = in.readString();
        this.mIsOriginalAdvertRequired = in.readByte() != 0;
    }

    public String getAdminText() {
        // Unlike the text getters, this returns null as is when no admin text was set.
        return mAdminText;
    }

    public String getKey() {
        return mKey;
    }

    public String getNotLocalizedText() {
        // The text getters map null to "" so callers can use the result without null checks.
        return mText == null ? "" : mText;
    }

    public String getTextEng() {
        return mTextEng == null ? "" : mTextEng;
    }

    public String getTextRu() {
        return mTextRu == null ? "" : mTextRu;
    }

    public String getTextUz() {
        return mTextUz == null ? "" : mTextUz;
    }

    public boolean isOriginalAdvertRequired() {
        return mIsOriginalAdvertRequired;
    }

    public void setAdminText(String adminText) {
        mAdminText = adminText;
    }

    public void setOriginalAdvertRequired(boolean originalAdvertRequired) {
        mIsOriginalAdvertRequired = originalAdvertRequired;
    }

    public void setText(String text, String textRu, String textUz, String textEng) {
        mText = text;
        mTextRu = textRu;
        mTextUz = textUz;
        mTextEng = textEng;
    }

}
