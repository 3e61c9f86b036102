package kz.albevo.sdk.api.models.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

/**
 * Mutable builder for search requests; every setter returns this for chaining. Each query section,
 * data or system_data, maps a parameter name to a plain value, an or-list, a range map or a non-or
 * wrapper, and toRequestParams turns that state into request parameters.
 */
public class SearchQueryBuilder implements Parcelable, Serializable {

    private static final String TAG = Logger.makeLogTag("SearchQueryBuilder", "kt-sdk_");

    // Keys names for data and systemData
    public static final String RELEVANCE_KEY = "relevance";
    public static final String DATA_KEY = "data";
    public static final String SYSTEM_DATA_KEY = "system_data";

    /**
     * Bound keys of a range map, sent as they are inside the range object.
     */
    public static final String TO_KEY = "to";
    public static final String FROM_KEY = "from";
    /**
     * Marker key of the non-or wrapper. paramsCopy unwraps it, so it never appears in the request.
     */
    public static final String NON_OR_KEY = "nonOrKey";

    private List<Integer> mCatIds;
    private Map<String, Map<String, Object>> mQuery;
    private Map<String, List<OrderBy>> mOrderBy;
    private Map<String, Object> mExtra;
    private Storage storageId;
    private String text;
    private int limit;
    private int offset;
    private boolean withAdverts;

    private Sort mSort;

