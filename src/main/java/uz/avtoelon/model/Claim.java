/*
 * Parcelable item identified by a key, carrying titles in several languages and a list of
 * ClaimReason entries. getTitle picks a title from the current app locale. Russian is used for the
 * Russian locale and for every locale other than Uzbek. Uzbek falls back to Russian with a logged
 * warning when its text is empty. The separate titles and the reason list are set after
 * construction through setters.
 */
package uz.avtoelon.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Locale;

import kz.albevo.sdk.api.models.exceptions.TranslationNotFoundException;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

public class Claim implements Parcelable {

    private static final String TAG = Logger.makeLogTag("Claim");
    public static final Parcelable.Creator<Claim> CREATOR = new Parcelable.Creator<Claim>() {
        @Override
        public Claim createFromParcel(Parcel source) {
            return new Claim(source);
        }

        @Override
        public Claim[] newArray(int size) {
            return new Claim[size];
        }
    };
    public static final String REASONS = "reasons";
    public static final String TITLE = "title";
    public static final String TITLE_RU = "title_ru";
    public static final String TITLE_UZ = "title_uz";
    public static final String TITLE_EN = "title_en";

    private final String mKey;

    private String mTitle;
    private String mTitleRu;
    private String mTitleUz;
    private String mTitleEng;

    private List<ClaimReason> mReasonList;

    public Claim(String key) {
        mKey = key;
    }

    public String getTitle() {
        return getLocalizedTitle();
    }

    /**
     * Example: under the Uzbek locale with mTitleUz null or empty, a warning is logged and
     * getTitleRu() is returned. mTitleEng is never chosen here, even for English.
     */
    private String getLocalizedTitle() {
        Locale locale = LocaleHelper.getInstance().getLocale();

        if (LocaleHelper.LOCALE_RU.equals(locale)) {
            return getTitleRu();

        } else if (LocaleHelper.LOCALE_UZ.equals(locale)) {
            if (Utils.isEmpty(mTitleUz)) {
                String message = String.format("titleUz not found: key = %s", mKey);
                // The exception goes into the log only and is not thrown, so the caller still gets
                // a title.
                Logger.w(TAG, message, new TranslationNotFoundException(message));

                return getTitleRu();
            }

            return mTitleUz;
        }

        return getTitleRu();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the same order the private Parcel constructor reads them.
        // Adding a field means changing both places in step.
        dest.writeString(this.mKey);
        dest.writeString(this.mTitle);
        dest.writeString(this.mTitleRu);
        dest.writeString(this.mTitleUz);
        dest.writeString(this.mTitleEng);
        // A null list is written as a marker that createTypedArrayList reads back as null, so a
        // missing reason list survives the round trip as null.
        dest.writeTypedList(this.mReasonList);
    }

    private Claim(Parcel in) {
        this.mKey = in.readString();
        this.mTitle = in.readString();
        this.mTitleRu = in.readString();
        this.mTitleUz = in.readString();
        this.mTitleEng = in.readString();
        this.mReasonList = in.createTypedArrayList(ClaimReason.CREATOR);
    }

    public String getKey() {
        return mKey;
    }

    public String getNotLocalizedTitle() {
        // The title getters turn null into an empty string, but getReasonList can still return
        // null.
        return mTitle == null ? "" : mTitle;
    }

    public List<ClaimReason> getReasonList() {
        return mReasonList;
    }

    public String getTitleEng() {
        return mTitleEng == null ? "" : mTitleEng;
    }

    public String getTitleRu() {
        return mTitleRu == null ? "" : mTitleRu;
    }

    public String getTitleUz() {
        return mTitleUz == null ? "" : mTitleUz;
    }

    public void setReasonList(List<ClaimReason> reasonList) {
        mReasonList = reasonList;
    }

    public void setTitle(String title, String titleRu, String titleUz, String titleEng) {
        mTitle = title;
        mTitleRu = titleRu;
        mTitleUz = titleUz;
        mTitleEng = titleEng;
    }

}
