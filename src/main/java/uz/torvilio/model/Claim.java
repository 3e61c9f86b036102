/*
 * Holds a claim under a fixed string key, with a raw title, Russian, Uzbek and English titles, and
 * a list of ClaimReason objects, and carries all of them through an Android Parcel. getTitle picks
 * a title from the current LocaleHelper locale: Uzbek when the locale is LOCALE_UZ and the Uzbek
 * title is non-empty, Russian in every other case. The title getters turn null into an empty
 * string, but the reason list is returned exactly as stored, null included. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order.
 */
package uz.torvilio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Locale;

import kz.albevo.sdk.api.models.exceptions.TranslationNotFoundException;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

public class Claim implements Parcelable {

    public static final String TITLE = "title";
    public static final String TITLE_RU = "title_ru";
    public static final String TITLE_UZ = "title_uz";
    public static final String TITLE_EN = "title_en";
    public static final String REASONS = "reasons";

    private static final String TAG = Logger.makeLogTag(Claim.class.getSimpleName());

    /**
     * Final and set only by a constructor; it appears in the missing-translation log message and
     * is written first to the parcel.
     */
    private final String mKey;
    private String mTitle;
    private String mTitleRu;
    private String mTitleUz;
    private String mTitleEng;

    private List<ClaimReason> mReasonList;

    public Claim(final String key) {
        mKey = key;

    }

    public String getKey() {
        return mKey;
    }

    public String getTitle() {
        return getLocalizedTitle();
    }

    /**
     * The English and raw titles are never chosen here. Example: locale LOCALE_UZ, mTitleUz null
     * and mTitleRu "A" logs a warning and returns "A"; if mTitleRu is also null, the result is "".
     */
    private String getLocalizedTitle() {
        final Locale locale = LocaleHelper.getInstance().getLocale();

        // Если выбрана руская локаль, то возвращвем только русский текст.
        if (LocaleHelper.LOCALE_RU.equals(locale))
            return getTitleRu();

            // Если выбрана узбекская локаль, то возвращвем только узбекский текст, но если
            // его нет, то пишем предупреждение в лог и вовзращаем русский текст.
        else if (LocaleHelper.LOCALE_UZ.equals(locale)) {

            // The Utils.isEmpty check triggers the Russian fallback, so an Uzbek title that fails
            // it is treated as missing.
            if (Utils.isEmpty(mTitleUz)) {
                final String message = String.format("titleUz not found: key = %s", mKey);
                // The exception is created only to attach a stack trace to the warning; it is not
                // thrown, so the caller still gets a string.
                Logger.w(TAG, message, new TranslationNotFoundException(message));
                return getTitleRu();
            }

            return mTitleUz;
        }

        // Во всех остальных случаях возвращаем русский текст.
        else {
            return getTitleRu();
        }
    }

    /**
     * Returns the raw title, which getTitle never uses; null becomes "".
     */
    public String getNotLocalizedTitle() {
        return mTitle == null ? "" : mTitle;
    }

    public String getTitleRu() {
        return mTitleRu == null ? "" : mTitleRu;
    }

    public String getTitleUz() {
        return mTitleUz == null ? "" : mTitleUz;
    }

    public String getTitleEng() {
        return mTitleEng == null ? "" : mTitleEng;
    }

    /**
     * Replaces all four titles at once; any of them may be null, which the getters then report as
     * "".
     */
    public void setTitle(final String title, final String rus, final String uzb, final String eng) {
        mTitle = title;
        mTitleRu = rus;
        mTitleUz = uzb;
        mTitleEng = eng;
    }


    public List<ClaimReason> getReasonList() {
        return mReasonList;
    }

    public void setReasonList(final List<ClaimReason> reasonList) {
        mReasonList = reasonList;
    }


    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or the fields
        // come back shifted.
        dest.writeString(this.mKey);
        dest.writeString(this.mTitle);
        dest.writeString(this.mTitleRu);
        dest.writeString(this.mTitleUz);
        dest.writeString(this.mTitleEng);
        // Writes each ClaimReason through its own writeToParcel; a null list is written as null
        // and read back as null.
        dest.writeTypedList(this.mReasonList);
    }

    private Claim(Parcel in) {
        this.mKey = in.readString();
        this.mTitle = in.readString();
        this.mTitleRu = in.readString();
        this.mTitleUz = in.readString();
        this.mTitleEng = in.readString();
        // Rebuilds the reasons with ClaimReason.CREATOR, so ClaimReason's write and read order
        // must also stay in step.
        this.mReasonList = in.createTypedArrayList(ClaimReason.CREATOR);
    }

    public static final Parcelable.Creator<Claim> CREATOR = new Parcelable.Creator<Claim>() {
        public Claim createFromParcel(Parcel source) {
            return new Claim(source);
        }

        public Claim[] newArray(int size) {
            return new Claim[size];
        }
    };
}
