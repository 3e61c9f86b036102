/*
 * Describes a form field whose options come from the server: an element kind, a value type, the
 * ordered option list, an optional popular list and an element-search string. The constructor
 * indexes the options by key in a HashMap, which serves getHtmlValueForKey and getValueForKey.
 * getValues and getKeys build their lists on first call and then return the cached lists. Parcel
 * writing and reading handle six entries in the same order, and static helpers map server names to
 * the enums, falling back to UNKNOWN.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kz.albevo.sdk.api.models.exceptions.HtmlValueNotFoundException;
import kz.albevo.sdk.util.Logger;

/**
 * Describes field that can have selectable values from server.
 */
public class HtmlValuesDescriptor implements Parcelable {
	/**
	 * Log tag used when an enum name lookup fails.
	 */
	private static final String TAG = Logger.makeLogTag("HtmlValuesDescriptor", "kt-sdk_");

    /** Html element. */
    public static final String HTML_ELEMENT = "element";
    /** Html type. */
    public static final String HTML_TYPE = "type";
    /** Element html values. */
    public static final String HTML_VALUES = "values";
    /** Popular values. */
    public static final String HTML_POPULAR = "popular";

	/** Element search. */
	public static final String ELEMENT_SEARCH = "elementSearch";

    public static final String INPUT = "input";
    public static final String SELECT = "select";
    public static final String TEXT = "text";
    public static final String TEXTAREA = "textarea";
    public static final String RANGE = "range";

	/**
	 * Constant names are matched by getElementTypeByName after the name is upper-cased.
	 */
	public enum ElementType {
		INPUT, SELECT, TEXT, TEXTAREA, SWITCHER, GROUP, UNKNOWN
	}

	private ElementType element;
	private ValueType type;
	private String mElementSearch;

	/**
	 * Keeps server order. htmlValuesMap indexes the same objects by key, while values and keys are
	 * lazy caches that are neither parceled nor compared in equals.
	 */
	private List<HtmlValue>     htmlValues;
	private List<HtmlValue>     popularValues;
	private Map<String, HtmlValue> htmlValuesMap;
	private List<String> values;
	private List<String> keys;

	@Retention(RetentionPolicy.SOURCE)
	public @interface ElementSearch{}

	/**
	 * @param element element type.
	 * @param type value type.
	 * @param htmlValues values.
	 */
	public HtmlValuesDescriptor(ElementType element, ValueType type, List<HtmlValue> htmlValues){
		this(element, type, htmlValues, null);
	}

	public HtmlValuesDescriptor(ElementType element, ValueType type, List<HtmlValue> htmlValues, String elementSearch){
		this.element     = element;
		this.type        = type;
		this.htmlValues  = htmlValues;

		// With duplicate keys the later entry wins in the map while the list keeps both entries. A
		// null list leaves the map null, so key lookups return null.
		if (this.htmlValues != null){
			htmlValuesMap = new HashMap<>(htmlValues.size());
			for(int j = 0; j < htmlValues.size(); j++) {
				HtmlValue value = htmlValues.get(j);
				htmlValuesMap.put(value.getKey(), value);
			}
		}

		this.mElementSearch = elementSearch;
	}

	public HtmlValuesDescriptor(Parcel source){
		// Element and type come back through valueOf, matching the name() calls in writeToParcel.
		this.element = ElementType.valueOf(source.readString());
		this.type = ValueType.valueOf(source.readString());
		// HtmlValue's class loader lets Parcel find its CREATOR for each list item.
		this.htmlValues = (List)source.readValue(HtmlValue.class.getClassLoader());
		this.popularValues = (List)source.readValue(HtmlValue.class.getClassLoader());
		// The map is read back as written rather than rebuilt from the list.
		this.htmlValuesMap = (Map)source.readValue(this.getClass().getClassLoader());
		this.mElementSearch = source.readString();
	}

	public ElementType getElement() {
		return this.element;
	}

	public ValueType getType() {
		return this.type;
	}

	public List<HtmlValue> getHtmlValues(){
		return htmlValues;
	}

	/**
	 * @return list of popular values for filter.
	 */
	public List<HtmlValue> getPopularValues(){
		return popularValues;
	}

	/**
	 * The popular list is not added to the key index.
	 */
	public void setPopularValues(final List<HtmlValue> popularValues) {
		this.popularValues = popularValues;
	}

	public boolean hasHtmlValues(){
		return htmlValues != null && !htmlValues.isEmpty();
	}

	/**
	 * @return all values of html dictionary.
	 */
	public List<String> getValues(){
		if (htmlValues == null)
			return null;

		// Built once. Because getValue depends on the locale, the cached strings reflect the
		// locale at the first call, and later locale changes or setHtmlValueValue calls do not
		// show here.
		if (values == null){
			values = new ArrayList<>(htmlValues.size());
			for (int i = 0; i < htmlValues.size(); i++) {
				HtmlValue htmlValue = htmlValues.get(i);
				values.add(htmlValue.getValue());
			}
		}

		return values;
	}

	public HtmlValue getHtmlValueForKey(String key) throws HtmlValueNotFoundException {
		// Returns null when there is no index; the declared exception is not thrown on this path.
		if (htmlValuesMap == null) return null;

		return htmlValuesMap.get(key);
	}

	/**
	 * @param key key of the option.
	 * @return value for the key.
	 * @throws HtmlValueNotFoundException if value not found.
	 */
	public String getValueForKey(String key) throws HtmlValueNotFoundException {
		HtmlValue htmlValue = getHtmlValueForKey(key);
		// Turns a missing option into an exception; the returned text is the locale-dependent
		// getValue.
		if (htmlValue == null) throw new HtmlValueNotFoundException("There is no htmlValue for key: "+key);

		return htmlValue.getValue();
	}

