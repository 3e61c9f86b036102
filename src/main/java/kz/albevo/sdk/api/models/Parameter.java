/*
 * Holds one parameter definition: ids, version, name, per-language labels, flags, a type, a list
 * of validators and a descriptor of HTML values. Every constructor except the Parcel one goes
 * through the fifteen-argument constructor. The Parcel constructor and writeToParcel must keep the
 * same field order. getLocalizedLabel picks display text by the current LocaleHelper locale, and
 * setLabel writes back using the same choice. validate runs the validators in list order and
 * reports the first one that rejects a value.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kz.albevo.sdk.api.models.exceptions.TranslationNotFoundException;
import kz.albevo.sdk.api.models.validators.Validator;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

/**
 * Class which represents parameter model.
 */
public class Parameter implements Parcelable{
	/**
	 * Tag for the warnings and errors logged by getLocalizedLabel and getParameterTypeByName.
	 */
	private static final String TAG = Logger.makeLogTag("Parameter");

	/**
	 * Parent id filled in by the two shorter constructors, which take none.
	 */
	public static final long DEFAULT_PARENT_ID = -1L;
	public static final String DEFAULT_PARENT_NAME = "unknown";

	public static final String PARAMETER_ID = "id";
	public static final String PARAMETER_VERSION = "version";
	public static final String PARAMETER_NAME = "name";
	public static final String PARAMETER_LABEL = "label";
	public static final String PARAMETER_LABEL_ENG = "labelEng";
	public static final String PARAMETER_LABEL_UZ = "labelUzb";
	public static final String PARAMETER_FORM_LABEL = "formLabel";
	public static final String PARAMETER_UPDATED_AT = "updatedAt";
	public static final String PARAMETER_REQUIRED = "required";
	public static final String PARAMETER_IS_MODERATED = "is_moderated";
	public static final String PARAMETER_HAS_DEPENDENTS = "has_dependents";
	public static final String PARAMETER_TYPE = "type";
	public static final String PARAMETER_PARENT_ID = "parent_id";
	public static final String PARAMETER_HTML = "html";
	public static final String PARAMETER_VALIDATORS = "validators";

	private long mId;
	private long mParentId;
	private long mVersion;
	private String mName;
	private String mLabel;
	private String mLabelEng;
	private String mLabelUz;
	private String mFormLabel;
	private String mUpdatedAt;
	private boolean mRequired;
	private boolean mModerated;
	private boolean mHasDependents;
	private ParameterType mType;
	private List<Validator> mValidators;

	private HtmlValuesDescriptor mHtmlValuesDescriptor;

	public Parameter(long id, long version, String name, String label, String formLabel,
			String updatedAt, boolean required, boolean isModerated, boolean hasDependents,
			ParameterType type, List<Validator> validator, HtmlValuesDescriptor htmlValuesDescriptor) {
		// The English and Uzbek labels are left null, so under the Uzbek locale getLocalizedLabel
		// falls back to the form label.
		this(id, DEFAULT_PARENT_ID, version, name, label, null, null, formLabel, updatedAt,
		   	required, isModerated, hasDependents, type, validator, htmlValuesDescriptor);
	}

	public Parameter(long id, long version, String name, String labelRus, String labelEng, String labelUz,
			String formLabel, String updatedAt, boolean required, boolean isModerated, boolean hasDependents,
			ParameterType type, List<Validator> validators, HtmlValuesDescriptor htmlValuesDescriptor) {
		this(id, DEFAULT_PARENT_ID, version, name, labelRus, labelEng,
				labelUz, formLabel, updatedAt, required, isModerated, hasDependents, type, validators,
				htmlValuesDescriptor);
	}

	/**
	 * Creates parameter object
	 *
	 * @param id           - parameter id
	 * @param parentId     - id of parent parameter (which has dependent fields)
	 * @param version      - parameter version
	 * @param name         - parameter name
	 * @param label        - parameter label
	 * @param labelEng     - parameter label eng
	 * @param labelUz      - parameter label uz
	 * @param formLabel    - parameter form label
	 * @param updatedAt    - date of last update in string format iso 8601
	 * @param required     - is parameter required
	 * @param isModerated  - is parameter moderated
	 * @param hasDependents - indicates if parameter has dependent fields
	 * @param type         - parameter type (boolean, enum, float, integer, string, timestamp, unknown)
	 * @param validators   - list of validators for this parameter
	 */
	public Parameter(long id, long parentId, long version, String name, String label,
			String labelEng, String labelUz, String formLabel, String updatedAt,
			  boolean required, boolean isModerated, boolean hasDependents, ParameterType type,
			  List<Validator> validators, HtmlValuesDescriptor htmlValuesDescriptor) {
		mId = id;
		mParentId = parentId;
		mVersion = version;
		mName = name;
		mLabel = label;
		mLabelEng = labelEng;
		mLabelUz = labelUz;
		mFormLabel = formLabel;
		mUpdatedAt = updatedAt;
		mRequired = required;
		mModerated = isModerated;
		mHasDependents = hasDependents;
		mType = type;
		mValidators = validators;
		mHtmlValuesDescriptor = htmlValuesDescriptor;
	}

