/*
 * Collects search settings through setters and flattens them into one request parameter map.
 * toRequestParams adds the storage id, limit, offset, adverts flag and sort only when each differs
 * from its unset value, then merges in indexed category ids and the interpreter's parameters for
 * the given type labels. Later merges overwrite earlier entries on a key clash, so interpreter
 * keys win. Settings persist between calls, so one adapter can be altered and converted again.
 */
package kz.albevo.sdk.api.models.search;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.util.Utils;

public class SearchQueryAdapter implements SearchQuery {

    private static final String SQUARE_BRACKETS_FORMAT = "[%s]";
    private static final String LIMIT_KEY = "limit";
    private static final String OFFSET_KEY = "offset";
    private static final String STORAGE_ID_KEY = "storageId";
    private static final String CATEGORY_KEY = "catId";
    private static final String WITH_ADVERTS_KEY = "withAdverts";
    private static final String SORT_BY_KEY = "sort_by";
    public static final String RELEVANCE_KEY = "relevance";

    private final List<Number> mCategoryIds;
    private final ParameterKeyInterpreter mInterpreter;

    private Storage mStorageId;
    private int mLimit;
    private int mOffset;
    private boolean mWithAdverts;
    private String mSortBy;

    public SearchQueryAdapter(ParameterKeyInterpreter interpreter) {
        mCategoryIds = new ArrayList<>();
        mStorageId = Storage.UNKNOWN;
        mInterpreter = interpreter;
    }

    /**
     * A null list clears the held ids; a non-null list is appended to those already held, so
     * repeated calls accumulate and duplicates are kept.
     */
    public void setCategoryIds(List<Number> ids) {
        if (ids == null) {
            mCategoryIds.clear();
        } else {
            mCategoryIds.addAll(ids);
        }
    }

    @Override
    public Map<String, Object> toRequestParams(Map<String, String> typeLabels) {
        Map<String, Object> queries = new HashMap<>();
        // Storage.UNKNOWN is the constructor default and means no storage filter; null is skipped
        // the same way.
        if (mStorageId != null && !Storage.UNKNOWN.equals(mStorageId)) {
            queries.put(STORAGE_ID_KEY, mStorageId.nameLowerCased());
        }
        // Zero is the unset value for limit and offset, so a zero is never put in the map.
        if (mLimit != 0) {
            queries.put(LIMIT_KEY, mLimit);
        }
        if (mOffset != 0) {
            queries.put(OFFSET_KEY, mOffset);
        }
        // The flag is sent as the number 1 when true and left out when false.
        if (mWithAdverts) {
            queries.put(WITH_ADVERTS_KEY, 1);
        }
        if (!Utils.isEmpty(mSortBy)) {
            queries.put(SORT_BY_KEY, mSortBy);
        }

        queries.putAll(getCategoryIdQuery());
        queries.putAll(mInterpreter.getParameterQuery(typeLabels));

        return queries;
    }

    protected Map<String, Number> getCategoryIdQuery() {
        Map<String, Number> categoryIds = new HashMap<>();
        if (mCategoryIds.isEmpty()) {
            return categoryIds;
        }

        // Keys are indexed as catId[0], catId[1], ...
        for (int i = 0; i < mCategoryIds.size(); i++) {
            Number id = mCategoryIds.get(i);
            // For ids [5, 9] this yields catId[0]=5 and catId[1]=9.
            String key = CATEGORY_KEY + String.format(SQUARE_BRACKETS_FORMAT, i + "");
            categoryIds.put(key, id);
        }

        return categoryIds;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setSortBy(String sortBy) {
        mSortBy = sortBy;
    }

    public void setStorageId(Storage storageId) {
        mStorageId = storageId;
    }

    public void setWithAdverts(boolean withAdverts) {
        mWithAdverts = withAdverts;
    }

}