    /**
     * Sets up the state most methods rely on. mQuery always holds the data and system_data
     * sections, and mOrderBy always holds the data, system_data and relevance lists; both are read
     * with get() without a null check. Extras start empty and storage starts as UNKNOWN.
     */
    public SearchQueryBuilder() {
        mCatIds = new ArrayList<>();
        mQuery = new HashMap<>();
        mQuery.put(DATA_KEY, new HashMap<String, Object>());
        mQuery.put(SYSTEM_DATA_KEY, new HashMap<String, Object>());

        mOrderBy = new HashMap<>();
        mOrderBy.put(DATA_KEY, new ArrayList<OrderBy>());
        mOrderBy.put(SYSTEM_DATA_KEY, new ArrayList<OrderBy>());
        mOrderBy.put(RELEVANCE_KEY, new ArrayList<OrderBy>());
        mExtra = new HashMap<>();
        storageId = Storage.UNKNOWN;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side means
     * changing the other. Maps and lists come back through readValue, and storageId is restored
     * from its enum name.
     */
    public SearchQueryBuilder(Parcel in) {
        mCatIds = (List<Integer>) in.readValue(getClass().getClassLoader());
        mQuery = (Map<String, Map<String, Object>>) in.readValue(getClass().getClassLoader());
        mOrderBy = (Map<String, List<OrderBy>>) in.readValue(getClass().getClassLoader());
        mExtra = (Map<String, Object>) in.readValue(getClass().getClassLoader());
        storageId = Storage.valueOf(in.readString());
        text = in.readString();
        limit = in.readInt();
        offset = in.readInt();
        withAdverts = in.readByte() != 0;
        mSort = in.readParcelable(Sort.class.getClassLoader());
    }

    /**
     * A sort replaces ordering. All three order-by lists are cleared, and toRequestParams sends
     * sort_by rather than orderBy while a sort is set. Passing null removes the sort but leaves
     * the order lists empty.
     */
    public SearchQueryBuilder setSort(Sort sort) {
        mSort = sort;
        removeAllOrderBy();
        return this;
    }

    /**
     * Returns a copy, so edits do not reach the builder. The exception is a null list, as after
     * unparcelling a null value: then a new empty list is installed and that internal list itself
     * is returned.
     */
    public List<Integer> getCatIds() {
        if (mCatIds == null) {
            mCatIds = new ArrayList<>();
            return mCatIds;
        } else {
            return new ArrayList<>(mCatIds);
        }
    }

    /**
     * A non-null list is kept as the builder's own, not copied, so later changes on either side
     * are shared. Null clears the current ids instead.
     */
    public SearchQueryBuilder setCatIds(List<Integer> catIds) {
        if (catIds == null) {
            mCatIds.clear();
        } else {
            mCatIds = catIds;
        }
        return this;
    }

    /**
     * Replaces the current ids with the given ones; addCatIds appends instead.
     */
    public SearchQueryBuilder setCadIds(Integer... catIds) {
        mCatIds.clear();
        Collections.addAll(mCatIds, catIds);
        return this;
    }

    public SearchQueryBuilder setCatId(Integer catId) {
        mCatIds.clear();
        mCatIds.add(catId);
        return this;
    }

    /**
     * Duplicates are kept; ids are not checked.
     */
    public SearchQueryBuilder addCatId(Integer catId) {
        mCatIds.add(catId);
        return this;
    }

    public SearchQueryBuilder addCatIds(Collection<? extends Integer> catIds) {
        mCatIds.addAll(catIds);
        return this;
    }

    public SearchQueryBuilder addCatIds(Integer... catIds) {
        Collections.addAll(mCatIds, catIds);
        return this;
    }

    /**
     * Shallow copy. The data and system_data maps inside are the builder's own, so changing them
     * changes the query.
     */
    public Map<String, Map<String, Object>> getQuery() {
        return new HashMap<>(mQuery);
    }

    /**
     * Shallow copy, so adding or removing keys in the result does not change the builder.
     */
    public Map<String, Object> getExtra() {
        return new HashMap<>(mExtra);
    }

    public void removeFromExtra(Object key) {
        mExtra.remove(key);
    }

    public void putToExtra(String key, Object extra) {
        mExtra.put(key, extra);
    }

    /**
     * Add key-value one value pair to data in query which have to be used in search as exact match filter
     *
     * @param key   name of search parameter which have to be used for exact match
     * @param value value of search parameter
     */
    public SearchQueryBuilder putToData(String key, Object value) {
        // Replaces any earlier value under key, including or-lists and ranges.
        mQuery.get(DATA_KEY).put(key, value);
        return this;
    }

    /**
     * Add key-valueList to data in query which have to be used in search as exact match filter
     *
     * @param key       name of search parameter which have to be used for exact match
     * @param valueList values of search parameter
     */
    public SearchQueryBuilder putToData(String key, List<Object> valueList) {
        // The list is stored as given. paramsCopy sends it as {"or": list}, and addTo appends to
        // it in place when it is an ArrayList.
        mQuery.get(DATA_KEY).put(key, valueList);
        return this;
    }

    /**
     * Add key-value one value pair to systemData in query which have to be used in search as exact match filter
     *
     * @param key   name of search parameter which have to be used for exact match
     * @param value value of search parameter
     */
    public SearchQueryBuilder putToSystemData(String key, Object value) {
        mQuery.get(SYSTEM_DATA_KEY).put(key, value);
        return this;
    }

    /**
     * Add key-value multiple values pair to systemData in query which have to be used in search as exact match filter
     *
     * @param key       name of search parameter which have to be used for exact match
     * @param valueList values of search parameter
     */
    public SearchQueryBuilder putToSystemData(String key, List<Object> valueList) {
        mQuery.get(SYSTEM_DATA_KEY).put(key, valueList);
        return this;
    }

    /**
     * Set full range (from more than and to less than) to the parameter with name <b>key</b>.
     * If parameter with this name is already/was set it would be overriden by new.
     *
     * @param key   name of search parameter which have to be used for range match
     * @param start minimal value of search parameter
     * @param end   maximum value of search parameter
     */
    public SearchQueryBuilder setRangeToData(String key, Object start, Object end) {
        return setRangeTo(DATA_KEY, key, start, end);
    }

    /**
     * Set full range (from more than and to less than) to the parameter with name <b>key</b>.
     * If parameter with this name is already/was set it would be overriden by new.
     *
     * @param key   name of search parameter which have to be used for range match
     * @param start minimal value of search parameter
     * @param end   maximum value of search parameter
     */
    public SearchQueryBuilder setRangeToSystemData(String key, Object start, Object end) {
        return setRangeTo(SYSTEM_DATA_KEY, key, start, end);
    }

    /**
     * Set full range (from more than and to less than) to the parameter with name <b>key</b> in section <b>in</b>.
     * If parameter with this name is already/was set it would be overriden by new.
     *
     * @param in    key-name of section (data or systemData) used in query
     * @param key   name of search parameter which have to be used for range match
     * @param start minimal value of search parameter
     * @param end   maximum value of search parameter
     */
    private SearchQueryBuilder setRangeTo(String in, String key, Object start, Object end) {
        // The previous value of any kind is dropped, and the new map holds exactly the from and to
        // bounds. Null bounds are stored as null entries.
        mQuery.get(in).remove(key);

        Map<String, Object> ranges = new HashMap<>(2);
        ranges.put(FROM_KEY, start);
        ranges.put(TO_KEY, end);
        mQuery.get(in).put(key, ranges);

        return this;
    }

    /**
     * Set from range (more than) to the parameter with name <b>key</b>.
     * If parameter with this name is already/was set it would be overriden by new.
     *
     * @param key   name of search parameter which have to be used for range match
     * @param start minimal value of search parameter
     */
    public SearchQueryBuilder setFromRangeToData(String key, Object start) {
        return setFromRangeTo(DATA_KEY, key, start);
    }

    /**
     * Set from range (more than) to the parameter with name <b>key</b>.
     * If parameter with this name is already/was set it would be overriden by new.
     *
     * @param key   name of search parameter which have to be used for range match
     * @param start minimal value of search parameter
     */
    public SearchQueryBuilder setFromRangeToSystemData(String key, Object start) {
        return setFromRangeTo(SYSTEM_DATA_KEY, key, start);
    }

    /**
     * Set from range (more than) to the parameter with name <b>key</b> in section <b>in</b>.
     * If parameter with this name is already/was set it would be overriden by new.
     * An empty string value only removes the parameter.
     *
     * @param in    key-name of inner section used in query
     * @param key   name of search parameter which have to be used for range match
     * @param start minimal value of search parameter
     */
    private SearchQueryBuilder setFromRangeTo(String in, String key, Object start) {
        // Removing first means a from-only range replaces an earlier from/to pair rather than
        // merging with it.
        mQuery.get(in).remove(key);
        if (start instanceof String && ((String) start).isEmpty()) {
            return this;
        }

        Map<String, Object> startMap = new HashMap<>(1);
        startMap.put(FROM_KEY, start);
        mQuery.get(in).put(key, startMap);

        return this;
    }

    /**
     * Add from range (more than) to the parameter with name <b>key</b>.
     * If parameter with this name is not set this call equals to setFromRangeToData call
     * Else if parameter with this name is already set
     * from key would be add/replaced with new @param start val.
     *
     * @param key   name of search parameter which have to be used for range match
     * @param start minimal value of search parameter
     */
    public SearchQueryBuilder addFromRangeToData(String key, Object start) {
        return addFromRangeTo(DATA_KEY, key, start);
    }

    /**
     * Add from range (more than) to the parameter with name <b>key</b>.
     * If parameter with this name is not set this call equals to setFromRangeToSystemData call
     * Else if parameter with this name is already set
     * from key would be add/replaced with new @param start val.
     *
     * @param key   name of search parameter which have to be used for range match
     * @param start minimal value of search parameter
     */
    public SearchQueryBuilder addFromRangeToSystemData(String key, Object start) {
        return addFromRangeTo(SYSTEM_DATA_KEY, key, start);
    }

    /**
     * Add from range (more than) to the parameter with name <b>key</b> in section <b>in</b>.
     * If parameter with this name is not set to a range map this call equals to setFromRangeTo call
     * Else from key would be replaced with new @param start val,
     * or removed if start is an empty string.
     *
     * @param in    key-name of section used in query
     * @param key   name of search parameter which have to be used for range match
     * @param start minimal value of search parameter
     */
    public SearchQueryBuilder addFromRangeTo(String in, String key, Object start) {
        Object fromVal = mQuery.get(in).get(key);
        // Any map value is treated as a range here, and only its from bound changes; the to bound
        // stays.
        if (fromVal instanceof Map) {
            // An empty string clears only the from bound; the parameter itself stays in the
            // section.
            if (start instanceof String && ((String) start).isEmpty()) {
                ((Map) fromVal).remove(FROM_KEY);
                return this;
            }
            ((Map) fromVal).put(FROM_KEY, start);
        } else {
            setFromRangeTo(in, key, start);
        }
        return this;
    }

    /**
     * Set to range (less than) to the parameter with name <b>key</b>.
     * If parameter with this name is already/was set it would be overriden by new.
     *
     * @param key name of search parameter which have to be used for range match
     * @param end maximum value of search parameter
     */
    public SearchQueryBuilder setToRangeToData(String key, Object end) {
        return setToRangeTo(DATA_KEY, key, end);
    }

    /**
     * Set to range (less than) to the parameter with name <b>key</b>.
     * If parameter with this name is already/was set it would be overriden by new.
     *
     * @param key name of search parameter which have to be used for range match
     * @param end maximum value of search parameter
     */
    public SearchQueryBuilder setToRangeToSystemData(String key, Object end) {
        return setToRangeTo(SYSTEM_DATA_KEY, key, end);
    }

    /**
     * Set to range (less than) to the parameter with name <b>key</b> in section <b>in</b>.
     * If parameter with this name is already/was set it would be overriden by new.
     * An empty string value only removes the parameter.
     *
     * @param in  key-name of section used in query
     * @param key name of search parameter which have to be used for range match
     * @param end maximum value of search parameter
     */
    private SearchQueryBuilder setToRangeTo(String in, String key, Object end) {
        mQuery.get(in).remove(key);
        if (end instanceof String && ((String) end).isEmpty()) {
            return this;
        }

        Map<String, Object> endMap = new HashMap<>(1);
        endMap.put(TO_KEY, end);
        mQuery.get(in).put(key, endMap);

        return this;
    }

    /**
     * Add to range (less than) to the parameter with name <b>key</b> in data section.
     * If parameter with this name is not set this call equals to setToRangeToData call
     * Else if parameter with this name is already set
     * to key would be add/replaced with new @param end val.
     *
     * @param key name of search parameter which have to be used for inner search
     * @param end maximum value of search parameter
     */
    public SearchQueryBuilder addToRangeToData(String key, Object end) {
        return addToRangeTo(DATA_KEY, key, end);
    }

    /**
     * Add to range (less than) to the parameter with name <b>key</b> in section <b>in</b>.
     * If parameter with this name is not set to a range map this call equals to setToRange call
     * Else to key would be add/replaced with new @param end val.
     * Unknown sections are ignored.
     *
     * @param in  key-name of section used in query
     * @param key name of search parameter which have to be used for range match
     * @param end maximum value of search parameter
     */
    public SearchQueryBuilder addToRangeTo(String in, String key, Object end) {
        if (!mQuery.containsKey(in)) {
            return this;
        }
        Object toVal = mQuery.get(in).get(key);
        // An existing range map takes end as its to bound, even an empty string. With no map
        // present, an empty string leaves the parameter removed.
        if (toVal instanceof Map) {
            ((Map) toVal).put(TO_KEY, end);
        } else {
            setToRangeTo(in, key, end);
        }
        return this;
    }

    /**
     * Add to range (less than) to the parameter with name <b>key</b> in systemData section.
     * If parameter with this name is not set this call equals to setToRangeToSystemData call
     * Else if parameter with this name is already set
     * to key would be add/replaced with new @param end val, or removed if end is an empty string.
     *
     * @param key name of search parameter which have to be used for inner search
     * @param end maximum value of search parameter
     */
    public SearchQueryBuilder addToRangeToSystemData(String key, Object end) {
        Object toVal = mQuery.get(SYSTEM_DATA_KEY).get(key);
        // Any non-map value, including an or-list, is replaced by a new to-only range.
        if (!(toVal instanceof Map)) {
            setToRangeToSystemData(key, end);
        } else {
            if (end instanceof String && ((String) end).isEmpty()) {
                ((Map) toVal).remove(TO_KEY);
                return this;
            }
            ((Map) toVal).put(TO_KEY, end);
        }
        return this;
    }

    /**
     * Add key-value to the range parameter with name <b>rang</b> in section <b>in</b>.
     * If parameter with this name is already set to a range map
     * key would be add/replaced with new param, otherwise a new range map replaces it.
     * Unknown sections are ignored.
     *
     * @param in    name of section used in query (data or systemData key-name)
     * @param rang  name of search parameter which have to be used for range match
     * @param key   name of search parameter which have to be used for inner search
     * @param param value for range
     */
    public SearchQueryBuilder addToRange(String in, String rang, String key, Object param) {
        if (!mQuery.containsKey(in)) {
            return this;
        }
        // Here key may be any bound name. A non-map value is discarded, not merged.
        Object val = mQuery.get(in).get(rang);
        if (val instanceof Map) {
            ((Map) val).put(key, param);
        } else {
            Map<String, Object> ranges = new HashMap<>(1);
            ranges.put(key, param);
            mQuery.get(in).put(rang, ranges);
        }
        return this;
    }

    /**
     * Put a raw param into the section <b>in</b> of mQuery, if that section exists.
     *
     * @param in    name of section used in query (data or systemData key-name)
     * @param key   key of inner param
     * @param param value to set
     * @return this
     */
    public SearchQueryBuilder addParameterToMap(String in, String key, Object param) {
        if (mQuery.containsKey(in)) {
            mQuery.get(in).put(key, param);
        }
        return this;
    }

    /**
     * Same as removeParameterFromData: the whole wrapper and all its values are removed.
     */
    public SearchQueryBuilder removeParameterFromDataNonOrArray(String key) {
        return removeParameterFromData(key);
    }

    public SearchQueryBuilder removeParameterFromSystemDataNonOrArray(String key) {
        return removeParameterFromSystemData(key);
    }

    public SearchQueryBuilder removeParameterFromData(String key) {
        mQuery.get(DATA_KEY).remove(key);
        return this;
    }

    /**
     * Removes the first element equal to item from a list value. For a non-list value, the whole
     * parameter is removed whatever item is.
     */
    public SearchQueryBuilder removeParameterFromData(String key, Object item) {
        Object qParam = mQuery.get(DATA_KEY).get(key);
        if (qParam instanceof List) {
            ((ArrayList) qParam).remove(item);
        } else {
            removeParameterFromData(key);
        }
        return this;
    }

    /**
     * Removes by position. An Integer object, being boxed, goes to the Object overload and removes
     * by equality instead. An index outside the list throws IndexOutOfBoundsException.
     */
    public SearchQueryBuilder removeParameterFromData(String key, int index) {
        Object qParam = mQuery.get(DATA_KEY).get(key);
        if (qParam instanceof List) {
            ((ArrayList) qParam).remove(index);
        } else {
            removeParameterFromData(key);
        }
        return this;
    }

    public SearchQueryBuilder removeRangeFromParameterFromData(String key) {
        return removeRangeParameter(DATA_KEY, key, FROM_KEY);
    }

    public SearchQueryBuilder removeRangeToParameterFromData(String key) {
        return removeRangeParameter(DATA_KEY, key, TO_KEY);
    }

    public SearchQueryBuilder removeParameterFromSystemData(String key) {
        mQuery.get(SYSTEM_DATA_KEY).remove(key);
        return this;
    }

    public SearchQueryBuilder removeParameterFromSystemData(String key, Object item) {
        Object qParam = mQuery.get(SYSTEM_DATA_KEY).get(key);
        if (qParam instanceof List) {
            ((ArrayList) qParam).remove(item);
        } else {
            removeParameterFromSystemData(key);
        }
        return this;
    }

    public SearchQueryBuilder removeParameterFromSystemData(String key, int index) {
        Object qParam = mQuery.get(SYSTEM_DATA_KEY).get(key);
        if (qParam instanceof List) {
            ((ArrayList) qParam).remove(index);
        } else {
            removeParameterFromSystemData(key);
        }
        return this;
    }

    public SearchQueryBuilder removeRangeFromParameterFromSystemData(String key) {
        return removeRangeParameter(SYSTEM_DATA_KEY, key, FROM_KEY);
    }

    public SearchQueryBuilder removeRangeToParameterFromSystemData(String key) {
        return removeRangeParameter(SYSTEM_DATA_KEY, key, TO_KEY);
    }

    /**
     * Removes one bound (from or to) of a range map. Once no bounds are left, it drops the
     * parameter, so no empty range object is sent. Non-map values are left untouched.
     */
    private SearchQueryBuilder removeRangeParameter(String in, String key, String suffix) {
        Object qParam = mQuery.get(in).get(key);
        if (qParam instanceof Map) {
            ((Map) qParam).remove(suffix);
            if (((Map) qParam).size() == 0) {
                mQuery.get(in).remove(key);
            }
        }
        return this;
    }

    /**
     * Replace parameter and set it as new only value.
     * If parameter with this name was already set this call would remove old search query
     * and replaced it by new value.
     * If parameter with key was already set to "or" array (eg. non_or) present call would overwrite this.
     *
     * @param key   name of search parameter
     * @param value new value of search parameter which have to be replaced in data
     */
    public SearchQueryBuilder setToDataNonOrArray(String key, Object value) {
        return setToNonOrArray(DATA_KEY, key, value);
    }

    /**
     * Set parameter and set it as new only value.
     * If parameter with this name was already set this call would remove old search query
     * and replaced it by new value.
     * If parameter with key was already set to "or" array present call would overwrite this.
     *
     * @param key   name of search parameter
     * @param value new value of search parameter which have to be replaced in systemData
     */
    public SearchQueryBuilder setSystemDataNonOrArray(String key, Object value) {
        return setToNonOrArray(SYSTEM_DATA_KEY, key, value);
    }

    /**
     * Set parameter as new only value.
     * if parameter with this name was already set then search query
     * would be replaced with new one located in section with @param sectionKey;
     * if parameter with key was already set to "or" array (eg. non_or) present call would overwrite this.
     *
     * @param sectionKey key-name of inner map
     * @param key        name of search parameter
     * @param value      new value of search parameter which have to be replaced in specific inner map section (sectionKey)
     */
    private SearchQueryBuilder setToNonOrArray(String sectionKey, String key, Object value) {
        // Wraps value as {nonOrKey: [value]}, replacing whatever the key held before, including
        // or-lists and ranges. paramsCopy later sends it as the bare list [value].
        ArrayList<Object> array = new ArrayList<>(1);
        array.add(value);

        Map<String, List> map = new HashMap<>();
        map.put(NON_OR_KEY, array);

        mQuery.get(sectionKey).put(key, map);
        return this;
    }

    /**
     * Add non_or parameters to data in query. Parameters which are added may be used
     * to do search with all added parameters condition.
     * Important!: only if parameter with this name is not set, if parameter is already set and
     * it does not contains NON_OR_KEY array this call would do nothing. But also if data is
     * not set this call would be equal to setToDataNonOrArray() call
     *
     * @param key   name of added search parameter
     * @param value data of search parameter
     */
    public SearchQueryBuilder addToDataNonOrArray(String key, Object value) {
        return addToNonOrArray(DATA_KEY, key, value);
    }

    /**
     * Add non_or parameters to systemData in query. Parameters which are added may be used
     * to do search with all added parameters condition.
     * Important!: only if parameter with this name is not set, if parameter is already set and
     * it does not contains NON_OR_KEY array this call would do nothing. But also if system data is
     * not set this call would be equal to setSystemDataNonOrArray() call
     *
     * @param key   name of added search parameter
     * @param value data of search parameter
     */
    public SearchQueryBuilder addToSystemDataNonOrArray(String key, Object value) {
        return addToNonOrArray(SYSTEM_DATA_KEY, key, value);
    }

    /**
     * Add non_or parameters to section (data or systemData key-names) in query.
     * Parameters which are added may be used
     * to do search with all added parameters condition.
     * Important!: only if parameter with this name is not set, if parameter is already set and
     * it does not contains NON_OR_KEY array this call would do nothing. But also if the parameter is
     * not set this call would be equal to a setToNonOrArray() call for that section
     *
     * @param in    name of section (data or systemData key-names)
     * @param key   name of added search parameter
     * @param value data of search parameter
     */
    private SearchQueryBuilder addToNonOrArray(String in, String key, Object value) {
        // An absent key starts a new non-or wrapper holding only value.
        if (!mQuery.get(in).containsKey(key)) {
            return setToNonOrArray(in, key, value);
        } else {

            Object qAny = mQuery.get(in).get(key);
            // Only a map carrying NON_OR_KEY is extended. A plain value, an or-list or a range map
            // is logged and kept as it is.
            if (qAny instanceof Map) {
                if (((Map) qAny).containsKey(NON_OR_KEY)) {
                    ((List) ((Map) qAny).get(NON_OR_KEY)).add(value);
                } else {
                    Logger.w(TAG, "Cannot addDataToNonOrArray query contains unexpectedValue: " + qAny);
                }
            } else {
                Logger.w(TAG, "Cannot addDataToNonOrArray query contains unexpectedValue: " + qAny + " which have to be an Map<String, List>");
            }

            return this;
        }
    }

    /**
     * Add parameter to data in query. Parameter which is added may be used
     * to do search with or condition.
     * Important!: All parameters which were added to query with this method
     * will use and do search with "or" condition.
     *
     * @param key   name of search parameter which have to be added in data
     * @param value value of search parameter which have to be added in data
     */
    public SearchQueryBuilder addToData(String key, Object value) {
        return addTo(DATA_KEY, key, value);
    }

    /**
     * Add parameter to systemData in query. Parameter which are added may be used
     * to do search with "or" condition.
     * Important!: All parameters which were added to system data of query with this method
     * will use and do search with "or" condition.
     *
     * @param key   name of search parameter which have to be added in systemData
     * @param value value of search parameter which have to be added in systemData
     */
    public SearchQueryBuilder addToSystemData(String key, Object value) {
        return addTo(SYSTEM_DATA_KEY, key, value);
    }

    /**
     * Add parameter to section (data or systemData key-names section) in query.
     * Parameter which are added may be used
     * to do search with "or" condition.
     * Important!: All parameters which were added to section of query with this method
     * will use and do search with "or" condition.
     *
     * @param in    name of section (data or systemData key-names section)
     * @param key   name of search parameter
     * @param value value of search parameter
     */
    public SearchQueryBuilder addTo(String in, String key, Object value) {
        // The first value for a key is stored as it is. A second call turns it into a list holding
        // both, and later calls append. For example, addTo(k, 1), addTo(k, 2), addTo(k, 3) leaves
        // [1, 2, 3], which paramsCopy sends as {"or": [1, 2, 3]}.
        if (!mQuery.get(in).containsKey(key)) {
            mQuery.get(in).put(key, value);
        } else {

            Object qAny = mQuery.get(in).get(key);
            // A non-or wrapper is never mixed with or-values. The call logs a warning and leaves
            // the parameter unchanged.
            if (qAny instanceof Map && ((Map) qAny).containsKey(NON_OR_KEY)) {
                Logger.w(TAG, "You are trying to add value to a parameter:" + key + " " +
                        "which contains NON_OR_KEY, try to use addToDataNonOrArray. Nothing happend");
                return this;
            } else {
                // An existing ArrayList is appended to in place, so such a list given to putToData
                // or putToSystemData is changed by this call too; other lists are copied first.
                ArrayList or = qAny instanceof ArrayList
                        ? (ArrayList) qAny
                        : qAny instanceof List ? new ArrayList<>((List) qAny) : new ArrayList<>();
                if (!(qAny instanceof List)) {
                    or.add(qAny);
                }
                or.add(value);
                mQuery.get(in).put(key, or);
            }
        }
        return this;
    }

    /**
     * Clears both query sections and the extras. Category ids, order-by lists, sort, text, limit
     * and offset stay.
     */
    public SearchQueryBuilder removeAllParameters() {
        removeAllParametersData();
        removeAllParametersSystemData();
        removeAllExtra();
        return this;
    }

    public void removeAllExtra() {
        mExtra.clear();
    }

    public SearchQueryBuilder removeAllParametersData() {
        // Clears in place, so the section map stays present, and copies from getQuery see the
        // change.
        mQuery.get(DATA_KEY).clear();
        return this;
    }

    public SearchQueryBuilder removeAllParametersSystemData() {
        mQuery.get(SYSTEM_DATA_KEY).clear();
        return this;
    }

    /**
     * Shallow copy; the lists inside are the builder's own.
     */
    public Map<String, List<OrderBy>> getOrderBy() {
        return new HashMap<>(mOrderBy);
    }

    /**
     * Only sections present with a non-null list are replaced; the others keep their current
     * lists. Lists are stored by reference.
     */
    protected void setOrderBy(Map<String, List<OrderBy>> orderByMap) {
        if (orderByMap.get(DATA_KEY) != null) {
            mOrderBy.put(DATA_KEY, orderByMap.get(DATA_KEY));
        }
        if (orderByMap.get(SYSTEM_DATA_KEY) != null) {
            mOrderBy.put(SYSTEM_DATA_KEY, orderByMap.get(SYSTEM_DATA_KEY));
        }
        if (orderByMap.get(RELEVANCE_KEY) != null) {
            mOrderBy.put(RELEVANCE_KEY, orderByMap.get(RELEVANCE_KEY));
        }
    }

    /**
     * Clear the order by list of the matching section (data or systemData) and set ob as its only entry.
     *
     * @param ob is an param which have to be used as search criteria
     */
    public SearchQueryBuilder setOrderBy(OrderBy ob) {
        // Only the data or system list is used. The relevance flag is not consulted here.
        String key = ob.isSystem() ? SYSTEM_DATA_KEY : DATA_KEY;
        mOrderBy.get(key).clear();
        mOrderBy.get(key).add(ob);
        return this;
    }

    /**
     * Add order by to existing list of its section (relevance, data or systemData).
     *
     * @param ob is an param which have to be used as criteria
     */
    public SearchQueryBuilder addOrderBy(OrderBy ob) {
        // Relevance is checked first, so a relevance entry goes only to the relevance list,
        // whatever isSystem returns.
        if (ob.isRelevance()) {
            mOrderBy.get(RELEVANCE_KEY).add(ob);
            return this;
        }

        String key = ob.isSystem() ? SYSTEM_DATA_KEY : DATA_KEY;

        mOrderBy.get(key).add(ob);
        return this;
    }

    /**
     * Add order by to existing list. This one call is equals to multiply calls {@link #addOrderBy(OrderBy)}
     *
     * @param orderByList array list with params which have to be used for orderBy
     */
    public SearchQueryBuilder addOrderBy(List<? extends OrderBy> orderByList) {
        if (orderByList == null) {
            Logger.w(TAG, "Method addOrderBy() called with null orderByList argument, nothing happened");
            return this;
        }

        for (OrderBy ob : orderByList) {
            addOrderBy(ob);
        }
        return this;
    }

    /**
     * Looks only in the data or system list, chosen by isSystem, and removes the first equal
     * entry.
     */
    public SearchQueryBuilder removeOrderBy(OrderBy ob) {
        String key = ob.isSystem() ? SYSTEM_DATA_KEY : DATA_KEY;
        mOrderBy.get(key).remove(ob);
        return this;
    }

    public SearchQueryBuilder removeOrderByFromData(String name) {
        removeOrderByName(mOrderBy.get(DATA_KEY), name);
        return this;
    }

    public SearchQueryBuilder removeOrderByFromSystemData(String name) {
        removeOrderByName(mOrderBy.get(SYSTEM_DATA_KEY), name);
        return this;
    }

    public SearchQueryBuilder removeOrderByFromNonData(String name) {
        removeOrderByName(mOrderBy.get(RELEVANCE_KEY), name);
        return this;
    }

    private void removeOrderByName(List<OrderBy> orderByList, String name) {
        for (int i = orderByList.size() - 1; i >= 0; i--) {
            if (orderByList.get(i).getName().equals(name)) {
                orderByList.remove(i);
            }
        }
    }

    /**
     * Clears the lists in place rather than replacing them, so all three sections stay present.
     */
    public SearchQueryBuilder removeAllOrderBy() {
        mOrderBy.get(DATA_KEY).clear();
        mOrderBy.get(SYSTEM_DATA_KEY).clear();
        mOrderBy.get(RELEVANCE_KEY).clear();
        return this;
    }

    public SearchQueryBuilder removeAllOrderByFromData() {
        mOrderBy.get(DATA_KEY).clear();
        return this;
    }

    public SearchQueryBuilder removeAllOrderByFromSystemData() {
        mOrderBy.get(SYSTEM_DATA_KEY).clear();
        return this;
    }

    public SearchQueryBuilder removeAllOrderByFromNonData() {
        mOrderBy.get(RELEVANCE_KEY).clear();
        return this;
    }

    /**
     * Matches by name only, within the data or system list. The order direction and the relevance
     * list are not compared.
     */
    public boolean containsOrderBy(OrderBy ob) {
        return containsOrderBy(ob.getName(), ob.isSystem());
    }

    public boolean containsOrderBy(String name, boolean isSystemData) {
        String key = isSystemData ? SYSTEM_DATA_KEY : DATA_KEY;
        return containsOrderBy(mOrderBy.get(key), name);
    }

    public boolean containsOrderByNonData(String name) {
        return containsOrderBy(mOrderBy.get(RELEVANCE_KEY), name);
    }

    /**
     * Linear scan comparing names with equals; the first match ends the loop.
     */
    private boolean containsOrderBy(List<OrderBy> orderByList, String name) {
        for (OrderBy entry : orderByList) {
            if (entry.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the system and data lists. The relevance list has its own check,
     * containsOrderByNonData.
     */
    public boolean containsOrderBy(String name) {
        return containsOrderBy(name, true) || containsOrderBy(name, false);
    }

    public SearchQueryBuilder setStorageId(String storageId) {
        this.storageId = Storage.getStorageType(storageId);
        return this;
    }

    /**
     * Compare 2 SearchQueryBuilders with each other. Order of list fields does matter
     * (i.e. ordering in orderBy lists, orderBy instances in separate flow, parameters in lists of query parameters)
     *
     * @param o is 2 SearchQueryBuilder needs to be compared
     * @return true if 2 objects has same data and false otherwise
     */
    @Override
    public boolean equals(Object o) {
        // mExtra takes no part in equality, so builders that differ only in extras are equal.
        if (this == o)
            return true;
        if (!(o instanceof SearchQueryBuilder))
            return false;

        SearchQueryBuilder that = (SearchQueryBuilder) o;

        if (limit != that.limit)
            return false;
        if (offset != that.offset)
            return false;
        if (withAdverts != that.withAdverts)
            return false;
        if (mCatIds != null ? !mCatIds.equals(that.mCatIds) : that.mCatIds != null)
            return false;
        if (mOrderBy != null ? !mOrderBy.equals(that.mOrderBy) : that.mOrderBy != null)
            return false;
        if (mSort != null ? !mSort.equals(that.mSort) : that.mSort != null)
            return false;
        if (mQuery != null ? !mQuery.equals(that.mQuery) : that.mQuery != null)
            return false;
        if (storageId != that.storageId)
            return false;
        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, leaving out mExtra, so equal builders hash alike. The
        // state is mutable, so a builder must not change while it is a key in a hash-based
        // collection.
        int result = mCatIds != null ? mCatIds.hashCode() : 0;
        result = 31 * result + (mQuery != null ? mQuery.hashCode() : 0);
        result = 31 * result + (mOrderBy != null ? mOrderBy.hashCode() : 0);
        result = 31 * result + (storageId != null ? storageId.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + limit;
        result = 31 * result + offset;
        result = 31 * result + (withAdverts ? 1 : 0);
        result = 31 * result + (mSort != null ? mSort.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SearchQueryBuilder{" +
                "catIds=" + mCatIds +
                ", query=" + mQuery +
                ", orderBy=" + mOrderBy +
                ", storageId=" + storageId +
                ", text='" + text + '\'' +
                ", limit=" + limit +
                ", offset=" + offset +
                ", withAdverts=" + withAdverts +
                ", sort=" + mSort +
                '}';
    }

    /**
     * Builds the request parameters from the current query state.
     *
     * @return map with all search parameters
     */
    @Deprecated
    public Map<String, Object> toRequestParams() {
        Map<String, Object> requestParams = new HashMap<>();

        // A null or empty category list sends no catId at all.
        if (mCatIds != null && mCatIds.size() > 0) {
            requestParams.put("catId", mCatIds);
        }
        // Storage.UNKNOWN means no storageId parameter is sent.
        if (!storageId.equals(Storage.UNKNOWN)) {
            requestParams.put("storageId", storageId.nameLowerCased());
        }
        if (!Utils.isEmpty(text)) {
            requestParams.put("text", text);
        }
        // A limit or offset of zero is treated as unset and left out.
        if (limit != 0) {
            requestParams.put("limit", limit);
        }
        if (offset != 0) {
            requestParams.put("offset", offset);
        }
        // withAdverts is always sent, as 1 or 0.
        requestParams.put("withAdverts", withAdverts ? 1 : 0);

        HashMap<String, Object> query = new HashMap<>();

        Map<String, Object> data = paramsCopy(mQuery.get(DATA_KEY));
        Map<String, Object> systemData = paramsCopy(mQuery.get(SYSTEM_DATA_KEY));

        if (!data.isEmpty()) {
            query.put(DATA_KEY, data);
        }
        if (!systemData.isEmpty()) {
            query.put(SYSTEM_DATA_KEY, systemData);
        }

        if (!query.isEmpty()) {
            requestParams.put("query", query);
        }

        // Order-by sections are sent only when no sort is set. With a sort, the request carries
        // sort_by instead.
        if (mOrderBy != null && !hasSort()) {
            HashMap<String, List<Map<String, String>>> orderBy = new HashMap<>();

            List<Map<String, String>> dataList = copyOrderList(mOrderBy.get(DATA_KEY));
            List<Map<String, String>> systemDataList = copyOrderList(mOrderBy.get(SYSTEM_DATA_KEY));

            if (!dataList.isEmpty()) {
                orderBy.put(DATA_KEY, dataList);
            }
            if (!systemDataList.isEmpty()) {
                orderBy.put(SYSTEM_DATA_KEY, systemDataList);
            }
            List<OrderBy> _mOrderByList = mOrderBy.get(RELEVANCE_KEY);
            if (!_mOrderByList.isEmpty()) {
                orderBy.put(RELEVANCE_KEY, copyOrderList(_mOrderByList));
            }

            if (!orderBy.isEmpty()) {
                requestParams.put("orderBy", orderBy);
            }
        }

        if (hasSort()) {
            requestParams.put("sort_by", mSort.getKey());
        }

        // Extras are written last, so an extra whose key matches a built parameter such as "limit"
        // or "query" replaces that parameter.
        HashMap<String, Object> copyExtra = new HashMap<>(mExtra);
        for (Map.Entry<String, Object> entry : copyExtra.entrySet()) {
            requestParams.put(entry.getKey(), entry.getValue());
        }

        return requestParams;
    }

    /**
     * Converts each entry with toMap, keeping list order.
     */
    private synchronized List<Map<String, String>> copyOrderList(List<OrderBy> orderByList) {
        List<Map<String, String>> listCopy = new ArrayList<>();
        for (OrderBy entry : orderByList) {
            listCopy.add(entry.toMap());
        }
        return listCopy;
    }

    /**
     * Turns one query section into the shape sent with the request. A list becomes {"or": list}, a
     * non-or wrapper becomes its bare list, any other map is copied shallowly, and plain values
     * pass through unchanged. Example: {color: [red, blue], year: {from: 2000}, body: {nonOrKey:
     * [1, 2]}, fuel: 3} becomes {color: {or: [red, blue]}, year: {from: 2000}, body: [1, 2], fuel:
     * 3}.
     */
    private Map<String, Object> paramsCopy(Map<String, Object> params) {
        Map<String, Object> dataInnerCopy = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (entry.getValue() instanceof List) {
                HashMap<String, Object> or = new HashMap<>();
                or.put("or", entry.getValue());
                dataInnerCopy.put(entry.getKey(), or.clone());
            } else if (entry.getValue() instanceof Map) {
                // The NON_OR_KEY marker itself is never sent; only the list under it is.
                if (((Map) entry.getValue()).containsKey(NON_OR_KEY)) {
                    dataInnerCopy.put(entry.getKey(), ((Map) entry.getValue()).get(NON_OR_KEY));
                } else {
                    // The copy is shallow, so the bound values inside are shared with the builder.
                    dataInnerCopy.put(entry.getKey(), ((HashMap) entry.getValue()).clone());
                }
            } else {
                dataInnerCopy.put(entry.getKey(), entry.getValue());
            }
        }
        return dataInnerCopy;
    }

    /**
     * Renders each entry as type[i][name]=...&type[i][sort]=...&, leaving a trailing '&'. For
     * example, type "orderBy" with one entry named price starts with orderBy[0][name]=price&.
     */
    private StringBuilder toStringOrderList(String type, List<OrderBy> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb
                    .append(type).append('[').append(i).append("][name]").append('=').append(list.get(i).getName()).append('&')
                    .append(type).append('[').append(i).append("][sort]").append('=').append(list.get(i).getOrder()).append('&');
        }
        return sb;
    }

    /**
     * Write order must match the Parcel constructor. storageId is written by name, so it must be
     * non-null here.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(mCatIds);
        parcel.writeValue(mQuery);
        parcel.writeValue(mOrderBy);
        parcel.writeValue(mExtra);
        parcel.writeString(storageId.name());
        parcel.writeString(text);
        parcel.writeInt(limit);
        parcel.writeInt(offset);
        parcel.writeByte((byte) (withAdverts ? 1 : 0));
        parcel.writeParcelable(mSort, i);
    }

    public static final Creator<SearchQueryBuilder> CREATOR = new Creator<SearchQueryBuilder>() {
        @Override
        public SearchQueryBuilder createFromParcel(Parcel in) {
            return new SearchQueryBuilder(in);
        }

        @Override
        public SearchQueryBuilder[] newArray(int size) {
            return new SearchQueryBuilder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public Sort getSort() {
        return mSort;
    }

    public Storage getStorageId() {
        return storageId;
    }

    public String getText() {
        return text;
    }

    public boolean hasSort() {
        return mSort != null;
    }

    public boolean isWithAdverts() {
        return withAdverts;
    }

    public SearchQueryBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public SearchQueryBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public SearchQueryBuilder setStorageId(Storage storageId) {
        this.storageId = storageId;
        return this;
    }

    public SearchQueryBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public SearchQueryBuilder setWithAdverts(boolean withAdverts) {
        this.withAdverts = withAdverts;
        return this;
    }
}