	/**
	 *
	 * Initialize parameter with copying current attributes from given parameter to new instance;
	 * the validators list and the html values descriptor are shared, not copied
	 *
	 */
	public Parameter(Parameter parameter) {
		this(parameter.mId,
		   	parameter.mParentId,
		   	parameter.mVersion,
		   	parameter.mName,
		   	parameter.mLabel,
			parameter.mLabelEng,
			parameter.mLabelUz,
			parameter.mFormLabel,
			parameter.mUpdatedAt,
			parameter.mRequired,
			parameter.mModerated,
			parameter.mHasDependents,
			parameter.mType,
			parameter.mValidators,
			parameter.mHtmlValuesDescriptor
		);
	}

	/**
	 * Creates parameter object from parcel
	 *
	 * @param in - parcel from where object should be created
	 */
	public Parameter(Parcel in) {
		// Fields are read in exactly the order writeToParcel writes them, so any change on one
		// side must be made on the other.
		mId = in.readLong();
		mParentId = in.readLong();
		mVersion = in.readLong();
		mName = in.readString();
		mLabel = in.readString();
		mLabelEng = in.readString();
		mLabelUz = in.readString();
		mFormLabel = in.readString();
		mUpdatedAt = in.readString();
		// Booleans travel as single bytes, 1 for true and 0 for false.
		mRequired = in.readByte() == 1;
		mModerated = in.readByte() == 1;
		mHasDependents = in.readByte() == 1;
		// The type travels as its enum name; valueOf throws IllegalArgumentException for a name no
		// constant has.
		mType = ParameterType.valueOf(in.readString());
		// A fresh list is filled from the parcel, so the object read back does not share its
		// validator list with the one that was written.
		mValidators = new ArrayList<>();
		in.readList(mValidators, Validator.class.getClassLoader());
		// A descriptor written as null comes back as null.
		mHtmlValuesDescriptor = in.readParcelable(HtmlValuesDescriptor.class.getClassLoader());
	}

	/**
	 * @deprecated use {@link #getLocalizedLabel()}
	 */
	@Deprecated
	public String getFormLabel() {
		// Returns the localized label, not the stored form label; getNotLocalizedFormLabel gives
		// the raw value.
		return getLocalizedLabel();
	}

	public String getLocalizedLabel() {
		// Russian and every locale other than Uzbek use the form label, never mLabel or the
		// English label. Only the Uzbek locale has its own label. When Utils.isEmpty reports that
		// label empty, a warning with a TranslationNotFoundException is logged and the form label
		// is used instead.
		final Locale locale = LocaleHelper.getInstance().getLocale();
		if (LocaleHelper.LOCALE_RU.equals(locale)) {
			return getLabelRus();
		} else if (LocaleHelper.LOCALE_UZ.equals(locale)) {
			if (Utils.isEmpty(mLabelUz)) {
				final String errText = String.format("labelUz not found: parameter_id = %s", mId);
				Logger.w(TAG, errText, new TranslationNotFoundException(errText));
				return getLabelRus();
			} else {
				return mLabelUz;
			}
		} else {
			return getLabelRus();
		}
	}

	/**
	 * Allows to get updatedAt date of {@link Parameter} object.
	 * The stored value is parsed as iso 8601.
	 */
	public Date getUpdatedAtDate() throws ParseException {
		return Utils.formatDate(mUpdatedAt, "iso_8601");
	}

	/**
	 * Allows to get list of {@link HtmlValue} objects of this parameter
	 */
	public List<HtmlValue> getHtmlValues() {
		// Requires a non-null descriptor, which supplies the list; getPopularValues has the same
		// requirement.
		return mHtmlValuesDescriptor.getHtmlValues();
	}

	/**
	 * Allows to get list of popular {@link HtmlValue} objects of this parameter
	 */
	public List<HtmlValue> getPopularValues() {
		return mHtmlValuesDescriptor.getPopularValues();
	}

