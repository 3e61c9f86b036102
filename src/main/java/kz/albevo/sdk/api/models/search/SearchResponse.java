/*
 * Holds one page of search results (paging numbers, result identifiers, adverts, sort options,
 * display blocks and analytics) and carries it between Android components as a Parcelable. Values
 * come in through the full constructor or through the Parcel constructor, which reads fields in
 * the exact order writeToParcel writes them. Only part of the state is parcelled: the saved-search
 * flag and banner text are not written, so an unparcelled instance has them null. Getters hand out
 * the held objects directly, and a few setters replace paging and result values after
 * construction.
 */
package kz.albevo.sdk.api.models.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kz.albevo.sdk.api.models.Advertisement;

import uz.avtoelon.searchresults.domain.model.OwnAdvertPromote;
import uz.avtoelon.searchresults.domain.model.TitleBlock;

public class SearchResponse implements Parcelable {

    /**
     * Key strings naming each response field; this class itself does not read them.
     */
    public static final String SEARCH_RESPONSE_LIMIT = "limit";
    public static final String SEARCH_RESPONSE_OFFSET = "offset";
    public static final String SEARCH_RESPONSE_NB_TOTAL = "nbTotal";
    public static final String SEARCH_RESPONSE_IDENTIFIERS = "identifiers";
    public static final String SEARCH_RESPONSE_ADVERTISEMENTS = "adverts";
    public static final String SEARCH_RESPONSE_UUID = "uuid";
    public static final String SEARCH_RESPONSE_LIST_TYPE = "typeList";
    public static final String SEARCH_RESPONSE_SORTS = "sorts";
    public static final String SEARCH_RESPONSE_ANALYTICS_DATA = "analytics";
    public static final String SEARCH_BANNER_TEXT = "searchBannerText";
    public static final String SEARCH_OWN_ADVERT_PROMOTE = "ownAdvertPromote";
    public static final String RECOMMENDED_BY_REGION_TEXTS = "recommendByRegionTexts";
    public static final String RECOMMENDED_BY_PRICE_TEXTS = "recommendByPriceTexts";
    public static final String IS_SAVED_SEARCH = "isSavedSearch";

    private long mLimit;
    private long mOffset;
    private long mTotal;
    private List<Long> mIdentifiers;
    private List<Advertisement> mAdvertisements;
    private List<Sort> mSortList;
    private String mUuid;
    private String mListType;
    private Map<String, Object> mAnalytics;
    /**
     * Boxed, so getIsSavedSearch can return null as well as true or false.
     */
    private Boolean mIsSavedSearch = null;
    private String mSearchBannerText = null;
    private OwnAdvertPromote mOwnAdvertPromote = null;
    private TitleBlock mRegionTitleBlock;
    private TitleBlock mPriceTitleBlock;
    private String mOwnAdvertPromoteEvent = null;

    /**
     * Stores each argument as given, keeping the caller's list and map references rather than
     * copying them; equals and hashCode dereference identifiers, adverts, sorts and list type, so
     * those should be non-null.
     */
    public SearchResponse(
            long limit,
            long offset,
            long total,
            List<Long> identifiers,
            List<Advertisement> advertisements,
            List<Sort> sortList,
            String uuid,
            String listType,
            Boolean isSavedSearch,
            String searchBannerText,
            OwnAdvertPromote ownAdvertPromote,
            TitleBlock regionTitleBlock,
            TitleBlock priceTitleBlock,
            Map<String, Object> analytics) {
        mLimit = limit;
        mOffset = offset;
        mTotal = total;
        mIdentifiers = identifiers;
        mAdvertisements = advertisements;
        mSortList = sortList;
        mUuid = uuid;
        mListType = listType;
        mIsSavedSearch = isSavedSearch;
        mSearchBannerText = searchBannerText;
        mOwnAdvertPromote = ownAdvertPromote;
        mRegionTitleBlock = regionTitleBlock;
        mPriceTitleBlock = priceTitleBlock;
        mAnalytics = analytics;
    }

    /**
     * Reads in the same order writeToParcel wrote; a change to one side must be mirrored in the
     * other or every later field is misread.
     */
    public SearchResponse(Parcel in) {
        mLimit = in.readLong();
        mOffset = in.readLong();
        mTotal = in.readLong();
        Object tmpIdentifiers = in.readValue(getClass().getClassLoader());
        // readValue yields whatever was written; anything but a List, including null, becomes an
        // empty list, so these three lists are non-null after unparcelling.
        mIdentifiers = tmpIdentifiers instanceof List ? (List) tmpIdentifiers : new ArrayList<>();
        Object tmpAdvertisements = in.readValue(getClass().getClassLoader());
        mAdvertisements = tmpAdvertisements instanceof List ? (List) tmpAdvertisements : new ArrayList<>();
        Object tmpSortList = in.readValue(getClass().getClassLoader());
        mSortList = tmpSortList instanceof List ? (List) tmpSortList : new ArrayList<>();
        mUuid = in.readString();
        mListType = in.readString();
        // Each parcelable is read with its own class's loader so its creator can be located.
        Class<OwnAdvertPromote> classOwnAdvertPromote = OwnAdvertPromote.class;
        mOwnAdvertPromote = in.readParcelable(classOwnAdvertPromote.getClassLoader());
        Class<TitleBlock> classTitleBlock = TitleBlock.class;
        mRegionTitleBlock = in.readParcelable(classTitleBlock.getClassLoader());
        mPriceTitleBlock = in.readParcelable(classTitleBlock.getClassLoader());
        // readMap fills the map it is given, so an empty HashMap is created first to receive the
        // entries.
        mAnalytics = new HashMap<>();
        in.readMap(mAnalytics, getClass().getClassLoader());
    }

