package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.favorite.FavoriteItem;
import kz.albevo.sdk.api.models.files.FileInAdv;
import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.api.thinclient.data.AdvertisementV2PhotoToOldPhotoMapper;
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2;
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Price;
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2RentTerm;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

import org.koin.java.KoinJavaComponent;

/**
 * An advert that holds either legacy map data or a V2 model. Whenever mAdvertisementV2 is
 * non-null, most getters read from it and ignore the matching legacy fields. Setters write only
 * the legacy fields, so their effect is not visible through those getters while a V2 model is
 * present.
 */
public class Advertisement implements Parcelable, FavoriteItem, AdvertRentTerms {
    /**
     * Default constructor of {@link Advertisement}
     *
     * @param id - identifier of object
     * @param storageId - storage identifier, where this advertisement will be located after it created.
     * @param version - version of object
     * @param updatedAt - last modification of object
     * @param advertisementV2 - new ad model
     * @param data - general data of advertisement
     * @param systemData - system data of advertisement
     * @param serviceData - service data
     * @param files - list of files, that attached to this advertisement
     * @param json - json representation of this object
     */
    public Advertisement(long id, Storage storageId, long version, String updatedAt, AdvertisementV2 advertisementV2, Map<String, Object> data,
        Map<String, Object> extraData, Map<String, Object> systemData, Map<String, Object> serviceData,
        Map<String, Object> sectionData,
        List<FileInAdv> files,
        String json,
        List<AdvertService> services,
        List<CreditDetail> briefCreditDetails,
        List<CreditDetail> creditDetails,
        String creditDetailsButtonText,
        boolean byOwner,
        boolean onBazaar,
        Boolean greatPrice,
        Boolean hasDiscount,
        AdvertisementV2Price originalPrice
    ) {
        // The photo mapper comes from the Koin container. Every constructor resolves it, because
        // getPhotosV2 uses it whichever way the object was built. Building an Advertisement before
        // Koin is started fails here.
        mOldPhotoMapper = KoinJavaComponent.get(AdvertisementV2PhotoToOldPhotoMapper.class);
        this.id = id;
        this.storageId = storageId;
        this.version = version;
        this.updatedAt = updatedAt;
        mAdvertisementV2 = advertisementV2;
        this.data = data;
        this.extraData = extraData;
        this.systemData = systemData;
        this.serviceData = serviceData;
        this.sectionData = sectionData;
        this.files = files;
        this.services = services;
        this.briefCreditDetails = briefCreditDetails;
        this.creditDetails = creditDetails;
        mCreditDetailsButtonText = creditDetailsButtonText;
        mIsByOwner = byOwner;
        mIsOnBazaar = onBazaar;
        mJSON = json;
        mIsGreatPrice = greatPrice;
        mHasDiscount = hasDiscount;
        mOriginalPrices = originalPrice;
    }

    /**
     * Copies an advert and attaches favorite and unsent state. These four fields are not
     * constructor parameters, so they are set after delegating. The maps and lists are shared with
     * the source advert, not copied.
     */
    public Advertisement(
        Advertisement advertisement,
        long favoriteAddedDate,
        boolean isFavorite,
        boolean isUnsend,
        String note) {
        this(
            advertisement.getId(),
            advertisement.getStorageId(),
            advertisement.getVersion(),
            advertisement.getUpdatedAt(),
            advertisement.getAdvertisementV2(),
            advertisement.getData(),
            advertisement.getExtraData(),
            advertisement.getSystemData(),
            advertisement.getServiceData(),
            advertisement.getSectionData(),
            advertisement.getFiles(),
            advertisement.getJSON(),
            advertisement.getServices(),
            advertisement.getBriefCreditDetails(),
            advertisement.getCreditDetails(),
            advertisement.getCreditDetailsButtonText(),
            advertisement.getIsByOwner(),
            advertisement.getIsOnBazaar(),
            advertisement.getIsGreatPrice(),
            advertisement.getHasDiscount(),
            advertisement.getOriginalPrices()
        );
        mFavoriteAddedDate = favoriteAddedDate;
        // isFavorite reads a V2 model when there is one, so the flag is set through
        // setIsFavorite, which also carries it into that model.
        setIsFavorite(isFavorite);
        mIsUnsend = isUnsend;
        mNote = note;
    }

    /**
     * Rebuilds an advert from a Parcel. The read order must match writeToParcel field for field,
     * because a Parcel has no keys. A field added to one method must be added at the same position
     * in the other, or every later read is shifted.
     */
    public Advertisement(Parcel parcel) {
        mOldPhotoMapper = KoinJavaComponent.get(AdvertisementV2PhotoToOldPhotoMapper.class);
        id = parcel.readLong();
        // The storage is written by name() and looked up by that name on read.
        storageId = Storage.getStorageType(parcel.readString());
        version = parcel.readLong();
        updatedAt = parcel.readString();
        mAdvertisementV2 = parcel.readParcelable(AdvertisementV2.class.getClassLoader());
        data = Utils.mapFrom(parcel);
        extraData = Utils.mapFrom(parcel);
        systemData = Utils.mapFrom(parcel);
        serviceData = Utils.mapFrom(parcel);
        sectionData = Utils.mapFrom(parcel);
        files = parcel.readArrayList(getClass().getClassLoader());
        // updatedAt appears a second time in the stream. This read must stay even though it stores
        // the same value, or every field after it is read from the wrong offset.
        updatedAt = parcel.readString();
        mJSON = parcel.readString();
        mFavoriteAddedDate = parcel.readLong();
        mIsFavorite = parcel.readByte() == 1;
        mNote = parcel.readString();
        services = parcel.readArrayList(getClass().getClassLoader());
        creditDetails = parcel.readArrayList(getClass().getClassLoader());
        briefCreditDetails = parcel.readArrayList(getClass().getClassLoader());
        mCreditDetailsButtonText = parcel.readString();
        mIsByOwner = parcel.readByte() == 1;
        mIsOnBazaar = parcel.readByte() == 1;
        mIsGreatPrice = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        mHasDiscount = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        mOriginalPrices = (AdvertisementV2Price) parcel.readValue(AdvertisementV2Price.class.getClassLoader());
        mIsUnsend = parcel.readByte() == 1;
    }

    /**
     * Builds a wrapper around a V2 model. All legacy maps and lists are immutable empty
     * collections. The lazy getters only replace null, so setters that put into systemData, such
     * as setUuid, setRe, setHot, setUp and setTorg, throw UnsupportedOperationException until
     * setSystemData supplies a mutable map. version is set to -1 because the V2 model supplies
     * none.
     */
    public Advertisement(AdvertisementV2 advertisementV2) {
        mOldPhotoMapper = KoinJavaComponent.get(AdvertisementV2PhotoToOldPhotoMapper.class);
        id = advertisementV2.getId();
        storageId = advertisementV2.getStorage();
        // -1 means the V2 model carries no version.
        version = -1;
        updatedAt = advertisementV2.getUpdatedAt();
        mAdvertisementV2 = advertisementV2;

        data = Collections.emptyMap();
        extraData = Collections.emptyMap();
        systemData = Collections.emptyMap();
        serviceData = Collections.emptyMap();
        sectionData = Collections.emptyMap();
        files = Collections.emptyList();
        services = Collections.emptyList();
        briefCreditDetails = advertisementV2.getBriefCreditDetails();
        creditDetails = advertisementV2.getCreditDetails();
        mCreditDetailsButtonText = advertisementV2.getCreditDetailsButtonText();
        mIsByOwner = advertisementV2.isByOwner();
        mIsOnBazaar = advertisementV2.isOnBazaar();
        mJSON = "";
    }