	/**
	 * Allows to set label provided by user, depends on user locale
	 * @param label String which represents user provided label
	 */
	public void setLabel(String label) {
		// Mirrors getLocalizedLabel: under the Uzbek locale it sets the Uzbek label, and otherwise
		// the form label, which Russian and other locales read back. mLabel is never changed here.
		final Locale locale = LocaleHelper.getInstance().getLocale();
		if (LocaleHelper.LOCALE_UZ.equals(locale)) {
			mLabelUz = label;
		} else {
			mFormLabel = label;
		}
	}

	public Validator validate(String changed) {
		// Returns the first validator in list order whose isValid rejects the value, or null when
		// all accept it or the list is empty; the list itself must not be null.
		for (Validator validator : mValidators) {
			if (!validator.isValid(changed)) {
				return validator;
			}
		}
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order defines the parcel layout that the Parcel constructor reads.
		dest.writeLong(mId);
		dest.writeLong(mParentId);
		dest.writeLong(mVersion);
		dest.writeString(mName);
		dest.writeString(mLabel);
		dest.writeString(mLabelEng);
		dest.writeString(mLabelUz);
		dest.writeString(mFormLabel);
		dest.writeString(mUpdatedAt);
		dest.writeByte((byte) (mRequired ? 1 : 0));
		dest.writeByte((byte) (mModerated ? 1 : 0));
		dest.writeByte((byte) (mHasDependents ? 1 : 0));
		// The type is written by name, so it must not be null at this point.
		dest.writeString(mType.name());
		dest.writeList(mValidators);
		dest.writeParcelable(mHtmlValuesDescriptor, flags);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Because instanceof is used, a subclass instance can equal a Parameter when all the
		// fields match.
		if (!(o instanceof Parameter)) {
			return false;
		}

		Parameter parameter = (Parameter) o;

		if (mId != parameter.mId) {
			return false;
		}
		if (mVersion != parameter.mVersion) {
			return false;
		}
		if (mParentId != parameter.mParentId) {
			return false;
		}
		if (mRequired != parameter.mRequired) {
			return false;
		}
		if (mModerated != parameter.mModerated) {
			return false;
		}
		if (mHasDependents != parameter.mHasDependents) {
			return false;
		}
		// Strings, the validator list and the descriptor compare by content, and two nulls count
		// as equal.
		if (mName != null ? !mName.equals(parameter.mName) : parameter.mName != null) {
			return false;
		}
		if (mLabel != null ? !mLabel.equals(parameter.mLabel) : parameter.mLabel != null) {
			return false;
		}
		if (mLabelEng != null ? !mLabelEng.equals(parameter.mLabelEng) : parameter.mLabelEng != null) {
			return false;
		}
		if (mLabelUz != null ? !mLabelUz.equals(parameter.mLabelUz) : parameter.mLabelUz != null) {
			return false;
		}
		if (mFormLabel != null ? !mFormLabel.equals(parameter.mFormLabel) : parameter.mFormLabel != null) {
			return false;
		}
		if (mUpdatedAt != null ? !mUpdatedAt.equals(parameter.mUpdatedAt) : parameter.mUpdatedAt != null) {
			return false;
		}
		if (mType != parameter.mType) {
			return false;
		}
		if (mValidators != null ? !mValidators.equals(parameter.mValidators) : parameter.mValidators
				!= null) {
			return false;
		}
		return mHtmlValuesDescriptor != null ? mHtmlValuesDescriptor.equals(parameter.mHtmlValuesDescriptor) : parameter.mHtmlValuesDescriptor == null;

	}

