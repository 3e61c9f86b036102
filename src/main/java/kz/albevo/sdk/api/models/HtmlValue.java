/*
 * Holds one selectable option from a server response: a key, a display value, optional additional
 * text, produced and body fields, a parent id, and two loosely typed maps, extra and rawValues.
 * Display getters read LocaleHelper's current locale, and when it equals LOCALE_UZ and extra holds
 * the matching Uzbek entry, they return that entry instead of the base field. The English value is
 * copied out of rawValues once, at construction. writeToParcel and the Parcel constructor must
 * handle the same nine fields in the same order, and equals and hashCode cover those same nine
 * fields.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Utils;

/**
 * POJO for values/value properties from server response.
 */
public class HtmlValue implements Parcelable, LocalizedHtmlValue, PopularHtmlValue {

	public static final String HTML_VALUE_VALUE = "value";
	public static final String HTML_VALUE_KEY = "key";

	public static final String HTML_VALUE_PARENT_ID_DB = "parentId";
	public static final String HTML_VALUE_PARENT_ID = "parent_id";

	public static final String HTML_VALUE_PRODUCED = "produced";
	public static final String HTML_VALUE_AUTO_CAR_GRBODY = "auto.car.grbody";
	public static final String HTML_VALUE_ADDITIONAL = "additional";

	public static final String HTML_VALUE_RAW_VALUES = "rawValues";

	/** Key of the default flag in html value extra. */
	public static final String IS_DEFAULT_KEY = "isDefault";

	public static final String HTML_VALUE_EXTRA = "extra";
	private static final String HTML_VALUE_EXTRA_VAL_UZ = "val_uz";
	private static final String HTML_VALUE_EXTRA_INFO_UZ = "info_uz";
	private static final String HTML_VALUE_EXTRA_LOCAL_PRODUCED = "local_produced";
	private static final String HTML_VALUE_EXTRA_SYMBOL = "symbol";
	private static final String HTML_VALUE_EXTRA_POPULAR_VALUE = "popular";

	private static final String START_PRODUCTION_YEAR = "start_production_year";
	private static final String END_PRODUCTION_YEAR = "end_production_year";

    public static final String HTML_VALUE_EN = "value_en";

	private static final String EMPTY_STRING ="";
	private static final String LOCAL_CAR_VALUE ="1";

	private String key;
	private String value;
	private String additional;
	private String produced;
	private String auto_car_grbody;
    private String valueEn;

    private String parentId;
	/**
	 * Stored by reference from the constructor and never replaced, so the setters below write into
	 * the caller's map and the change shows through every holder of it.
	 */
	private final Map extra;
	private final Map<String,Object> rawValues;

	public HtmlValue(String key, String value, String additional, String produced, String auto_car_grbody, HashMap<String, Object> extra, Map<String,Object> rawValues){
		// Same as the full constructor with parentId set to null.
		this(key, value, additional, produced, auto_car_grbody, null, extra, rawValues);
	}