    /**
     * Constant that define REASON_NO_REASON for rejected
     */
    public static final int REASON_NO_REASON = 0;
    /**
     * Constant that define REASON_RULES for rejected
     */
    public static final int REASON_RULES = 1;
    /**
     * Constant that define REASON_PHONE for rejected
     */
    public static final int REASON_PHONE = 2;
    /**
     * Constant that define REASON_SPAM for rejected
     */
    public static final int REASON_SPAM = 3;
    /**
     * Constant that define REASON_OTHER for rejected
     */
    public static final int REASON_OTHER = 4;
    /**
     * Constant that define REASON_CATEGORY for rejected
     */
    public static final int REASON_CATEGORY = 5;
    /**
     * Constant that define REASON_PRICE for rejected
     */
    public static final int REASON_PRICE = 6;
    /**
     * Constant that define REASON_TOPIC for rejected
     */
    public static final int REASON_TOPIC = 7;
    /**
     * Constant that define REASON_FROM_CABINET for rejected
     */
    public static final int REASON_FROM_CABINET = 8;
    /**
     * Constant that define REASON_LANGUAGE for rejected
     */
    public static final int REASON_LANGUAGE = 9;

    /**
     * NOT_FOR_CHECK status
     */
    private static final int STATUS_NOT_FOR_CHECK = 0;
    /**
     * FOR_CHECK status
     */
    private static final int STATUS_FOR_CHECK = 1;
    /**
     * LOCKED status
     */
    private static final int STATUS_LOCKED = 2;
    /**
     * CHECKED status
     */
    private static final int STATUS_CHECKED = 3;
    /**
     * DELETED status
     */
    private static final int STATUS_DELETED = 4;
    private static final int STATUS_REJECTED = 5;
    /**
     * Extra keys
     */
    public static final String ADVERTISEMENT_EMAIL = "email";
    public static final String ADVERTISEMENT_PHONE = "phone";
    public static final String TITLE_KEY = "title";
    public static final String ADVERTISEMENT_ID = "id";
    public static final String ADVERTISEMENT_STORAGE_ID = "storage_id";
    public static final String ADVERTISEMENT_VERSION = "version";
    public static final String ADVERTISEMENT_UPDATED_AT = "updated_at";
    public static final String ADVERTISEMENT_DATA = "advertisementData";
    public static final String ADVERTISEMENT_DATA_UPDATED_AT_KEY = "updatedAt";
    public static final String ADVERTISEMENT_DATA_PRICE = "price";
    public static final String ADVERTISEMENT_DATA_RENT_KEY = "rent";
    public static final String ADVERTISEMENT_DATA_RENT_MONTH_PAY_KEY = "rentMonthPay";
    public static final String ADVERTISEMENT_DATA_CREDIT_DETAILS = "creditDetails";
    public static final String ADVERTISEMENT_DATA_BRIEF_CREDIT_DETAILS = "briefCreditDetails";
    public static final String ADVERTISEMENT_DATA_CREDIT_DETAILS_BUTTON_TEXT = "creditDetailsButtonText";
    public static final String ADVERTISEMENT_EXTRA_DATA = "extra_data";
    public static final String ADVERTISEMENT_SYSTEM_DATA = "system_data";
    public static final String ADVERTISEMENT_SERVICE_DATA = "service_data";
    public static final String ADVERTISEMENT_SECTION_DATA = "section";
    public static final String ADVERTISEMENT_FILES = "Files";
    public static final String ADVERTISEMENT_SERVICES = "services";
    public static final String ADVERTISEMENT_CREDIT_DETAILS = "credit_details";
    public static final String ADVERTISEMENT_BRIEF_CREDIT_DETAILS = "brief_credit_details";
    public static final String ADVERTISEMENT_CREDIT_DETAILS_BUTTON_TEXT = "credit_details_button_text";
    public static final String ADVERTISEMENT_IS_BY_OWNER = "owner";
    public static final String ADVERTISEMENT_IS_ON_BAZAAR = "inBazaar";
    public static final String ADVERTISEMENT_IS_GREAT_PRICE = "greatPrice";
    public static final String ADVERTISEMENT_HAS_DISCOUNT = "hasDiscount";
    public static final String ADVERTISEMENT_ORIGINAL_PRICE = "originalPrice";

    public static final String ADVERTISEMENT_SERVICE_NAME = "name";
    public static final String ADVERTISEMENT_SERVICE_PRICE = "price";
    public static final String ADVERTISEMENT_SERVICE_ORDER = "order";
    public static final String ADVERTISEMENT_SERVICE_TITLE_LOCALIZED = "title_localized";
    public static final String ADVERTISEMENT_SERVICE_TITLE_EN = "en";
    public static final String ADVERTISEMENT_SERVICE_TITLE_RU = "ru";
    public static final String ADVERTISEMENT_SERVICE_TITLE_UZ = "uz";

    public static final String SERVICE_DATA_PHOTO_IDS = "photo_ids";
    public static final String DATA = "data";
    public static final String DATA_TYPE = "type";
    public static final String STATUS_KEY = "status";
    public static final String VALUE_KEY = "value";

    /**
     * Advert type values
     */
    public static final int AVTOSALON_TYPE = 1;
    public static final int PRO_TYPE = 2;

    /**
     * This is the same sentinel getPrice compares against when the V2 model has no price for a
     * currency.
     */
    public static final long NO_PRICE_VALUE = Long.MIN_VALUE;

    /**
     * Sources
     */
    public static final String SOURCE_RECOMMEND_BY_REGION = "recommend_by_region";
    public static final String SOURCE_RECOMMEND_BY_PRICE = "recommend_by_price";
    /**
     * Reject reason
     */
    public static final String REASON_KEY = "reason";
    public static final String REASON_DESCRIPTION_KEY = "reason_description";
    /**
     * Duplicate mark key
     */
    public static final String DUPLICATE = "duplicate";

    /**
     * Tag for logging messages
     */
    public static final String TAG = Logger.makeLogTag("Advertisement", "kt-sdk_");
    /**
     * Value of the favorite status
     */
    public static final int FAVORITE_STATUS_KEY = 1;
    /**
     * Value of the not favorite status
     */
    public static final int NON_FAVORITE_STATUS_KEY = 0;
    public static final int MAX_PHOTO_IN_AD = 500;
    private static final int FIRST_POSITION = 0;
    private static final int DEFAULT_PHOTO_ID = 0;
    private static final String EMPTY_STRING = "";
    private static final String NB_VIEWS_KEY = "nb_views";
    private static final String CAT_ID = "cat_id";
    private static final String SECTION_ID = "id";
    private static final String USER_ID = "user_id";
    private static final String SALE_TYPE_KEY = "sale-type";
    private static final String RENT_TERMS_KEY = "rent-terms";
    private static final String PHOTOS_LAST_CHECKED_KEY = "photo_last_checked";
    /**
     * Key for the order of photo ids
     */
    private static final String PHOTOS_IDS_KEY = "photo_ids";
    /**
     * Key for checking moderation
     */
    public static final String MODER_KEY = "moder";
    /**
     * Key for the "with photo" flag
     */
    private static final String WPHOTO_KEY = "wphoto";
    /**
     * Last up date
     */
    private static final String UP_KEY = "up";
    /**
     * Show date
     */
    private static final String SHOW_TILL_KEY = "show_till";
    /**
     * Renewal date
     */
    private static final String RE_KEY = "re";
    /**
     * Uuid key for advertisement
     */
    private static final String UUID_KEY = "uuid";
    /**
     * Hot date key
     */
    private static final String HOT_KEY = "hot";
    /**
     * Did this advertisement has possibility to torg
     */
    private static final String TORG_KEY = "torg";
    /**
     * Did this advertisement has a auto re
     */
    private static final String AUTO_RE_KEY = "auto_re";
    private static final String LIMIT_PAY_KEY = "limit_pay";
    /**
     * Storage of this advertisement
     */
    private Storage storageId;
    /**
     * New model of this advertisement
     */
    private AdvertisementV2 mAdvertisementV2;
    /**
     * Updated date of this advertisement
     */
    private String updatedAt;
    /**
     * Returned when the owner id is absent
     */
    private static final Long NO_USER_ID = -1L;

