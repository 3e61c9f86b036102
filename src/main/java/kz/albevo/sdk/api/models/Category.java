/*
 * Represents a category with an id, version, internal name, labels in three languages, an update
 * time string and a long web-view posting flag, and passes it as a Parcelable. getLocalizedLabel
 * picks a label for the current locale from LocaleHelper: the Uzbek label when the locale is Uzbek
 * and that label is present, and otherwise the Russian label. The update time is kept as an ISO
 * 8601 string and converted to and from Date through Utils. Parcel order is id, version, five
 * strings, then the flag.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import kz.albevo.sdk.api.models.exceptions.TranslationNotFoundException;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

public class Category implements Parcelable {

    public static final String CATEGORY_PARAMETERS = "parameters";
    public static final String CATEGORY_ID         = "id";
    public static final String CATEGORY_NAME       = "name";
    public static final String CATEGORY_LABEL      = "label";
    public static final String CATEGORY_LABEL_ENG  = "labelEng";
    public static final String CATEGORY_LABEL_UZ  = "labelUzb";
    public static final String CATEGORY_VERSION    = "version";
    public static final String CATEGORY_UPDATED_AT = "updatedAt";

    /**
     * The seven-argument constructor never sets isPostWebView, so it keeps this 0; only the Parcel
     * constructor and setIsPostWebViewValue change it.
     */
    public static final long DEFAULT_CATEGORY_IS_POST_WEBVIEW_VALUE = 0;

    private static final String TAG = Logger.makeLogTag("Category");

    private long   id;
    private long   version;
    private String name;
    private String label;
    private String labelEng;
    private String labelUz;
    private String updatedAt;
    private long isPostWebView = DEFAULT_CATEGORY_IS_POST_WEBVIEW_VALUE;


    public Category(long id, long version, String name, String label, String labelEng, String labelUz, String updatedAt) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.labelEng = labelEng;
        this.labelUz = labelUz;
        this.version = version;
        this.updatedAt = updatedAt;
    }

    public Category(Parcel in) {
        id = in.readLong();
        version = in.readLong();
        name = in.readString();
        label = in.readString();
        labelEng = in.readString();
        labelUz = in.readString();
        updatedAt = in.readString();
        isPostWebView = in.readLong();
    }

    /** @return localized string depending on current locale */
    public String getLocalizedLabel() {
        Locale curLocale = LocaleHelper.getInstance().getLocale();
        // Any locale other than Russian or Uzbek, English included, also falls through to the
        // Russian label; labelEng is never returned from this method.
        if (LocaleHelper.LOCALE_RU.equals(curLocale)) {
            return getLabelRus();
        } else if (LocaleHelper.LOCALE_UZ.equals(curLocale)) {
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the Russian
            // label. The warning carries a TranslationNotFoundException for its stack trace.
            if (TextUtils.isEmpty(labelUz)) {
                String message = String.format("labelUz not found: category_id = %s", id);
                Logger.w(TAG, message, new TranslationNotFoundException(message));
                return getLabelRus();
            } else {
                return labelUz;
            }
        } else {
            return getLabelRus();
        }
    }

    /** @return localized string depending on current locale */
    @Deprecated
    public String getLabel() {
        // Returns the same result as getLocalizedLabel; getNotLocalizedLabel returns the raw label
        // field instead.
        return getLocalizedLabel();
    }

    public Date getUpdatedAtDate() throws ParseException {
        // Throws ParseException when updatedAt does not parse with the "iso_8601" format.
        return Utils.formatDate(updatedAt, "iso_8601");
    }

    public void setUpdatedAt(Date updatedAt) {
        // The Date is stored back as a string under the same "iso_8601" format name that
        // getUpdatedAtDate parses with.
        this.updatedAt = Utils.formatDate(updatedAt, "iso_8601");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: two longs, five strings, then
        // isPostWebView.
        dest.writeLong(id);
        dest.writeLong(version);
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(labelEng);
        dest.writeString(labelUz);
        dest.writeString(updatedAt);
        dest.writeLong(isPostWebView);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Creator<Category>() {
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Category)) {
            return false;
        }

        Category category = (Category) o;

        if (id != category.id) {
            return false;
        }
        if (version != category.version) {
            return false;
        }
        // Every field is compared, isPostWebView included, which matches the set of fields that
        // hashCode mixes in.
        if (label != null ? !label.equals(category.label) : category.label != null) {
            return false;
        }
        if (labelEng != null ? !labelEng.equals(category.labelEng) : category.labelEng != null) {
            return false;
        }
        if (labelUz != null ? !labelUz.equals(category.labelUz) : category.labelUz != null) {
            return false;
        }
        if (name != null ? !name.equals(category.name) : category.name != null) {
            return false;
        }
        if (updatedAt != null ? !updatedAt.equals(category.updatedAt) : category.updatedAt != null) {
            return false;
        }
        return isPostWebView == category.isPostWebView;
    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (labelEng != null ? labelEng.hashCode() : 0);
        result = 31 * result + (labelUz != null ? labelUz.hashCode() : 0);
        result = 31 * result + (int) (version ^ (version >>> 32));
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        result = 31 * result + (int) (isPostWebView ^ (isPostWebView >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // The string ends with a newline, so concatenated categories print one per line.
        return "Category{"
            + "id="
            + id
            + ", name='"
            + name
            + '\''
            + ", label='"
            + label
            + '\''
            + ", labelEng='"
            + labelEng
            + '\''
            + ", labelUz='"
            + labelUz
            + '\''
            + ", version="
            + version
            + ", updatedAt='"
            + updatedAt
            + ", isPostWebView='"
            + isPostWebView
            + '\''
            + '}'
            + "\n";
    }

    /**
     * The result is never null, so whenever getLocalizedLabel falls back it returns at least "";
     * its Uzbek branch returns labelUz only when that label is non-empty, so that method never
     * returns null.
     */
    private String getLabelRus() {
        return label == null ? "" : label;
    }

    public long getId() {
        return id;
    }

    public long getIsPostWebView() {
        return isPostWebView;
    }

    public String getLabelEng() {
        // A null labelEng is turned into "", while getLabelUz returns its field as stored, null
        // included.
        return labelEng == null ? "" : labelEng;
    }

    public String getLabelUz() {
        return labelUz;
    }

    public String getName() {
        return name;
    }

    public String getNotLocalizedLabel() {
        // The raw Russian label, which unlike getLabelRus may be null.
        return label;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getVersion() {
        return version;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsPostWebViewValue(long value) {
        this.isPostWebView = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This String overload stores the value unchecked; a value that is not ISO 8601 surfaces only
     * later, as a ParseException from getUpdatedAtDate.
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