	@Override
	public int hashCode() {
		// Combines the same fields that equals compares, folding each long's high half into its
		// low half, so equal parameters hash alike.
		int result = (int) (mId ^ (mId >>> 32));
		result = 31 * result + (int) (mVersion ^ (mVersion >>> 32));
		result = 31 * result + (int) (mParentId ^ (mParentId >>> 32));
		result = 31 * result + (mName != null ? mName.hashCode() : 0);
		result = 31 * result + (mLabel != null ? mLabel.hashCode() : 0);
		result = 31 * result + (mLabelEng != null ? mLabelEng.hashCode() : 0);
		result = 31 * result + (mLabelUz != null ? mLabelUz.hashCode() : 0);
		result = 31 * result + (mFormLabel != null ? mFormLabel.hashCode() : 0);
		result = 31 * result + (mUpdatedAt != null ? mUpdatedAt.hashCode() : 0);
		result = 31 * result + (mRequired ? 1 : 0);
		result = 31 * result + (mModerated ? 1 : 0);
		result = 31 * result + (mHasDependents ? 1 : 0);
		result = 31 * result + (mType != null ? mType.hashCode() : 0);
		result = 31 * result + (mValidators != null ? mValidators.hashCode() : 0);
		result = 31 * result + (mHtmlValuesDescriptor != null ? mHtmlValuesDescriptor.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "Parameter{" +
			   "id=" + mId +
			   ", parentId=" + mParentId +
			   ", version=" + mVersion +
			   ", name='" + mName + '\'' +
			   ", label='" + mLabel + '\'' +
			   ", labelEng='" + mLabelEng + '\'' +
			   ", labelUz='" + mLabelUz + '\'' +
			   ", formLabel='" + mFormLabel + '\'' +
			   ", updatedAt='" + mUpdatedAt + '\'' +
			   ", required=" + mRequired +
			   ", moderated=" + mModerated +
			   ", hasDependents=" + mHasDependents +
			   ", type=" + mType +
			   ", validators=" + mValidators +
			   ", htmlValuesDescriptor=" + mHtmlValuesDescriptor +
			   '}';
	}

	/**
	 * Case is ignored by upper-casing with Locale.ROOT, so "integer" gives INTEGER on any device
	 * locale. An unmatched name such as "date" is logged and yields UNKNOWN; null yields UNKNOWN
	 * without logging.
	 */
	public static ParameterType getParameterTypeByName(String typeName) {
		if (typeName != null) {
			try {
				return ParameterType.valueOf(typeName.toUpperCase(Locale.ROOT));
			} catch (IllegalArgumentException e) {
				Logger.e(TAG, e.getLocalizedMessage(), e);
			}
		}
		return ParameterType.UNKNOWN;
	}

	/**
	 * Returns the form label, not mLabel, with null turned into an empty string, so the Russian
	 * and fallback paths of getLocalizedLabel never return null.
	 */
	private String getLabelRus() {
		return (mFormLabel == null) ? "" : mFormLabel;
	}

	public HtmlValuesDescriptor getHtmlValuesDescriptor() {
		return mHtmlValuesDescriptor;
	}

	public long getId() {
		return mId;
	}

	public String getLabel() {
		return mLabel;
	}

	public String getLabelEng() {
		return mLabelEng;
	}

	public String getLabelUz() {
		return mLabelUz;
	}

	public String getName() {
		return mName;
	}

	/**
	 * Raw form label, possibly null, whatever the locale.
	 */
	public String getNotLocalizedFormLabel() {
		return mFormLabel;
	}

	public long getParentId() {
		return mParentId;
	}

	public ParameterType getType() {
		return mType;
	}

	public String getUpdatedAt() {
		return mUpdatedAt;
	}

	public List<Validator> getValidators() {
		return mValidators;
	}

	public long getVersion() {
		return mVersion;
	}

	public boolean hasDependents() {
		return mHasDependents;
	}

	public boolean isModerated() {
		return mModerated;
	}

	public boolean isRequired() {
		return mRequired;
	}

	/**
	 * The form label is what getLocalizedLabel shows for every locale except Uzbek.
	 */
	public void setFormLabel(String formLabel) {
		mFormLabel = formLabel;
	}

	public void setHasDependents(boolean hasDependents) {
		mHasDependents = hasDependents;
	}

	public void setHtmlValuesDescriptor(HtmlValuesDescriptor htmlValuesDescriptor) {
		mHtmlValuesDescriptor = htmlValuesDescriptor;
	}

	public void setId(long id) {
		mId = id;
	}

	public void setLabelEng(String labelEng) {
		mLabelEng = labelEng;
	}

	/**
	 * Sets mLabel, which getLocalizedLabel does not read.
	 */
	public void setLabelRus(String labelRus) {
		mLabel = labelRus;
	}

	public void setLabelUz(String labelUz) {
		mLabelUz = labelUz;
	}

	public void setModerated(boolean moderated) {
		mModerated = moderated;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setRequired(boolean required) {
		mRequired = required;
	}

	public void setType(ParameterType type) {
		mType = type;
	}

	public void setUpdatedAt(String lastUpdated) {
		mUpdatedAt = lastUpdated;
	}

	public void setValidators(ArrayList<Validator> validators) {
		mValidators = validators;
	}

	public void setVersion(long version) {
		mVersion = version;
	}

	public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
		@Override
		public Parameter createFromParcel(Parcel in) {
			return new Parameter(in);
		}

		@Override
		public Parameter[] newArray(int size) {
			return new Parameter[size];
		}
	};

	/**
	 * getParameterTypeByName maps any name outside these constants to UNKNOWN, while the Parcel
	 * constructor throws for one.
	 */
	public enum ParameterType {
		BOOLEAN,
		ENUM,
		FLOAT,
		INTEGER,
		STRING,
		TIMESTAMP,
		UNKNOWN
	}
}