    /**
     * Identifier of item or advertisement
     */
    private long id;

    /**
     * Version of advertisement
     */
    private long version;

    /**
     * Per-currency price cache filled by getPrice. Entries are never removed.
     */
    private HashMap<String, Long> mPrices;
    /**
     * Cache for legacy phone numbers. For V2 adverts it is overwritten on every getPhoneNumbers
     * call.
     */
    private String[] mPhoneNumbers;
    /**
     * Data for advertisement, sended from user
     */
    private Map<String, Object> data, extraData, systemData, serviceData, sectionData;
    /**
     * Price key static value
     */
    public static String PRICE_CURRENCY_KEY = "price-";
    /**
     * Price currency key static value
     */
    public static String ORIGINAL_PRICE_CURRENCY_KEY = "price.currency";
    /**
     * This key helps to get original price in output format
     */
    public static String PRICE_USER_KEY = "price-user";
    /**
     * List of attachments
     */
    private List<FileInAdv> files;
    private List<AdvertService> services;
    private List<CreditDetail> briefCreditDetails, creditDetails;
    private String mCreditDetailsButtonText;
    private boolean mIsByOwner;
    private boolean mIsOnBazaar;
    /**
     * Nullable flag: null means the value was not supplied, which is distinct from false.
     */
    private Boolean mIsGreatPrice;
    private Boolean mHasDiscount;
    private AdvertisementV2Price mOriginalPrices;
    /**
     * List of photos.
     * This information get from files list.
     */
    private List<Photo> photos;
    /**
     * Json that represent this object
     */
    private String mJSON;
    private boolean mIsFavorite;
    private long mFavoriteAddedDate;
    private String mNote;
    private boolean mIsUnsend;
    /**
     * Lazily computed rent flag. It stays null until isRentTerms runs on legacy data.
     */
    private Boolean mIsRentTerms;
    private AdvertisementV2PhotoToOldPhotoMapper mOldPhotoMapper;
    private List<Map<String, Number>> mRentTerms;