    /**
     * Value equality over limit, offset, total, identifiers, adverts, uuid, list type, analytics
     * and sorts; only uuid and analytics tolerate null, and the promote, banner and title blocks
     * are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchResponse that = (SearchResponse) o;

        if (mLimit != that.mLimit) return false;
        if (mOffset != that.mOffset) return false;
        if (mTotal != that.mTotal) return false;
        if (!mIdentifiers.equals(that.mIdentifiers)) return false;
        if (!mAdvertisements.equals(that.mAdvertisements)) return false;
        if (!Objects.equals(mUuid, that.mUuid)) return false;
        if (!mListType.equals(that.mListType)) return false;
        if (!Objects.equals(mAnalytics, that.mAnalytics)) return false;

        return mSortList.equals(that.mSortList);
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XOR of its high and low halves; for a limit of 20 the
        // high half is 0, so the start value is 20.
        int result = (int) (mLimit ^ (mLimit >>> 32));
        result = 31 * result + (int) (mOffset ^ (mOffset >>> 32));
        result = 31 * result + (int) (mTotal ^ (mTotal >>> 32));
        result = 31 * result + mIdentifiers.hashCode();
        result = 31 * result + mAdvertisements.hashCode();
        result = 31 * result + (mUuid != null ? mUuid.hashCode() : 0);
        result = result + 31 + mListType.hashCode();
        result = 31 * result + mSortList.hashCode();
        result = 31 * result + (mAnalytics != null ? mAnalytics.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows the same fields that equals compares, not the promote, banner or title data.
        return "SearchResponse{" +
                "limit=" + mLimit +
                ", offset=" + mOffset +
                ", total=" + mTotal +
                ", identifiers=" + mIdentifiers +
                ", advertisements=" + mAdvertisements +
                ", uuid=" + mUuid +
                ", listType=" + mListType +
                ", sorts=" + mSortList +
                ", analytics" + mAnalytics +
                '}';
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the layout the Parcel constructor reads back; writeValue tags each
     * list with its type, so list elements must be types Parcel can write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mLimit);
        dest.writeLong(mOffset);
        dest.writeLong(mTotal);
        dest.writeValue(mIdentifiers);
        dest.writeValue(mAdvertisements);
        dest.writeValue(mSortList);
        dest.writeString(mUuid);
        dest.writeString(mListType);
        dest.writeParcelable(mOwnAdvertPromote, flags);
        dest.writeParcelable(mRegionTitleBlock, flags);
        dest.writeParcelable(mPriceTitleBlock, flags);
        dest.writeMap(mAnalytics);
    }

    /**
     * Static factory the Android framework looks up to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SearchResponse> CREATOR = new Creator<SearchResponse>() {
        @Override
        public SearchResponse createFromParcel(Parcel in) {
            return new SearchResponse(in);
        }

        @Override
        public SearchResponse[] newArray(int size) {
            return new SearchResponse[size];
        }
    };

    /**
     * Returns the held list itself, so changes by the caller alter this response.
     */
    public List<Advertisement> getAdvertisements() {
        return mAdvertisements;
    }

    public Map<String, Object> getAnalytics() {
        return mAnalytics;
    }

    public List<Long> getIdentifiers() {
        return mIdentifiers;
    }

    public Boolean getIsSavedSearch() {
        return mIsSavedSearch;
    }

    public long getLimit() {
        return mLimit;
    }

    public String getListType() {
        return mListType;
    }

    public long getOffset() {
        return mOffset;
    }

    public OwnAdvertPromote getOwnAdvertPromote() {
        return mOwnAdvertPromote;
    }

    public String getOwnAdvertPromoteEvent() {
        return mOwnAdvertPromoteEvent;
    }

    public TitleBlock getPriceTitleBlock() {
        return mPriceTitleBlock;
    }

    public TitleBlock getRegionTitleBlock() {
        return mRegionTitleBlock;
    }

    public String getSearchBannerText() {
        return mSearchBannerText;
    }

    public List<Sort> getSortList() {
        return mSortList;
    }

    public long getTotal() {
        return mTotal;
    }

    public String getUuid() {
        return mUuid;
    }

    /**
     * Replaces the reference without copying; equals and hashCode later need it non-null.
     */
    public void setAdvertisements(List<Advertisement> advertisements) {
        mAdvertisements = advertisements;
    }

    public void setIdentifiers(List<Long> identifiers) {
        mIdentifiers = identifiers;
    }

    public void setLimit(long limit) {
        mLimit = limit;
    }

    public void setOffset(long offset) {
        mOffset = offset;
    }

    public void setTotal(long total) {
        mTotal = total;
    }

}