	public HtmlValue(String key, String value, String additional, String produced, String auto_car_grbody, String parentId, Map<String, Object> extra, Map<String,Object> rawValues){
		this.key = key;
		this.value = value;
		this.additional = additional;
		this.produced = produced;
		this.auto_car_grbody = auto_car_grbody;
		this.parentId = parentId;
		this.extra = extra;
		this.rawValues = rawValues;

        // valueEn is only derived here, from the "value_en" raw entry; a numeric 5 becomes "5",
        // and a missing entry leaves it null.
        if (rawValues != null) {
		    Object oValueEn = rawValues.get(HTML_VALUE_EN);
            if (oValueEn != null) {
                valueEn = String.valueOf(oValueEn);
            }
        }
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; this class's loader is used
	 * to restore the contents of both maps.
	 */
	public HtmlValue(Parcel source){
		this.key = source.readString();
		this.value = source.readString();
		this.additional = source.readString();
		this.produced = source.readString();
		this.auto_car_grbody = source.readString();
		this.parentId = source.readString();
		final ClassLoader classLoader = getClass().getClassLoader();
		this.extra = (Map)source.readValue(classLoader);
		this.rawValues = (Map)source.readValue(classLoader);
		// Restored from the parcel rather than recomputed from rawValues.
		this.valueEn = source.readString();
	}

	public String getKey() {
		return key;
	}

	public String getParentId() {
		return parentId;
	}

	@Override
	public String getDefaultValue(){
		// Ignores the locale and turns a null value into an empty string.
		return this.value == null ? EMPTY_STRING : this.value;
	}

	public String getValue() {
		Locale selectedLocale = LocaleHelper.getInstance().getLocale();

		// With an Uzbek locale and a val_uz key present, that entry wins, passed through
		// String.valueOf; a null entry under the key therefore yields the text "null".
		if(hasExtra() && LocaleHelper.LOCALE_UZ.equals(selectedLocale)) {
			if(extra.containsKey(HTML_VALUE_EXTRA_VAL_UZ))
				return String.valueOf(extra.get(HTML_VALUE_EXTRA_VAL_UZ));

		}
		return value;
	}

	public boolean isLocalProduced(){

        // Compares the string form, so both the String "1" and the Integer 1 count as local, while
        // "0" or any other value does not.
        if (extra.containsKey(HTML_VALUE_EXTRA_LOCAL_PRODUCED)){
            String localProduced = String.valueOf(extra.get(HTML_VALUE_EXTRA_LOCAL_PRODUCED));
            return localProduced.equals(LOCAL_CAR_VALUE);
        }

		return false;
	}

	public Integer getStartProductionYear() {

		// A missing key gives null. A present but non-numeric value such as "199x" makes parseInt
		// throw, which is caught and gives null, while "1995" gives 1995.
		if (!extra.containsKey(START_PRODUCTION_YEAR))
			return null;

		Integer startYear = null;

		try{
			Object extraStartYear = extra.get(START_PRODUCTION_YEAR) ;
			if (extraStartYear != null)
				startYear = Integer.parseInt(extraStartYear.toString());
		} catch (Exception e) {
			return startYear;
		}
		return startYear;
	}

	public Integer getEndProductionYear() {

		// Same rules as getStartProductionYear, applied to the end year key.
		if (!extra.containsKey(END_PRODUCTION_YEAR))
			return null;

		Integer endYear = null;

		try{
			Object extraEndYear = extra.get(END_PRODUCTION_YEAR);
			if (extraEndYear != null)
				endYear = Integer.parseInt(extraEndYear.toString());
		} catch (Exception e){
			return endYear;
		}
		return endYear;
	}

	public void setHtmlValueExtraSymbolValue(String value) {
		// Writes into the shared extra map, which also changes this object's equals and hashCode
		// results.
		extra.put(HTML_VALUE_EXTRA_SYMBOL, value);
	}

	public void setHtmlValueExtraValueUz(String value) {
		// After this call, getValue and getValueUz return the new string whenever their Uzbek
		// conditions hold.
		extra.put(HTML_VALUE_EXTRA_VAL_UZ, value);
	}

	public void setHtmlValueValue(String value){
		// Replaces only the base value; under an Uzbek locale getValue still prefers val_uz when
		// it is present.
		this.value = value;
	}

	@Override
	public String getValueUz() {
		// Unlike getValue, this does not depend on the locale, and it returns an empty string when
		// the Uzbek entry is absent.
		if(hasExtra() && extra.containsKey(HTML_VALUE_EXTRA_VAL_UZ))
			return String.valueOf(extra.get(HTML_VALUE_EXTRA_VAL_UZ));

		return EMPTY_STRING;
	}

	@Override
	public Integer getPopularity(){
		// Null when extra or the popular key is missing; otherwise the result of
		// Utils.convertToInt with null as its fallback argument.
		if (hasExtra() && extra.containsKey(HTML_VALUE_EXTRA_POPULAR_VALUE))
			return Utils.convertToInt(extra.get(HTML_VALUE_EXTRA_POPULAR_VALUE), null);

		return null;
	}

	public boolean hasAdditional() {

		Locale selectedLocale = LocaleHelper.getInstance().getLocale();

		// Mirrors getAdditional. Under an Uzbek locale with an info_uz key present, only that
		// entry decides the answer, so a null info_uz gives false even when additional is set.
		if(hasExtra() && LocaleHelper.LOCALE_UZ.equals(selectedLocale)) {
			if(extra.containsKey(HTML_VALUE_EXTRA_INFO_UZ))
				return extra.get(HTML_VALUE_EXTRA_INFO_UZ) != null;
		}
		return additional != null;
	}


	public String getAdditional() {
		Locale selectedLocale = LocaleHelper.getInstance().getLocale();

		// Under an Uzbek locale the info_uz entry is used whenever its key exists, passed through
		// String.valueOf.
		if(hasExtra() && LocaleHelper.LOCALE_UZ.equals(selectedLocale)) {
			if(extra.containsKey(HTML_VALUE_EXTRA_INFO_UZ))
				return String.valueOf(extra.get(HTML_VALUE_EXTRA_INFO_UZ));
		}
		return additional;
	}

	public boolean hasProduced() {
		return produced != null;
	}

	public String getProduced() {
		return produced;
	}

	public boolean hasAutoCarGrbody() {
		return auto_car_grbody != null;
	}

	public String getAutoCarGrbody() {
		return auto_car_grbody;
	}

	public boolean hasExtra() {
		return extra != null;
	}

	public Map getExtra() {
		return extra;
	}

	public Map<String,Object> getRawValues(){
		return rawValues;
	}

	public Object getRawValue(String key){
		// Null-safe lookup that returns null when there are no raw values.
		return rawValues != null ? rawValues.get(key) : null;
	}

	public String getValueEn() {
		return valueEn;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format the Parcel constructor reads back.
		dest.writeString(this.key);
		dest.writeString(this.value);
		dest.writeString(this.additional);
		dest.writeString(this.produced);
		dest.writeString(this.auto_car_grbody);
		dest.writeString(this.parentId);
		// writeValue needs every map entry to be a type Parcel can write, or it throws a
		// RuntimeException.
		dest.writeValue(this.extra);
		dest.writeValue(this.rawValues);
		dest.writeString(this.valueEn);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// hasAdditional is locale-aware, so under an Uzbek locale with a non-null info_uz the raw
		// additional field is printed even if it is null. valueEn and rawValues are not printed.
		return "HtmlValue{" +
				"key='" + key + '\'' +
				", value='" + value + '\'' +
				(hasAdditional() ? (", additional='" + additional + '\'') : EMPTY_STRING) +
				(hasProduced() ? (", produced='" + produced + '\'') : EMPTY_STRING) +
				", parent_id=" + parentId +
				(hasAutoCarGrbody() ? (", auto_car_grbody='" + auto_car_grbody + '\'') : EMPTY_STRING) +
				(hasExtra() ? (", extra=" + extra) : EMPTY_STRING) +
				'}';

	}

	@Override
	public boolean equals(final Object o) {
		// Compares the stored fields rather than the localized getters, so the current locale
		// never affects equality.
		if (this == o) return true;
		if (!(o instanceof HtmlValue)) return false;

		final HtmlValue htmlValue = (HtmlValue) o;

		if (key != null ? !key.equals(htmlValue.key) : htmlValue.key != null) return false;
		if (value != null ? !value.equals(htmlValue.value) : htmlValue.value != null) return false;
		if (additional != null ? !additional.equals(htmlValue.additional) : htmlValue.additional != null) return false;
		if (produced != null ? !produced.equals(htmlValue.produced) : htmlValue.produced != null) return false;
		if (auto_car_grbody != null ? !auto_car_grbody.equals(htmlValue.auto_car_grbody) : htmlValue.auto_car_grbody != null) return false;
        if (valueEn != null ? !valueEn.equals(htmlValue.valueEn) : htmlValue.valueEn != null) return false;
        if (parentId != null ? !parentId.equals(htmlValue.parentId) : htmlValue.parentId != null) return false;
		if (extra != null ? !extra.equals(htmlValue.extra) : htmlValue.extra != null) return false;

		return (rawValues != null ? rawValues.equals(htmlValue.rawValues) : htmlValue.rawValues == null);
	}

	@Override
	public int hashCode() {
		// Folds the same nine fields with the usual 31 multiplier, so equal objects hash alike.
		int result = key != null ? key.hashCode() : 0;
		result = 31 * result + (value != null ? value.hashCode() : 0);
		result = 31 * result + (additional != null ? additional.hashCode() : 0);
		result = 31 * result + (produced != null ? produced.hashCode() : 0);
		result = 31 * result + (auto_car_grbody != null ? auto_car_grbody.hashCode() : 0);
        result = 31 * result + (valueEn != null ? valueEn.hashCode() : 0);
		result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
		result = 31 * result + (extra != null ? extra.hashCode() : 0);
		result = 31 * result + (rawValues != null ? rawValues.hashCode() : 0);
		return result;
	}

	/**
	 * Parcel uses this to rebuild instances through the Parcel constructor.
	 */
	public static final Creator<HtmlValue> CREATOR = new Creator<HtmlValue>() {
		@Override
		public HtmlValue createFromParcel(final Parcel source) {
			return new HtmlValue(source);
		}

		@Override
		public HtmlValue[] newArray(final int size) {
			return new HtmlValue[size];
		}
	};
}