    public long getId() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getId();
        }
        return id;
    }

    public Storage getStorageId() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getStorage();
        }
        return storageId;
    }

    /**
     * This method check if given user is owner of this advertisement
     *
     * @param user - user to compare with
     * @return {@code true} if current advert was created by user
     */
    public boolean isOwnAdvert(User user) {
        boolean result = false;
        if (user != null) {
            long advertOwnerId = getUserId();
            // Any of the three user identifiers matching the owner counts as ownership. A null
            // user is never an owner.
            if (user.getGlobalId() == advertOwnerId || user.id == advertOwnerId || user.localProjectId == advertOwnerId) {
                result = true;
            }
        }
        return result;
    }

    /**
     * This method return user identifier who created this advertisement
     *
     * @return if success - identifier more than 0, otherwise -1
     * @see User
     */
    public long getUserId() {
        // The V2 owner id replaces system_data "user_id". In both cases a null falls back to data
        // "user_id". A missing or unconvertible id gives -1.
        Object userId = null;

        if (hasAdvertisementV2()) {
            userId = getAdvertisementV2().getOwnerId();
        } else {
            userId = systemData.get(USER_ID);
        }
        if (userId == null) {
            userId = data.get(USER_ID);
        }
        return Utils.convertToLong(userId, NO_USER_ID);
    }

    /**
     * Get the updated_at field from this advertisement
     *
     * @return Date when advert was updated
     */
    public String getUpdatedAt() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getUpdatedAt();
        }
        return updatedAt;
    }

    /**
     * This method returns String date and passes it to {@link Utils#formatDate(String, String)}
     * if object is not null then check object old data or ad model data.
     *
     * @return {@link Date} if success or {@code null} in error way
     * @see Advertisement#getUpdatedAtDateFromOldData()
     */
    public Date getUpdatedAtDate() throws ParseException {
        // The V2 path logs a ParseException and returns null, while the legacy path lets it
        // propagate. Callers must handle both outcomes.
        if (hasAdvertisementV2()) {
            return getUpdatedAtDateFromAdvertisementV2();
        }
        return getUpdatedAtDateFromOldData();
    }

    /**
     * This method returns String date and passes it to {@link Utils#formatDate(String, String)}
     *
     * @return {@link Date} if success or {@code null} in error way
     */
    private Date getUpdatedAtDateFromOldData() throws ParseException {
        return Utils.formatDate(updatedAt, "iso_8601");
    }

    /**
     * This method returns String date and passes it to {@link Utils#formatDate(String, String)}
     *
     * @return {@link Date} if success or {@code null} in error way
     */
    private Date getUpdatedAtDateFromAdvertisementV2() throws ParseException {
        String currentDate = getAdvertisementV2().getUpdatedAt();
        try {
            return Utils.formatDate(currentDate, "iso_8601");
        } catch (ParseException e) {
            Logger.e(TAG, "Cannot parse date from advertisement data", e);
            return null;
        }
    }

    /**
     * Set updated at date
     */
    public void setUpdatedAt(Date date) {
        // Changes only the legacy field. While a V2 model is present, getUpdatedAt still returns
        // the V2 value.
        updatedAt = Utils.formatDate(date, "iso_8601");
    }

    /**
     * Get the data field from this advertisement. This is needed in order to get fields like email, title, etc.
     *
     * @return all data information from advertisement
     */
    public Map<String, Object> getData() {
        // Every map getter creates an empty mutable map only when the field is null. A map that is
        // empty but immutable is returned as is.
        if (null == data) {
            data = new HashMap<>();
        }
        return data;
    }

    /**
     * Get the extra data field from this advertisement.
     *
     * @return extra data information from advertisement
     */
    public Map<String, Object> getExtraData() {
        if (null == extraData) {
            extraData = new HashMap<>();
        }
        return extraData;
    }

    public Map<String, Object> getSectionData() {
        if (null == sectionData) {
            sectionData = new HashMap<>();
        }
        return sectionData;
    }

    /**
     * Get the system data field from this advertisement.
     *
     * @return system, non-editable data field from advertisement
     */
    public Map<String, Object> getSystemData() {
        if (null == systemData) {
            systemData = new HashMap<>();
        }
        return systemData;
    }

    /**
     * Get the service data field from this advertisement.
     *
     * @return service data field from advertisement
     */
    public Map<String, Object> getServiceData() {
        if (null == serviceData) {
            serviceData = new HashMap<>();
        }
        return serviceData;
    }

    /**
     * @return list of paid services that was paid for this advertisement
     */
    public List<AdvertService> getServices() {
        if (null == services) {
            services = new ArrayList<>();
        }
        return services;
    }

    /**
     * @return list of brief credit details
     */
    public List<CreditDetail> getBriefCreditDetails() {
        if (hasAdvertisementV2()) {
            return getBriefCreditDetailsFromAdvertisementV2();
        }
        // Only the legacy list is created lazily. The V2 list is returned exactly as the model
        // holds it.
        if (null == briefCreditDetails) {
            briefCreditDetails = new ArrayList<>();
        }
        return briefCreditDetails;
    }

    private List<CreditDetail> getBriefCreditDetailsFromAdvertisementV2() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getBriefCreditDetails();
        }
        return Collections.emptyList();
    }

    /**
     * @return list of credit details
     */
    public List<CreditDetail> getCreditDetails() {
        if (hasAdvertisementV2()) {
            return getCreditDetailsFromAdvertisementV2();
        }
        if (null == creditDetails) {
            creditDetails = new ArrayList<>();
        }
        return creditDetails;
    }

    private List<CreditDetail> getCreditDetailsFromAdvertisementV2() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getCreditDetails();
        }
        return Collections.emptyList();
    }

    /**
     * @return button text
     */
    public String getCreditDetailsButtonText() {
        if (hasAdvertisementV2()) {
            return getCreditDetailsButtonTextFromAdvertisementV2();
        }
        return mCreditDetailsButtonText;
    }

    /**
     * @return true, if ad has by owner label
     */
    public boolean getIsByOwner() {
        if (hasAdvertisementV2()) {
            return getIsByOwnerFromAdvertisementV2();
        }
        return mIsByOwner;
    }

    /**
     * @return true, if ad has on bazaar label
     */
    public boolean getIsOnBazaar() {
        if (hasAdvertisementV2()) {
            return getIsOnBazaarFromAdvertisementV2();
        }
        return mIsOnBazaar;
    }

    public Boolean getIsGreatPrice() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getGreatPrice();
        }
        return mIsGreatPrice;
    }

    public Boolean getHasDiscount() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getHasDiscount();
        }
        return mHasDiscount;
    }

    public AdvertisementV2Price getOriginalPrice() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getOriginalPrice();
        }
        return mOriginalPrices;
    }

    public String getNewestBadgeText() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getNewestBadgeText();
        }
        return null;
    }

    public String getSource() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getSource();
        }
        return EMPTY_STRING;
    }

    private String getCreditDetailsButtonTextFromAdvertisementV2() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getCreditDetailsButtonText();
        }
        return EMPTY_STRING;
    }

    private boolean getIsByOwnerFromAdvertisementV2() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().isByOwner();
        }
        return false;
    }

    private boolean getIsOnBazaarFromAdvertisementV2() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().isOnBazaar();
        }
        return false;
    }

    /**
     * @return {@code true} if the advertisement has contain at least 1 file
     */
    public boolean hasFiles() {
        // V2 photos count as files even when the legacy file list is empty.
        if (hasPhotosV2()) {
            return true;
        }
        return files != null && files.size() != 0;
    }

    /**
     * @return {@code true} when the advertisement has contain at least 1 photo
     */
    public boolean hasPhotos() {
        // Fills the photo cache from files on first use, when there are files; without them
        // getPhotos takes the V2 photos. The result is still true when files hold no photos but
        // the V2 model has some.
        if (!hasFiles()) {
            return false;
        }
        if (photos == null && files != null && files.size() != 0) {
            final List<FileInAdv> advertisementFiles = getFiles();
            photos = getPhotosFromFiles(advertisementFiles);
        }
        return hasPhotosV2() || photos.size() != 0;
    }

    public boolean hasPhotosV2() {
        if (hasAdvertisementV2()) {
            return !getAdvertisementV2().getPhotos().isEmpty();
        }
        return false;
    }

    public List<Photo> getPhotosV2() {
        if (hasAdvertisementV2()) {
            // Each call maps the V2 photos anew into a new list, with 0L passed to the mapper for
            // every photo.
            return getAdvertisementV2().getPhotos().stream().map(photo -> mOldPhotoMapper.map(photo, 0L)).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * @return ordered list of {@link Photo} is present otherwise {@code null}
     */
    public List<Photo> getPhotos() {
        // Returns null, not an empty list, when there are no files. The first result is cached, V2
        // photos are preferred over legacy files, and setPhotos replaces the cache.
        if (photos == null) {
            if (!hasFiles()) {
                return null;
            }
            if (!getPhotosV2().isEmpty()) {
                photos = getPhotosV2();
            } else {
                photos = getPhotosFromFiles(getFiles());
            }
        }
        return photos;
    }

    /**
     * Converting attached files to photos, marking already checked files as moderated
     *
     * @return list of photos, empty if there are none
     */
    private List<Photo> getPhotosFromFiles(List<FileInAdv> files) {
        // Turns attached files into photos and marks files as moderated as a side effect on the
        // passed objects. Every file whose id is at or below service_data "photo_last_checked" is
        // marked. For example, with a value of 42, files 40 and 42 are marked and 43 is not. With
        // the key absent, only ids of -1 or less are marked.
        final Map<Long, Photo> postedPhotos = new HashMap<>();
        int lastCheckedId = -1;
        if (getServiceData().containsKey(PHOTOS_LAST_CHECKED_KEY)) {
            final Object id = getServiceData().get(PHOTOS_LAST_CHECKED_KEY);
            if (id != null) {
                lastCheckedId = Utils.convertToInt(id, lastCheckedId);
            }
        }
        // Every file is checked for moderation, not only photos, so non-photo files are marked as
        // well.
        for (FileInAdv file : files) {
            if (file.getId() <= lastCheckedId) {
                file.setModerated(true);
            }
            if (file instanceof Photo) {
                // Keyed by file id, so two photos with the same id keep only the later one.
                postedPhotos.put(file.getId(), (Photo) file);
            }
        }
        return getSortedPhotos(postedPhotos);
    }

    /**
     * This method sorts all {@link Photo} for this advert by {@link #PHOTOS_IDS_KEY}
     *
     * @param photosMap files instance that contains all photos and their backreferences
     * @return list of photos, empty if there are none
     */
    private List<Photo> getSortedPhotos(Map<Long, Photo> photosMap) {
        // Orders photos by service_data "photo_ids". A List gives its own order. A Map gives the
        // iteration order of its key set. Ids with no matching photo are skipped, and photos whose
        // id is not listed are left out. For example, photo_ids [7, 3] with photos {3, 7, 9} gives
        // [7, 3]. Without the key, or with an unrecognised type, the result follows HashMap order,
        // which is unspecified.
        final List<Photo> photoList = new ArrayList<>(photosMap.size());

        if (getServiceData().containsKey(PHOTOS_IDS_KEY)) {
            Object photoIds = getServiceData().get(PHOTOS_IDS_KEY);
            Iterable<?> iterableIds;

            if (photoIds instanceof List) {
                iterableIds = (List<?>) photoIds;
            } else if (photoIds instanceof Map) {
                iterableIds = ((Map<?, ?>) photoIds).keySet();
            } else {
                photoList.addAll(photosMap.values());
                return photoList;
            }

            for (Object idObj : iterableIds) {
                // Ids that cannot be converted become -1 and are dropped unless a photo really has
                // id -1.
                final long id = Utils.convertToLong(idObj, -1L);
                Photo photo = photosMap.get(id);
                if (photo != null) {
                    photoList.add(photo);
                }
            }
        } else {
            photoList.addAll(photosMap.values());
        }
        return photoList;
    }

    /**
     * Method return advertisement prices
     *
     * @return map price value to currency
     */
    private Map<String, Long> getPrices() {
        if (null == mPrices) {
            mPrices = new HashMap<>();
        }
        return mPrices;
    }

    private AdvertisementV2Price getOriginalPrices() {
        if (hasAdvertisementV2()) {
            mOriginalPrices = mAdvertisementV2.getOriginalPrice();
        }
        return mOriginalPrices;
    }

    /**
     * {@link Advertisement#getPrice(String)}
     *
     * @param currencyDisplayName - display name of the currency that in list or database
     * @return value that pick up from system data
     */
    public long getPrice(String currencyDisplayName) {
        // Looks up the price in this order: the per-currency cache, then the V2 price, then
        // system_data "price-" + currency. For example, currency "kzt" reads the key "price-kzt".
        // A String value is parsed with Long.parseLong and throws NumberFormatException if it is
        // not a whole number. Other value types and missing keys return -1, which is not cached,
        // so the next call looks again.
        if (null == currencyDisplayName) {
            throw new IllegalArgumentException("Currency argument cannot be null");
        }
        // Once a currency is cached, later changes to systemData or the V2 model are not seen for
        // that currency. Nothing in this class clears mPrices.
        if (getPrices().containsKey(currencyDisplayName)) {
            return getPrices().get(currencyDisplayName);
        }
        if (hasAdvertisementV2()) {
            long priceFromAdvert = getPriceFromAdvertisementV2(currencyDisplayName);
            // Long.MIN_VALUE is the "no price" result of getPriceFromAdvertisementV2, the same
            // value as NO_PRICE_VALUE. It must not be cached, so the lookup falls through to
            // systemData.
            if (priceFromAdvert != Long.MIN_VALUE) {
                getPrices().put(currencyDisplayName, priceFromAdvert);
                return priceFromAdvert;
            }
        }
        if (getSystemData().containsKey(PRICE_CURRENCY_KEY + currencyDisplayName)) {
            Object value = getSystemData().get(PRICE_CURRENCY_KEY + currencyDisplayName);
            if (value instanceof Long) {
                getPrices().put(currencyDisplayName, (Long) value);
                return (Long) value;
            } else if (value instanceof Integer) {
                getPrices().put(currencyDisplayName, (long) (int) value);
                return (long) (int) value;
            } else if (value instanceof String) {
                Long currPrice = Long.parseLong((String) value);
                getPrices().put(currencyDisplayName, currPrice);
                return currPrice;
            }
        }
        return -1;
    }

    /**
     * This price we get from the original field
     *
     * @param currencyDisplayName - currency text
     * @return original price
     */
    public long getOriginalPrice(String currencyDisplayName) {
        // Returns -1 when no original price is known. getOriginalPrices refreshes mOriginalPrices
        // from the V2 model on each call.
        if (null == currencyDisplayName) {
            throw new IllegalArgumentException("Currency argument cannot be null");
        }
        if (getOriginalPrices() == null) {
            return -1;//default value if original price absent
        }
        return getOriginalPrices().forCurrency(currencyDisplayName);
    }

    /**
     * Reads data "price-user" as a Long, Integer or numeric String. Any other type or a missing
     * key gives -1. A non-numeric string throws NumberFormatException.
     */
    public long getDataOriginalPrice() {
        Object value = getData().get(PRICE_USER_KEY);
        if (value instanceof Long) {
            return (long) value;
        } else if (value instanceof Integer) {
            return (long) (int) value;
        } else if (value instanceof String) {
            return Long.parseLong((String) value);
        }
        return -1;
    }

    /**
     * This method pick up currency from advert
     *
     * @return currency text or {@code null} if absent
     */
    public String getPriceCurrency() {
        Object priceCurrency = getData().get(ORIGINAL_PRICE_CURRENCY_KEY);
        if (priceCurrency == null) {
            return null;
        }
        return priceCurrency.toString();
    }

    /**
     * @return uuid of advertisement if present, otherwise empty string
     */
    public String getUuid() {
        // The stored uuid must be a String. Any other type throws ClassCastException.
        if (systemData.containsKey(UUID_KEY)) {
            return (String) systemData.get(UUID_KEY);
        }
        return EMPTY_STRING;
    }

    public void setUuid(String uuid) {
        systemData.put(UUID_KEY, uuid);
    }

    /**
     * @return advertisement renewal date
     * @throws ParseException
     */
    public Date getRe() throws ParseException {
        // The stored value is parsed as ISO 8601. The String setters store their argument
        // unchecked, so a bad value surfaces only as a ParseException here.
        if (systemData.containsKey(RE_KEY)) {
            return Utils.formatDate((String) systemData.get(RE_KEY), "iso_8601");
        }
        return null;
    }

    /**
     * @param date renewal date
     */
    public void setRe(Date date) {
        systemData.put(RE_KEY, Utils.formatDate(date, "iso_8601"));
    }

    public void setRe(String re) {
        systemData.put(RE_KEY, re);
    }

    /**
     * A date that cannot be parsed is reported as null, not thrown. The V2 value is preferred over
     * system_data "hot".
     */
    public Date getHot() {
        try {
            if (hasAdvertisementV2()) {
                return getHotFromAdvertisementV2();
            }
            return getHotFromOldData();
        } catch (ParseException e) {
            return null;
        }
    }

    public Date getHotFromOldData() throws ParseException {
        if (systemData.containsKey(HOT_KEY)) {
            return Utils.formatDate((String) systemData.get(HOT_KEY), "iso_8601");
        }
        return null;
    }

    /**
     * The V2 hot value must be an ISO 8601 string. A ParseException is passed to the caller.
     */
    public Date getHotFromAdvertisementV2() throws ParseException {
        if (hasAdvertisementV2()) {
            return Utils.formatDate(getAdvertisementV2().getHot(), "iso_8601");
        }
        return null;
    }

    public void setHot(Date date) {
        systemData.put(HOT_KEY, Utils.formatDate(date, "iso_8601"));
    }

    public void setHot(String hot) {
        systemData.put(HOT_KEY, hot);
    }


    /**
     * @return last date when advertisement was up
     */
    public Date getUp() {
        // Same rule as getHot: parse errors become null, and V2 "up" is preferred over system_data
        // "up".
        try {
            if (hasAdvertisementV2()) {
                return getUpFromAdvertisementV2();
            }
            return getUpFromOldData();
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Same parsing rule as getHotFromAdvertisementV2, applied to the V2 "up" value.
     */
    public Date getUpFromAdvertisementV2() throws ParseException {
        if (hasAdvertisementV2()) {
            return Utils.formatDate(getAdvertisementV2().getUp(), "iso_8601");
        }
        return null;
    }

    public Date getUpFromOldData() throws ParseException {
        if (systemData.containsKey(UP_KEY)) {
            return Utils.formatDate((String) systemData.get(UP_KEY), "iso_8601");
        }
        return null;
    }

    public void setUp(Date date) {
        systemData.put(UP_KEY, Utils.formatDate(date, "iso_8601"));
    }

    public void setUp(String up) {
        systemData.put(UP_KEY, up);
    }

    /**
     * @return true if this advertisement has torg status, otherwise - false
     */
    public boolean isTorg() {
        // With a V2 model the flag comes from hasBargain. setTorg writes only to system_data and
        // has no effect on the result in that case.
        if (hasAdvertisementV2()) {
            return isTorgFromAdvertisementV2();
        }
        return isTorgFromOldData();
    }

    private boolean isTorgFromOldData() {
        if (systemData.containsKey(TORG_KEY)) {
            return Utils.convertToBool(systemData.get(TORG_KEY), false);
        }
        return false;
    }

    private boolean isTorgFromAdvertisementV2() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getHasBargain();
        }
        return false;
    }

    /**
     * @param torg - flag that indicate torg status
     */
    public void setTorg(boolean torg) {
        systemData.put(TORG_KEY, torg);
    }

    /**
     * @return true if this advert has photos, otherwise - false
     */
    public boolean isWphoto() {
        if (systemData.containsKey(WPHOTO_KEY)) {
            return Utils.convertToBool(systemData.get(WPHOTO_KEY), false);
        }
        return false;
    }

    /**
     * @param wphoto - flag that indicate that files contains an photo
     */
    public void setWphoto(boolean wphoto) {
        systemData.put(WPHOTO_KEY, wphoto);
    }

    /**
     * @return true if auto re feature is enable
     */
    public boolean isAutoRe() {
        if (systemData.containsKey(AUTO_RE_KEY)) {
            return Utils.convertToBool(systemData.get(AUTO_RE_KEY), false);
        }
        return false;
    }

    /**
     * @param enable - enable or disable autore feature
     */
    public void setAutoRe(boolean enable) {
        systemData.put(AUTO_RE_KEY, enable);
    }

    /**
     * @return date while this advertisement will be displayed on site
     * @throws ParseException
     */
    public Date getShowTill() throws ParseException {
        if (systemData.containsKey(SHOW_TILL_KEY)) {
            return Utils.formatDate((String) systemData.get(SHOW_TILL_KEY), "iso_8601");
        }
        return null;
    }

    /**
     * @param showTillDate - date while this advertisement will be displayed on site
     */
    public void setShowTill(Date showTillDate) {
        systemData.put(SHOW_TILL_KEY, Utils.formatDate(showTillDate, "iso_8601"));
    }

    public void setShowTill(String date) {
        systemData.put(SHOW_TILL_KEY, date);
    }

    /**
     * This method return category id for advert
     *
     * @return if success - more than 0, otherwise -1
     */
    public long getCategory() {
        // Returns -1 and logs a warning when service_data has no "cat_id".
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getCatId();
        }

        if (serviceData.containsKey(CAT_ID)) {
            return Utils.convertToLong(serviceData.get(CAT_ID), -1l);
        }
        Logger.w(TAG, "This advertisement: " + getId() + " doesn't have an cat_id attribute");
        return -1;
    }

    /**
     * This method returns section id for advert
     *
     * @return if success - more than 0, otherwise -1
     */
    public long getSectionId() {
        // The section id is read from the "id" key of the section map. An empty or null map
        // returns -1 without a warning.
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getSectionId();
        }
        if (sectionData != null && !sectionData.isEmpty()) {
            if (sectionData.containsKey(ADVERTISEMENT_ID)) {
                return Utils.convertToLong(sectionData.get(ADVERTISEMENT_ID), -1l);
            }
            Logger.w(TAG, "This advertisement: " + "getSectionId()"
                + " doesn't have an cat_id attribute");
        }
        return -1;
    }

    /**
     * This method return count of advertisement views by users
     *
     * @return if success - more than 0, otherwise -1
     */
    public long getViews() {
        if (hasAdvertisementV2()) {
            return getViewsFromAdvertisementV2();
        }
        return getViewsFromOldData();
    }

    /**
     * Returns -1 and logs a warning when service_data has no "nb_views".
     */
    private long getViewsFromOldData() {
        if (serviceData.containsKey(NB_VIEWS_KEY)) {
            return Utils.convertToLong(serviceData.get(NB_VIEWS_KEY), -1l);
        }
        Logger.w(TAG, "This advertisement: " + getId() + " doesn't have an nb_views attribute in service");
        return -1;
    }

    /**
     * Returns -1 when there is no V2 model, matching the legacy "not found" value.
     */
    private int getViewsFromAdvertisementV2() {
        if (hasAdvertisementV2()) {
            return (int) getAdvertisementV2().getViewsCount();
        }
        return -1;
    }

    /**
     * This method check advertisement info for different phone number
     *
     * @return {@code String[]} that contain one or more phone number
     */
    public String[] getPhoneNumbers() {
        if (hasAdvertisementV2()) {
            // With a V2 model the numbers are rebuilt on every call from the phone map values, in
            // that map's iteration order. Legacy numbers are computed once and cached.
            mPhoneNumbers = getAdvertisementV2().getPhones().values().toArray(new String[0]);
        }
        if (null == mPhoneNumbers) {
            mPhoneNumbers = createPhoneNumbers();
        }
        return mPhoneNumbers;
    }

    /**
     * Get reject reason
     *
     * @return {@code int} @ReasonRejected for rejected
     */
    @ReasonRejected
    public int getReasonRejected() {
        // Reads service_data.status.moder.reason. Any missing level, a non-Map level or an
        // unconvertible value gives REASON_NO_REASON (0).
        Object serviceDataObject = serviceData.get(STATUS_KEY);
        if (serviceDataObject != null && serviceDataObject instanceof Map) {
            Object moderMap = ((Map<?, ?>) serviceDataObject).get(MODER_KEY);
            if (moderMap != null && moderMap instanceof Map) {
                Object reason = ((Map<?, ?>) moderMap).get(REASON_KEY);
                if (reason != null) {
                    return Utils.convertToInt(reason, REASON_NO_REASON);
                }
            }
        }
        return REASON_NO_REASON;
    }

    public String getReasonDescription() {
        Object serviceDataObject = serviceData.get(STATUS_KEY);
        if (serviceDataObject != null && serviceDataObject instanceof Map) {
            Object moderMap = ((Map<?, ?>) serviceDataObject).get(MODER_KEY);
            if (moderMap != null && moderMap instanceof Map) {
                Object description = ((Map<?, ?>) moderMap).get(REASON_DESCRIPTION_KEY);
                if (description != null) {
                    // String concatenation turns any value type into text, for example a number 12
                    // into "12".
                    return "" + description;
                }
            }
        }
        return null;
    }

    /**
     * This method checks the duplicate mark in service data
     *
     * @return true if advert is marked as duplicate
     */
    public boolean isDuplicate() {
        // Any non-null value counts as duplicate, including false or 0.
        return serviceData.get(DUPLICATE) != null;
    }

    /**
     * @return {@code String[]} that contain one or more phone number
     */
    private String[] createPhoneNumbers() {
        if (data.containsKey(ADVERTISEMENT_PHONE)) {
            // Splits on commas and semicolons and trims each part. For example, "a, b;c" gives
            // ["a", "b", "c"]. "a,,b" keeps an empty middle entry: ["a", "", "b"]. String.split
            // drops trailing empties, so "a," gives ["a"].
            String[] numbers = ("" + data.get(ADVERTISEMENT_PHONE))
                .split("[,;]");

            for (int i = 0; i < numbers.length; ++i)
                numbers[i] = numbers[i].trim();
            return numbers;
        }
        Logger.w(TAG, "This advertisement: " + id + " doesn't have a phone parameter in data");
        return new String[]{};
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor. storageId must be non-null
        // here, since name() is called on it. updatedAt is written twice, at the fourth and
        // eleventh positions, and both reads on the other side keep the stream aligned.
        dest.writeLong(id);
        dest.writeString(storageId.name());
        dest.writeLong(version);
        dest.writeString(updatedAt);
        dest.writeParcelable(mAdvertisementV2, flags);
        Utils.writeMap(dest, data);
        Utils.writeMap(dest, extraData);
        Utils.writeMap(dest, systemData);
        Utils.writeMap(dest, serviceData);
        Utils.writeMap(dest, sectionData);
        dest.writeList(files);
        dest.writeString(updatedAt);
        dest.writeString(mJSON);
        dest.writeLong(mFavoriteAddedDate);
        // Booleans are written as a byte, 1 or 0, and read back as "== 1".
        dest.writeByte((byte) (mIsFavorite ? 1 : 0));
        dest.writeString(mNote);
        dest.writeList(services);
        dest.writeList(creditDetails);
        dest.writeList(briefCreditDetails);
        dest.writeString(mCreditDetailsButtonText);
        dest.writeByte((byte) (mIsByOwner ? 1 : 0));
        dest.writeByte((byte) (mIsOnBazaar ? 1 : 0));
        dest.writeValue(mIsGreatPrice);
        dest.writeValue(mHasDiscount);
        dest.writeValue(mOriginalPrices);
        dest.writeByte((byte) (mIsUnsend ? 1 : 0));
    }

    @Override
    public boolean isFavorite() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().isFavorite();
        }
        return mIsFavorite;
    }

    @Override
    public long getFavoriteAddedDate() {
        // A date given to this advert (above 0) wins, as the V2 model keeps its own.
        if (hasAdvertisementV2() && mFavoriteAddedDate <= 0) {
            // The V2 model must carry a non-null favorite date, because getTime is called on it
            // directly.
            return getAdvertisementV2().getFavoriteAddedDate().getTime();
        }
        return mFavoriteAddedDate;
    }

    @Override
    public void setIsFavorite(boolean isFavorite) {
        // Also stored in mIsFavorite, so the flag survives when there is no V2 model or when
        // setAdvertisementData(null) later switches back to legacy data.
        mIsFavorite = isFavorite;
        if (hasAdvertisementV2()) {
            // isFavorite reads the flag from the V2 model, so the model is rebuilt with only the
            // favorite flag taken from the argument and every other value copied over. The
            // argument order must follow the AdvertisementV2 constructor exactly. A misplaced
            // value of the same type would compile and silently swap two fields.
            mAdvertisementV2 = new AdvertisementV2(
                mAdvertisementV2.getId(),
                mAdvertisementV2.getStorage(),
                mAdvertisementV2.getCatId(),
                mAdvertisementV2.getSectionId(),
                mAdvertisementV2.getOwnerId(),
                mAdvertisementV2.getTitle(),
                mAdvertisementV2.getDescription(),
                mAdvertisementV2.getDescriptionText(),
                mAdvertisementV2.getOptions(),
                mAdvertisementV2.getRegion(),
                mAdvertisementV2.getRegionList(),
                mAdvertisementV2.getHasDelivery(),
                mAdvertisementV2.getHasBargain(),
                mAdvertisementV2.isOrder(),
                mAdvertisementV2.getPhotosAmount(),
                mAdvertisementV2.getPrice(),
                mAdvertisementV2.getCurrency(),
                mAdvertisementV2.getColor(),
                mAdvertisementV2.getRent(),
                mAdvertisementV2.getRentMonthPay(),
                mAdvertisementV2.getRentTerms(),
                mAdvertisementV2.getYear(),
                mAdvertisementV2.getRun(),
                mAdvertisementV2.getFuel(),
                mAdvertisementV2.getTransm(),
                mAdvertisementV2.getParameters(),
                mAdvertisementV2.getPhones(),
                mAdvertisementV2.getType(),
                mAdvertisementV2.getAnalytics(),
                mAdvertisementV2.getCommentsAllowedFor(),
                mAdvertisementV2.getBadges(),
                mAdvertisementV2.getPhoto(),
                mAdvertisementV2.getPhotos(),
                mAdvertisementV2.getViewsCount(),
                mAdvertisementV2.getUpdatedAt(),
                mAdvertisementV2.getAddDateFormatted(),
                mAdvertisementV2.getAddDateFormattedFull(),
                mAdvertisementV2.getBriefCreditDetails(),
                mAdvertisementV2.getCreditDetails(),
                mAdvertisementV2.getCreditDetailsButtonText(),
                isFavorite,
                mAdvertisementV2.getFavoriteAddedDate(),
                mAdvertisementV2.getExpireDate(),
                mAdvertisementV2.getSource(),
                mAdvertisementV2.isByOwner(),
                mAdvertisementV2.isOnBazaar(),
                mAdvertisementV2.getNewestBadgeText(),
                mAdvertisementV2.getGreatPrice(),
                mAdvertisementV2.getHasDiscount(),
                mAdvertisementV2.getOriginalPrice(),
                mAdvertisementV2.getHot(),
                mAdvertisementV2.getUp()
            );
        }
    }

    @Override
    public boolean isRentTerms() {
        if (hasAdvertisementV2()) {
            return getRentTypeFromAdvertisementV2();
        }
        if (null == mIsRentTerms) {
            // data "sale-type" is converted to a boolean once and cached. Later changes to data
            // are not seen.
            mIsRentTerms = Utils.convertToBool(data.get(SALE_TYPE_KEY), false);
        }
        return mIsRentTerms;
    }

    private boolean getRentTypeFromAdvertisementV2() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getRent();
        }
        return false;
    }

    @Override
    public List<Map<String, Number>> getRentTerms() {
        // Reads only legacy data, even when a V2 model is present; getRentTermsFromAdvertisementV2
        // covers that case. The list is cached only when its first element is a Map. Later
        // elements are not checked. A missing, non-list or empty value returns a fresh empty list
        // each time and is never cached.
        if (null != mRentTerms) {
            return mRentTerms;
        }
        Object rentTerms = data.get(RENT_TERMS_KEY);
        if (!(rentTerms instanceof List)) {
            return new ArrayList<>();
        }
        List list = (List) rentTerms;
        if (list.isEmpty()) {
            return new ArrayList<>();
        }
        if (!(list.get(FIRST_POSITION) instanceof Map)) {
            return new ArrayList<>();
        }
        mRentTerms = list;
        return mRentTerms;
    }

    public List<AdvertisementV2RentTerm> getRentTermsFromAdvertisementV2() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getRentTerms();
        }
        return Collections.emptyList();
    }

    public Map<String, Number> getRentMonthPayFromAdvertisementV2() {
        if (hasAdvertisementV2()) {
            // The V2 rent month pay must be non-null when a V2 model is present, since toMap is
            // called on it directly.
            return getAdvertisementV2().getRentMonthPay().toMap();
        }
        return Collections.emptyMap();
    }

    /**
     * Checks whether the advert type is auto salon
     */
    public boolean isFromAvtosalon() {
        if (hasAdvertisementV2()) {
            return isFromAvtosalonAdvertisementV2();
        }
        return isFromAvtosalonOldData();
    }

    /**
     * This method can check in data attribute
     *
     * @return if success {@code true}, otherwise {@code false}
     */
    public boolean isFromAvtosalonOldData() {
        if (!data.containsKey(DATA_TYPE)) {
            return false;
        }
        Object typeId = data.get(DATA_TYPE);
        // Only an Integer type counts. A Long or the string "1" gives false.
        if (typeId instanceof Integer) {
            return (int) typeId == AVTOSALON_TYPE;
        }
        return false;
    }

    private boolean isFromAvtosalonAdvertisementV2() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getType() == AVTOSALON_TYPE;
        }
        return false;
    }

    /**
     * Checks whether the advert type is pro
     */
    public boolean isPro() {
        if (hasAdvertisementV2()) {
            return isProFromAdvertisementV2();
        }
        return isProFromOldData();
    }

    /**
     * This method can check in data attribute
     *
     * @return if success {@code true}, otherwise {@code false}
     */
    private boolean isProFromOldData() {
        if (!data.containsKey(DATA_TYPE)) {
            return false;
        }
        Object typeId = data.get(DATA_TYPE);
        // Same rule as isFromAvtosalonOldData: only an Integer type 2 counts as pro.
        if (typeId instanceof Integer) {
            return (int) typeId == PRO_TYPE;
        }
        return false;
    }

    private boolean isProFromAdvertisementV2() {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getType() == PRO_TYPE;
        }
        return false;
    }

    /**
     * This method return {@link Counter.Status} by current storage id
     *
     * @return {@link Counter.Status} by current advert or null if status unknown
     */
    public Counter.Status getStatus() {
        // Maps the advert to a Counter.Status. Storage is checked first: LIVE, ARCHIVE, EDIT and
        // DELETE win over any moderation value in service_data. TEMP counts as DRAFT only when
        // there is no status.moder map. Otherwise status.moder.value decides, and a "limit_pay"
        // key of any value is the last resort. Anything else is logged and returns null, so
        // callers must handle null.
        Storage storage;
        if (hasAdvertisementV2()) {
            storage = getAdvertisementV2().getStorage();
        } else {
            storage = getStorageId();
        }
        final Map statusMap = getStatusMap();

        if (Storage.LIVE.equals(storage)) {
            return Counter.Status.LIVE;
        } else if (Storage.ARCHIVE.equals(storage)) {
            return Counter.Status.ARCHIVE;
        } else if (Storage.EDIT.equals(storage)) {
            return Counter.Status.MODER;
        } else if (Storage.DELETE.equals(storage)) {
            return Counter.Status.DELETE;
        } else if (Storage.TEMP.equals(storage) && getStatusModerMap(statusMap) == null) {
            return Counter.Status.DRAFT;
        } else if (statusMap != null) {
            final Map statusModerMap = getStatusModerMap(statusMap);
            if (statusModerMap != null) {
                // status.moder.value must be an Integer. A Long, a String or a missing value fails
                // this unboxing cast instead of falling through to the limit_pay check.
                int value = (int) statusModerMap.get(VALUE_KEY);
                if (value == STATUS_NOT_FOR_CHECK) {
                    return Counter.Status.DRAFT;
                } else if (value == STATUS_FOR_CHECK ||
                    value == STATUS_LOCKED) {
                    return Counter.Status.MODER;
                } else if (value == STATUS_CHECKED) {
                    return Counter.Status.LIVE;
                } else if (value == STATUS_DELETED) {
                    return Counter.Status.DELETE;
                } else if (value == STATUS_REJECTED) {
                    return Counter.Status.REJECTED;
                }
            }
            // The presence of "limit_pay" with any value is enough. It is checked only after moder
            // values that match none of the known codes.
            if (statusMap.containsKey(LIMIT_PAY_KEY)) {
                return Counter.Status.LIMIT_PAY;
            }
        }
        String message = "Unknown status for advert with id = " + getId();
        Logger.e(TAG, message, new IllegalStateException(message));
        return null;
    }

    private long getPriceFromAdvertisementV2(String currencyDisplayName) {
        if (hasAdvertisementV2()) {
            return getAdvertisementV2().getPrice().forCurrency(currencyDisplayName);
        }
        return Long.MIN_VALUE;
    }

    private Map getStatusMap() {
        // service_data "status" must be a Map or absent. Any other type throws ClassCastException
        // here.
        return (Map) getServiceData().get(STATUS_KEY);
    }

    private Map getStatusModerMap(Map statusMap) {
        if (statusMap == null) {
            return null;
        }
        return (Map) statusMap.get(MODER_KEY);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Advertisement)) {
            return false;
        }
        Advertisement that = (Advertisement) o;
        // Equality uses only id and storage, and the V2 values win when present. Two wrappers of
        // the same advert are equal even if their data differs.
        if (getId() != that.getId()) {
            return false;
        }
        if (getStorageId() != that.getStorageId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits. For example, id 0x100000002 gives 0x100000002 ^ 0x1 =
        // 0x100000003, and the int cast keeps 3.
        int result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + getStorageId().hashCode();
        return result;
    }

    /**
     * Parcelable creator
     */
    public static final Creator<Advertisement> CREATOR = new Creator<Advertisement>() {
        @Override
        public Advertisement createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, whose read order must match writeToParcel.
            return new Advertisement(source);
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };

    public AdvertisementV2 getAdvertisementV2() {
        return mAdvertisementV2;
    }

    public List<FileInAdv> getFiles() {
        return files;
    }

    public String getJSON() {
        return mJSON;
    }

    public long getVersion() {
        return version;
    }

    /**
     * This is the switch every dual-source getter uses. A non-null V2 model hides the legacy id,
     * storage, dates, prices, flags and credit details.
     */
    public boolean hasAdvertisementV2() {
        return (mAdvertisementV2 != null);
    }

    public boolean isUnsend() {
        return mIsUnsend;
    }

    public String getNote() {
        return mNote;
    }

    /**
     * Replacing the V2 model does not reset cached values: mPrices, photos and mRentTerms keep
     * what they computed earlier. Passing null switches the getters back to the legacy fields.
     */
    public void setAdvertisementData(AdvertisementV2 advertisementData) {
        mAdvertisementV2 = advertisementData;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setFavoriteAddedDate(long favoriteAddedDate) {
        mFavoriteAddedDate = favoriteAddedDate;
    }

    public void setFiles(List<FileInAdv> files) {
        this.files = files;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void setServiceData(HashMap<String, Object> serviceData) {
        this.serviceData = serviceData;
    }

    public void setStorageId(Storage storageId) {
        this.storageId = storageId;
    }

    public void setSystemData(Map<String, Object> systemData) {
        this.systemData = systemData;
    }

    public void setUnsend(boolean unsend) {
        mIsUnsend = unsend;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public enum StatusValue {
        NOT_FOR_CHECK("not_for_check"),
        FOR_CHECK("for_check"),
        LOCKED("locked"),
        CHECKED("checked"),
        DELETED("deleted");

        public final String key;

        StatusValue(String key) {
            this.key = key;
        }
    }

    public enum StatusName {
        MODER("moder"),
        PHOTO("photo"),
        LIMIT_PAY("limit_pay"),
        DRAFT("draft"),
        POCKET("pocket"),
        REJECTED("rejected");

        public final String key;

        StatusName(String key) {
            this.key = key;
        }
    }

    /**
     * Retained only in source, so it marks getReasonRejected for static checks and does not exist
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReasonRejected {}
}
