/*
 * Holds one reason inside a claim, under a fixed key: a raw text, Russian, Uzbek and English
 * texts, an admin text, and a flag for whether the original advert is required. Android Parcel can
 * carry all of it. getText chooses a text from the current LocaleHelper locale. It gives Uzbek
 * only when the locale is LOCALE_UZ and the Uzbek text is non-empty, and Russian otherwise. The
 * text getters map null to "", but getAdminText can return null. The CREATOR is what Claim uses to
 * rebuild its reason list.
 */
package uz.torvilio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import kz.albevo.sdk.api.models.exceptions.TranslationNotFoundException;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

public class ClaimReason implements Parcelable {

    public static final String ADMIN_TEXT = "adminText";
    public static final String ORIGINAL_ADVERT_REQUIRED = "originalAdvertIsRequired";
    public static final String TEXT = "text";
    public static final String TEXT_RU = "text_ru";
    public static final String TEXT_UZ = "text_uz";
    public static final String TEXT_EN = "text_en";

    private static final String TAG = Logger.makeLogTag(ClaimReason.class.getSimpleName());

    private final String mKey;
    private String mText;
    private String mTextRu;
    private String mTextUz;
    private String mTextEng;
    private String mAdminText;
    /**
     * Defaults to false until set; it is stored in the parcel as a single byte.
     */
    private boolean mIsOriginalAdvertRequired;

    public ClaimReason(final String key) {
        mKey = key;
    }

    public boolean isOriginalAdvertRequired() {
        return mIsOriginalAdvertRequired;
    }

    public void setOriginalAdvertRequired(final boolean originalAdvertRequired) {
        mIsOriginalAdvertRequired = originalAdvertRequired;
    }

    public String getText() {
        return getLocalizedText();
    }

    /**
     * As in Claim, English and raw text are never picked. Example: locale LOCALE_UZ with mTextUz
     * "" and mTextRu "B" logs a warning keyed by mKey and returns "B"; with locale LOCALE_RU, "B"
     * is returned directly, even if an Uzbek text exists.
     */
    private String getLocalizedText() {
        final Locale locale = LocaleHelper.getInstance().getLocale();

        // Если выбрана руская локаль, то возвращвем только русский текст.
        if (LocaleHelper.LOCALE_RU.equals(locale))
            return getTextRu();

            // Если выбрана узбекская локаль, то возвращвем только узбекский текст, но если
            // его нет, то пишем предупреждение в лог и вовзращаем русский текст.
        else if (LocaleHelper.LOCALE_UZ.equals(locale)) {

            // An Uzbek text that Utils.isEmpty reports as empty counts as missing and triggers the
            // Russian fallback.
            if (Utils.isEmpty(mTextUz)) {
                final String message = String.format("textUz not found: key = %s", mKey);
                // Only logs the exception with the warning; nothing is thrown.
                Logger.w(TAG, message, new TranslationNotFoundException(message));
                return getTextRu();
            }

            return mTextUz;
        }

        // Во всех остальных случаях возвращаем русский текст.
        else
            return getTextRu();
    }

    /**
     * Returns the raw text, which getText never considers; null becomes "".
     */
    public String getNotLocalizedText() {
        return mText == null ? "" : mText;
    }

    public String getTextRu() {
        return mTextRu == null ? "" : mTextRu;
    }

    public String getTextUz() {
        return mTextUz == null ? "" : mTextUz;
    }

    public String getTextEng() {
        return mTextEng == null ? "" : mTextEng;
    }

    /**
     * Sets all four texts together; null values are allowed and read as "" by the getters.
     */
    public void setText(final String text, final String rus, final String uzb, final String eng) {
        mText = text;
        mTextRu = rus;
        mTextUz = uzb;
        mTextEng = eng;
    }

    /**
     * Unlike the text getters, this returns the stored value as is, so callers must handle null.
     */
    public String getAdminText() {
        return mAdminText;
    }

    public void setAdminText(final String adminText) {
        mAdminText = adminText;
    }

    public String getKey() {
        return mKey;
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are part of the parceled state.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must follow the same order as the reads in the Parcel constructor; adding a
        // field means changing both.
        dest.writeString(this.mKey);
        dest.writeString(this.mText);
        dest.writeString(this.mTextRu);
        dest.writeString(this.mTextUz);
        dest.writeString(this.mTextEng);
        dest.writeString(this.mAdminText);
        // A Parcel has no boolean writer used here, so the flag is encoded as byte 1 for true and
        // 0 for false.
        dest.writeByte(this.mIsOriginalAdvertRequired ? (byte) 1 : (byte) 0);
    }

    private ClaimReason(Parcel in) {
        this.mKey = in.readString();
        this.mText = in.readString();
        this.mTextRu = in.readString();
        this.mTextUz = in.readString();
        this.mTextEng = in.readString();
        this.mAdminText = in.readString();
        // Any non-zero byte is read as true, which matches the 1/0 written by writeToParcel.
        this.mIsOriginalAdvertRequired = in.readByte() != 0;
    }

    /**
     * Claim's Parcel constructor reads its typed reason list through this creator, and newArray
     * only allocates an empty array of the given size.
     */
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
}