	public List<String> getKeys(){
		if (this.htmlValues == null)
			return null;

		// Cached on first call in the same way as getValues, in list order.
		if (keys == null){
			keys = new ArrayList<>(htmlValues.size());
			for (int i = 0; i < this.htmlValues.size(); i++){
				HtmlValue value = htmlValues.get(i);
				keys.add(value.getKey());
			}
		}

		return keys;
	}

	/**
	 * @return key for default value.
	 */
	public String getDefaultKey() {
		if (htmlValues == null) return null;

		// Returns the first option whose isDefault extra equals the String "1"; an Integer 1 does
		// not match. For options A without extra, B with "0" and C with "1", the result is C's
		// key.
		for (int i = 0; i < htmlValues.size(); i++){

			HtmlValue value = htmlValues.get(i);

			if (!value.hasExtra()) continue;

			if (value.getExtra().containsKey(HtmlValue.IS_DEFAULT_KEY) &&
					value.getExtra().get(HtmlValue.IS_DEFAULT_KEY).equals("1")){

				return value.getKey();
			}
		}

		// Without a marked default the first option's key is used, and an empty list gives null.
		if (!htmlValues.isEmpty()) return htmlValues.get(0).getKey();

		// no values at all
		return null;
	}

	/**
	 * "select" gives SELECT. "range" gives UNKNOWN and logs an error because there is no RANGE
	 * constant, and null gives UNKNOWN without logging. Locale.ROOT keeps the upper-casing
	 * independent of the device locale.
	 */
	public static ElementType getElementTypeByName(final String name){
		ElementType elementType = ElementType.UNKNOWN;

		try {
			if (name != null)
				elementType = ElementType.valueOf(name.toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException e) {
			Logger.e(TAG, e.getLocalizedMessage(), e);
		}

		return elementType;
	}

	/**
	 * "checkbox" gives CHECKBOX, while "input" gives UNKNOWN and is logged, as in
	 * getElementTypeByName.
	 */
	public static ValueType getValueTypeByName(final String name) {
		ValueType valueType = ValueType.UNKNOWN;

		try {
			if (name != null) {
				valueType = ValueType.valueOf(name.toUpperCase(Locale.ROOT));
			}
		} catch (IllegalArgumentException e) {
			Logger.e(TAG, e.getLocalizedMessage(), e);
		}
		return valueType;
	}

	/**
	 * Linear scan in which the first option whose rawValues-derived valueEn matches wins; the
	 * argument must be non-null because equals is called on it.
	 */
	public String getHtmlValueByEnValue(String valueEn) {
		if (this.htmlValues == null)
			return null;

		for (int i = 0; i < this.htmlValues.size(); i++){
			HtmlValue value = htmlValues.get(i);
			if (valueEn.equals(value.getValueEn())){
				return value.getKey();
			}
		}

		return null;
	}

	public String getElementSearch(){
		return mElementSearch;
	}

	public enum ValueType {
		AUTOCOMPLETE, CHECKBOX, CHECKBOXGROUP, HIDDEN, TEXT, RADIO, ENUM, MULTIPLE,
		UNKNOWN
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// name() is written so the Parcel constructor can restore the enum with valueOf; element
		// and type must be non-null here.
		dest.writeString(this.element.name());
		dest.writeString(this.type.name());
		dest.writeValue(this.htmlValues);
		dest.writeValue(this.popularValues);
		// The lazy caches are not written and are rebuilt on demand after unparceling.
		dest.writeValue(this.htmlValuesMap);
		dest.writeString(this.mElementSearch);
	}

	@Override
	public int describeContents() {return 0;}

	@Override
	public String toString() {
		// values and keys show as null until getValues or getKeys has run.
		return "HtmlValuesDescriptor{" +
				"element=" + element +
				", valueType=" + type +
				", elementSearch=" + mElementSearch +
				", htmlValues=" + htmlValues +
				", popularValues=" + popularValues +
				", values=" + values +
				", keys=" + keys +
				'}';
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (!(o instanceof HtmlValuesDescriptor)) return false;

		final HtmlValuesDescriptor that = (HtmlValuesDescriptor) o;

		// The lazy caches are excluded, so calling getValues does not change equality.
		if (mElementSearch != null ? !mElementSearch.equals(that.mElementSearch) : that.mElementSearch != null)
			return false;
		if (element != that.element) return false;
		if (type != that.type) return false;
		if (htmlValues != null ? !htmlValues.equals(that.htmlValues) : that.htmlValues != null)
			return false;
		if (popularValues != null ? !popularValues.equals(that.popularValues) : that.popularValues != null)
			return false;
		return (htmlValuesMap != null ? htmlValuesMap.equals(that.htmlValuesMap) : that.htmlValuesMap == null);

	}

	@Override
	public int hashCode() {
		// Hashes the same six fields that equals compares.
		int result = mElementSearch != null ? mElementSearch.hashCode() : 0;
		result = 31 * result + (element != null ? element.hashCode() : 0);
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (htmlValues != null ? htmlValues.hashCode() : 0);
		result = 31 * result + (popularValues != null ? popularValues.hashCode() : 0);
		result = 31 * result + (htmlValuesMap != null ? htmlValuesMap.hashCode() : 0);
		return result;
	}

	/**
	 * Parcel uses this to rebuild descriptors through the Parcel constructor.
	 */
	public static final Creator<HtmlValuesDescriptor> CREATOR = new Creator<HtmlValuesDescriptor>() {
		@Override
		public HtmlValuesDescriptor createFromParcel(final Parcel source) {
			return new HtmlValuesDescriptor(source);
		}

		@Override
		public HtmlValuesDescriptor[] newArray(final int size) {
			return new HtmlValuesDescriptor[size];
		}
	};
}
