package kz.albevo.sdk.api;

import android.content.res.Resources;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.network.NetworkManager;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.internal.DefaultRetryPolicy;
import kz.albevo.network.internal.RetryPolicy;
import kz.albevo.network.model.Auth;
import kz.albevo.network.model.NetworkResponse;
import kz.albevo.network.model.Response;
import kz.albevo.network.request.AbsJsonRequest;
import kz.albevo.network.request.AbsMultipartRequest;
import kz.albevo.network.request.FileRequestData;
import kz.albevo.network.request.JsonRequest;
import kz.albevo.network.request.Request;
import kz.albevo.network.request.models.FileWithHeadersData;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.BalanceResponse;
import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.Comment;
import kz.albevo.sdk.api.models.Counter;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.api.models.Section;
import kz.albevo.sdk.api.models.Setting;
import kz.albevo.sdk.api.models.Status;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser;
import kz.albevo.sdk.api.models.search.SearchQueryBuilder;
import kz.albevo.sdk.api.models.search.SearchResponse;
import kz.albevo.sdk.database.DatabaseManager;
import kz.albevo.sdk.util.Logger;

/**
 * Entry point to server API. It contains all necessary methods for communication with the server. Access to several REST-resources.
 *
 */

public class APIClient {

    public static final String ADDITIONAL_INFO = "additional";
    public static final String ADVERTS_ADD_PHOTOS = "/v1/adverts/addPhotos.json";
    public static final String ADVERTS_DELETE_PHOTOS = "/v1/adverts/deletePhotos.json";
    public static final String ADVERTS_GET_MANY = "/v1/adverts/getMany.json";
    public static final String ADVERTS_GET_ONE = "/v1/adverts/getOne.json";
    public static final String ADVERTS_GET_VERSIONS = "/v1/adverts/getVersions.json";
    public static final String ADVERTS_MOVE = "/v1/adverts/move.json";
    public static final String ADVERTS_NEW = "/v1/adverts/new.json";
    public static final String ADVERTS_REORDER_PHOTOS = "v1/adverts/reorderPhotos.json";
    public static final String ADVERTS_SAVE = "/v1/adverts/save.json";
    public static final String ADVERTS_SEARCH = "/v1/adverts/search.json";
    public static final String ADVERTS_SET_SERVICE = "/v1/adverts/setService.json";
    public static final String ADVERTS_SET_STATUS = "/v1/adverts/setStatus.json";
    public static final String ADVERTS_UPLOAD_PHOTOS = "/v1/adverts/uploadPhoto.json";
    public static final String ADVERT_EDIT = "/v1/adverts/getEdit.json";
    public static final String CATEGORIES_GET_ONE = "/v1/categories/getOne.json";
    public static final String COMMENTS_COMPLAIN = "/v1/comments/complain.json";
    public static final String COMMENTS_DELETE = "/v1/comments/delete.json";
    public static final String COMMENTS_GET_ALL = "/v1/comments/getAll.json";
    public static final String CATEGORY_KEY = "category";
    public static final String CAT_ID_KEY = "catId";
    public static final String CAT_ID_UPLOAD_PHOTO_KEY = "cat_id";
    public static final String CODE_KEY = "code";
    public static final String COMMENT_KEY = "comment";
    public static final String DATA_KEY = "data";
    public static final String ERROR_CODE_KEY = "error_code";
    public static final String ERROR_KEY = "error";
    public static final String FIELD = "field";
    public static final String GET_PHONES_RULES = "/v1/phones/rules.json";
    public static final String IDENTIFIERS_KEY = "identifiers";
    public static final String IDS_KEY = "ids";
    public static final String ID_KEY = "id";
    public static final String KEY_KEY = "key";
    public static final String MARK_KEY = "mark";
    public static final String MESSAGE_KEY = "message";
    public static final String NAME_KEY = "name";
    public static final String OBJECT_ID_KEY = "objectId";
    public static final String ORDER_BY = "orderBy";
    public static final String PARAMETERS_GET_ONE = "/v1/categories/parameters/getOne.json";
    public static final String PARAMETERS_GET_ONE_BY_NAME = "/v1/categories/parameters/getOneByName.json";
    public static final String PARAMETERS_GET_ONE_DEPENDENT = "/v1/categories/parameters/getOneDependent.json";
    public static final String PARAMETERS_GET_VERSIONS = "/v1/categories/parameters/getVersions.json";
    public static final String PARENT_ID_KEY = "parentId";
    public static final String PAYMENT_METHODS_REFILL = "/pay/mobile/getListForUser.json";
    public static final String PAYMENT_METHODS_SERVICE = "/pay/mobile/getListForAdvert.json";
    public static final String PHONES_IS_FREE_LIMIT = "/v1/phones/isFreeLimitExceeded.json";
    public static final String PHONE_NUMBERS_KEY = "phoneNumbers";
    public static final String QUERY_KEY = "query";
    public static final String SERVICE_DATA_KEY = "service_data";
    public static final String SETTINGS_GET_ALL_WITH_USER = "/v1/settings/getAllWithUser.json";
    public static final String SETTINGS_SAVE = "/v1/settings/save.json";
    public static final String SHOULD_REQUEST_PAYMENT_SERVICES_KEY = "services";
    public static final String SKIP_LOG_CHANGE_KEY = "skipLogChange";
    public static final String SORT_TYPE_ID = "sortTypeId";
    public static final String STATUS_KEY = "status";
    public static final String STORAGE_ID_KEY = "storageId";
    public static final String TYPE_KEY = "type";
    public static final String USER_BALANCE = "/v1/user/getPaymentLog.json";
    public static final String USER_COUNT_ADVERTS = "/v1/user/countAllAdverts.json";
    public static final String USER_DELETE_ADVERT = "/v1/user/deleteAdvert.json";
    public static final String USER_GET_MANY_BY_ID = "/v1/user/getManyByIds.json";
    public static final String USER_GET_ONE_BY_ID = "/v1/user/getOneById.json";
    public static final String USER_SET_SERVICE = "/v1/user/setService.json";
    public static final String USER_UNSET_SERVICE = "/v1/user/unsetService.json";
    public static final String UUID_KEY = "uuid";
    public static final String VALUE_KEY = "value";
    public static final String YEAR_KEY = "year";

    /**
     * Milliseconds: 2 * 60 * 1000 = 120000, two minutes.
     */
    private static final int UPLOAD_TIME_MAX = 2 * 60 * 1000; //2 minutes
    /**
     * Shared by postAddPhotos and postUploadPhotos; being static, a change here affects both
     * uploads.
     */
    private static final RetryPolicy PHOTO_UPLOAD_RETRY_POLICY = new DefaultRetryPolicy(UPLOAD_TIME_MAX, 1, 1f);
    private static final int UPLOAD_PHOTO_BODY_CAPACITY = 5;
    public static final String REGION_LIST_KEY = "region.list";
    private static final String APP_VERSION_KEY = "appVersion";
    private static final String ANDROID_KEY = "android";
    private static final String PLATFORM_KEY = "platform";
    private static final String IF_MODIFIED_SINCE_KEY = "If-Modified-Since";
    /**
     * Sent as "services" by the short getAdvertisement overload.
     */
    private static final int DONT_REQUEST_PAYMENT_SERVICES = 0;
    private static final float FULL_LOAD_FACTOR = 1f;
    private static final String TO_KEY = "to";
    private static final String FROM_CABINET_KEY = "fromCabinet";
    /**
     * Value sent for "isLocalId"; when the flag is false the key is omitted rather than sent as 0.
     */
    private static final int TRUE_KEY = 1;
    private static final String IS_LOCAL_ID_KEY = "isLocalId";
    private static final String TAG = Logger.makeLogTag("APIClient", "kt-sdk_");
    private static final int ONE_INIT_CAPACITY = 1;
    private static final String DESC = "desc";
    public static final String NAME = "name";
    public static final String SETTING_TURN_ON_KEY = "0 second";
    public static final String HTTP_KEEP_ALIVE = "http.keepAlive";
    /**
     * The "not set" marker for optional ints. Values equal to it are left out of the free-limit
     * body. It is also the error code used when error_code is not an int, and the HTTP status
     * passed for service-level errors.
     */
    public static final int PARAMETER_FALLBACK_INT = -1;

    /**
     * {@link NetworkManager} to request server via HTTP
     */
    protected final NetworkManager mNetworkManager;
    /**
     * Abstraction for including database
     *
     * @see DatabaseManager
     */
    protected final DatabaseManager mDatabaseManager;

    public APIClient(NetworkManager networkManager, DatabaseManager databaseManager) {
        mNetworkManager = networkManager;
        mDatabaseManager = databaseManager;
    }

    /**
     * Category by ID from db
     *
     * @param categoryId ID category
     * @return category description: name, substructure
     */
    public Category getCategory(long categoryId) {
        // Local database lookup only; no network request is made.
        return mDatabaseManager.getCategory(categoryId);
    }

    public List<Section> getAllSections() {
        return mDatabaseManager.getAllSections();
    }

    public List<Category> getAllSectionsCategory() {
        return mDatabaseManager.getAllSectionsCategory();
    }

    public List<Category> getSubcategories(long parentId) {
        return mDatabaseManager.getSubcategories(parentId);
    }

    public Parameter getParameter(long paramId) {
        return mDatabaseManager.getParameter(paramId);
    }

    public Parameter getParameter(String parameterKey) {
        return mDatabaseManager.getParameter(parameterKey);
    }

    public List<Parameter> getParameters(String paramKey) {
        return mDatabaseManager.getParameters(paramKey);
    }

    public Parameter getDependentParameter(long categoryId, String valueKey) {
        return mDatabaseManager.getDependentParameter(categoryId, valueKey);
    }

    /**
     * Getting list of {@link Parameter} by given category id
     *
     * @param categoryId ID category
     * @return result list of {@link Parameter}
     */
    public List<Parameter> getParameterList(long categoryId) {
        return mDatabaseManager.getParameterList(categoryId);
    }

    public List<Parameter> getParameterList(long categoryId, int isSortType) {
        return mDatabaseManager.getParameterList(categoryId, isSortType);
    }

    /**
     * Get list of {@link Parameter} from server by given category
     *
     * @param category category description: name, substructure
     * @param sortTypeId code of sort type, sent only when positive
     * @return result list of {@link Parameter}
     */
    public List<Parameter> getParameterListFromServer(Category category, int sortTypeId) throws
            NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        return getParameterListFromServer(category.getId(), sortTypeId);
    }

    /**
     * Get list of {@link Parameter} from server by given category id
     *
     * @param categoryId ID category
     * @param sortTypeId code of sort type, sent only when positive
     * @return result list of {@link Parameter}
     */
    public List<Parameter> getParameterListFromServer(long categoryId, int sortTypeId) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        final JsonRequest req = new JsonRequest(Request.Method.GET, CATEGORIES_GET_ONE);
        Map<String, Object> data = new HashMap<>();
        data.put(ID_KEY, categoryId);
        // Zero and negative values both leave "sortTypeId" out of the request.
        if (sortTypeId > 0) {
            data.put(SORT_TYPE_ID, sortTypeId);
        }
        req.setParams(data);
        Response<JsonNode> response = mNetworkManager.execute(req);

        return JsonAPIParser.parseParameterListFromCategory(response.result);
    }

    /**
     * Search items by given query in {@link SearchQueryBuilder}
     *
     * @param builder query
     * @return result of searching items
     * @deprecated use {@link #searchAdvertisements(Map)}
     */
    @Deprecated
    public SearchResponse searchAdvertisements(SearchQueryBuilder builder) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {

        // Delegates to the map overload, so both share the same endpoint and error handling.
        return searchAdvertisements(builder.toRequestParams());

    }

    /**
     * Search items by given query
     *
     * @param parameters query
     * @return result of searching items
     */
    public SearchResponse searchAdvertisements(Map<String, Object> parameters) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        final JsonRequest req = new JsonRequest(Request.Method.GET, ADVERTS_SEARCH);
        req.setParams(parameters);
        Response<JsonNode> response = mNetworkManager.execute(req);
        // A JSON mapping failure is rethrown as ServerResponseException, so callers only handle
        // the declared network exceptions.
        try {
            return JsonAPIParser.parseSearchResponse(response.result);
        } catch (JsonProcessingException e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
            throw new ServerResponseException(e.getMessage(), e);
        }
    }

    /**
     * Get detail info about item from server
     *
     * @param itemId ID of item
     * @param storageId storage identifier of item
     * @return {@link Advertisement} containing detail info about item
     */
    public Advertisement getAdvertisement(String storageId, long itemId) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        return getAdvertisement(storageId, itemId, DONT_REQUEST_PAYMENT_SERVICES);
    }


    /**
     * Get detail info about item from server
     *
     * @param itemId ID of item
     * @param storageId storage identifier of item
     * @param servicesFlag value of the "services" request parameter
     * @return {@link Advertisement} containing detail info about item
     */
    public Advertisement getAdvertisement(String storageId, long itemId, int servicesFlag) throws
            NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> data = new HashMap<>();
        data.put(ID_KEY, itemId);
        data.put(STORAGE_ID_KEY, storageId);
        // Always sent, even when it is DONT_REQUEST_PAYMENT_SERVICES (0).
        data.put(SHOULD_REQUEST_PAYMENT_SERVICES_KEY, servicesFlag);
        JsonRequest request = new JsonRequest(Request.Method.GET, ADVERTS_GET_ONE);
        request.setParams(data);
        Response<JsonNode> response = mNetworkManager.execute(request);

        return JsonAPIParser.parseAdvertisement(response.result);
    }

    /**
     * Get detail info about item from server
     *
     * @param itemId ID of item
     * @return {@link Response} containing detail info about item
     */
    public Response<Advertisement> getAdvertisement(long itemId) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> data = new HashMap<>();
        data.put(ID_KEY, itemId);

        // Unlike the two overloads above, this one sends no storageId or services flag and returns
        // the whole Response. AdvertJsonRequest also throws when the body carries an error_code.
        AdvertJsonRequest request = new AdvertJsonRequest(Request.Method.GET, ADVERTS_GET_ONE);
        request.setParams(data);
        return mNetworkManager.execute(request);
    }

    /**
     * Delete advertisement by item's ID.
     *
     * @param auth creds for signing request
     * @param storageId id of the storage where item is allocated
     * @param id item id to be deleted.
     * @return server response node
     */
    public Response<JsonNode> deleteAdvert(Auth auth, String storageId, long id) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        // The request is built as a POST with storageId and id as params and signed with auth.
        StatusJsonRequest request = createDeleteAdvertRequest(auth, storageId, id);
        return mNetworkManager.execute(request);
    }

    private StatusJsonRequest createDeleteAdvertRequest(Auth auth, String storageId, long id) {
        StatusJsonRequest request = new StatusJsonRequest(Request.Method.POST, USER_DELETE_ADVERT);
        Map<String, Object> data = new HashMap<>(2);
        data.put(STORAGE_ID_KEY, storageId);
        data.put(ID_KEY, id);
        request.setAuthorisation(auth);
        request.setParams(data);
        return request;
    }

    /**
     * Get all comments of one object, in the order the server sends them.
     *
     * @param type type of the commented object, e.g. "adv" for an advert
     * @param objectId id of the commented object
     * @return list of {@link Comment}
     */
    public Response<List<Comment>> getCommentsFromServer(String type, long objectId) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        AbsJsonRequest<List<Comment>> request = new AbsJsonRequest<List<Comment>>(Request.Method.GET, COMMENTS_GET_ALL) {
            @Override
            public Response<List<Comment>> parseNetworkResponse(NetworkResponse response) throws
                    ServerResponseException, AuthenticationException {
                JsonNode rootNode = super.parseJsonNode(response);
                checkForServerErrors(response, rootNode);
                return new Response<>(JsonAPIParser.parseComments(rootNode));
            }
        };
        Map<String, Object> params = new HashMap<>(2);
        params.put(TYPE_KEY, type);
        params.put(OBJECT_ID_KEY, objectId);
        request.setParams(params);
        return mNetworkManager.execute(request);
    }

    /**
     * Delete a comment, signed by its author or by the owner of the commented object.
     *
     * @param storageId storage of the commented object
     * @param objectId id of the commented object
     * @param commentId id of the comment to be deleted
     * @param auth creds for signing request
     * @return server response node
     */
    public Response<JsonNode> postDeleteComment(String storageId, long objectId, long commentId, Auth auth) throws
            NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        StatusJsonRequest request = new StatusJsonRequest(Request.Method.POST, COMMENTS_DELETE);
        Map<String, Object> params = new HashMap<>(3);
        params.put(STORAGE_ID_KEY, storageId);
        params.put(OBJECT_ID_KEY, objectId);
        params.put(ID_KEY, commentId);
        request.setAuthorisation(auth);
        request.setParams(params);
        return mNetworkManager.execute(request);
    }

    /**
     * Report a comment to the moderators.
     *
     * @param commentId id of the reported comment
     * @return server response node
     */
    public Response<JsonNode> postCommentComplaint(long commentId) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        StatusJsonRequest request = new StatusJsonRequest(Request.Method.POST, COMMENTS_COMPLAIN);
        Map<String, Object> params = new HashMap<>(ONE_INIT_CAPACITY);
        params.put(ID_KEY, commentId);
        request.setParams(params);
        return mNetworkManager.execute(request);
    }

    /**
     * Create a new ad.
     *
     * @param categoryId required! check {@link #getCategory(long) getCategory}
     *            for one category or {@link #getAllSectionsCategory()
     *            getAllSectionsCategory} for a list of categories
     * @return {@link Advertisement} to fill in form
     */
    public Response<Advertisement> postNewAdvert(String categoryId) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        // The category id is sent as a string under "category", not under "catId".
        Map<String, Object> data = new HashMap<>(ONE_INIT_CAPACITY);
        data.put(CATEGORY_KEY, categoryId);
        AdvertJsonRequest request = new AdvertJsonRequest(Request.Method.POST, ADVERTS_NEW);
        request.setParams(data);
        return mNetworkManager.execute(request);
    }

    /**
     * Get additional information of edit advert.
     *
     * @param advertisementId ID of existing advert.
     * @param dataToEdit       {@link Advertisement} to edit - must contain
     *            necessary fields (depend on category)
     * @return server {@link Response} that has the updated item inside
     */
    public Response<Advertisement> getEditAdvert(long advertisementId, Map<String, Object> dataToEdit) throws
            NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> params = new HashMap<>(ONE_INIT_CAPACITY);
        params.put(ID_KEY, advertisementId);
        Map<String, Object> body = new HashMap<>(ONE_INIT_CAPACITY);
        // The edit data is nested under "data" in the body, while the advert id travels as a
        // request parameter.
        body.put(DATA_KEY, dataToEdit);
        AdvertJsonRequest request = new AdvertJsonRequest(Request.Method.POST, ADVERT_EDIT);
        request.setParams(params);
        request.setBody(body);
        return mNetworkManager.execute(request);
    }

    /**
     * Create a new ad or update existing.
     *
     * @param auth
     * @param storageId storage identifier {@link Advertisement#getStorageId()
     *            storage identifier} for updating existing ad, null for
     *            creating new ad
     * @param id ad id
     * @param dataToSave {@link Advertisement} to save (create or edit) - must
     *            contain necessary fields (depend on category)
     * @return server {@link Response} that has the updated item inside
     */
    public Response<Advertisement> postSaveAdvert(Auth auth, String storageId, long id, Map<String, Object> dataToSave) throws
            NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        return postSaveAdvert(auth, storageId, id, dataToSave, null);
    }

    /**
     * Create a new ad or update existing.
     *
     * @param auth
     * @param storageId storage identifier {@link Advertisement#getStorageId()
     *            storage identifier} for updating existing ad, null for
     *            creating new ad
     * @param id ad id
     * @param dataToSave {@link Advertisement} to save (create or edit) - must
     *            contain necessary fields (depend on category)
     * @return server {@link Response} that has the updated item inside
     */
    public Response<Advertisement> postSaveAdvert(Auth auth, String storageId, long id, Map<String, Object> dataToSave,
                                                  Map<String, Object> serviceData) throws
            NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> params = new HashMap<>(ONE_INIT_CAPACITY + ONE_INIT_CAPACITY);
        // A null storageId is left out entirely; per the contract above, that means a new ad is
        // created. The id is always sent.
        if (storageId != null) {
            params.put(STORAGE_ID_KEY, storageId);
        }
        params.put(ID_KEY, id);
        Map<String, Object> body = new HashMap<>(ONE_INIT_CAPACITY);
        body.put(DATA_KEY, dataToSave);
        // "service_data" is added only when given, so the four-argument overload sends the body
        // with "data" alone.
        if (serviceData != null) {
            body.put(SERVICE_DATA_KEY, serviceData);
        }
        AdvertJsonRequest request = new AdvertJsonRequest(Request.Method.POST, ADVERTS_SAVE);
        // Without auth the request goes out unsigned.
        if (auth != null) {
            request.setAuthorisation(auth);
        }
        request.setParams(params);
        request.setBody(body);
        return mNetworkManager.execute(request);
    }

    /**
     * Set new status and update item.
     *
     * @param storageId storage identifier {@link Advertisement#getStorageId()
     *            storage identifier}
     * @param itemId ad id {@link Advertisement} to save
     * @param statusName new status of item.
     * @param statusValue check {@link Advertisement.StatusValue}
     * @return server {@link Response} with updated {@link Advertisement}
     */
    public Response<Advertisement> postSetStatus(String storageId, long itemId, Advertisement.StatusName statusName,
                                                 Advertisement.StatusValue statusValue) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> params = new HashMap<>(ONE_INIT_CAPACITY + ONE_INIT_CAPACITY);
        params.put(STORAGE_ID_KEY, storageId);
        params.put(ID_KEY, itemId);
        Map<String, Object> body = new HashMap<>(ONE_INIT_CAPACITY + ONE_INIT_CAPACITY);
        // The enums' key fields are sent, not the enum names, so renaming a constant does not
        // change the wire value.
        body.put(NAME_KEY, statusName.key);
        body.put(VALUE_KEY, statusValue.key);

        AdvertJsonRequest request = new AdvertJsonRequest(Request.Method.POST, ADVERTS_SET_STATUS);
        request.setParams(params);
        request.setBody(body);
        return mNetworkManager.execute(request);
    }

    /**
     * Move item to another place.
     *
     * @param storageId storage identifier {@link Advertisement#getStorageId()
     *            storage identifier}
     * @param id ad id {@link Advertisement} to save
     * @param to destination of ad
     * @param fromCabin value of the "fromCabinet" flag
     * @return server {@link Response} with updated {@link Advertisement}
     */
    public Response<Advertisement> postMoveAdvert(String storageId, long id, String to, boolean fromCabin) throws
            NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> params = new HashMap<>(ONE_INIT_CAPACITY + ONE_INIT_CAPACITY);
        params.put(STORAGE_ID_KEY, storageId);
        params.put(ID_KEY, id);
        Map<String, Object> body = new HashMap<>(ONE_INIT_CAPACITY);
        body.put(TO_KEY, to);
        // Both destination and flag travel in the body, and the ad's identity in the params.
        body.put(FROM_CABINET_KEY, fromCabin);
        AdvertJsonRequest request = new AdvertJsonRequest(Request.Method.POST, ADVERTS_MOVE);
        request.setParams(params);
        request.setBody(body);
        return mNetworkManager.execute(request);
    }

    /**
     * Checks whether free limit of phones is exceeded.
     *
     * @param categoryId ID category
     * @param phones required!
     * @param regionListId region, skipped when {@link #PARAMETER_FALLBACK_INT}
     * @param year year, skipped when {@link #PARAMETER_FALLBACK_INT}
     * @param mark mark, skipped when {@link #PARAMETER_FALLBACK_INT}
     * @return server {@link Response} - parsed status true or false
     */
    public Response<Boolean> postIsFreeLimitExceeded(long categoryId, List<String> phones, int regionListId,
                                                     int year, int mark) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        // Building is kept in a separate method and only execution happens here.
        AbsJsonRequest<Boolean> request = makeFreeLimitExceededRequest(categoryId, phones, regionListId, year, mark);
        return mNetworkManager.execute(request);
    }

    /**
     * The category id goes into the query params; the phones and optional filters go into the
     * body. Each optional int is dropped when it equals -1. For example, regionListId = 5, year =
     * -1 and mark = -1 produce a body containing only phoneNumbers and region.list.
     */
    private AbsJsonRequest<Boolean> makeFreeLimitExceededRequest(long categoryId, List<String> phones,
                                                                 int regionListId, int year, int mark) {
        Map<String, Object> params = new HashMap<>(ONE_INIT_CAPACITY);
        params.put(CAT_ID_KEY, categoryId);
        Map<String, Object> body = new HashMap<>(ONE_INIT_CAPACITY + ONE_INIT_CAPACITY);
        body.put(PHONE_NUMBERS_KEY, phones);
        if (regionListId != PARAMETER_FALLBACK_INT) {
            body.put(REGION_LIST_KEY, regionListId);
        }
        if (mark != PARAMETER_FALLBACK_INT) {
            body.put(MARK_KEY, mark);
        }
        if (year != PARAMETER_FALLBACK_INT) {
            body.put(YEAR_KEY, year);
        }
        AbsJsonRequest<Boolean> request = new AbsJsonRequest<Boolean>(Request.Method.POST, PHONES_IS_FREE_LIMIT) {
            @Override
            public Response<Boolean> parseNetworkResponse(NetworkResponse response) throws ServerResponseException,
                    AuthenticationException {
                // This parser does not call checkForServerErrors, so an error body goes straight
                // to parseStatus.
                JsonNode rootNode = parseJsonNode(response);
                return new Response<>(JsonAPIParser.parseStatus(rootNode));
            }
        };
        request.setParams(params);
        request.setBody(body);
        return request;
    }

    /**
     * Attach photo to server.
     *
     * @param storageId storage identifier {@link Advertisement#getStorageId()
     *            storage identifier}
     * @param id ad id {@link Advertisement} for saving
     * @param file picture file
     * @return server {@link Response} with updated {@link Advertisement}
     */
    public Response<Advertisement> postAddPhotos(String storageId, long id, File file) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> params = new HashMap<>(ONE_INIT_CAPACITY + ONE_INIT_CAPACITY);
        params.put(STORAGE_ID_KEY, storageId);
        params.put(ID_KEY, id);
        Map<String, Object> body = new HashMap<>(ONE_INIT_CAPACITY);
        // "file" is the multipart part name of the picture; the ids travel as query params.
        body.put("file", file);

        AdvertMultipartRequest request = new AdvertMultipartRequest(ADVERTS_ADD_PHOTOS);
        request.setParams(params);
        request.setBody(body);
        // Photo uploads use the longer upload policy instead of the request's own.
        request.setRetryPolicy(PHOTO_UPLOAD_RETRY_POLICY);
        return mNetworkManager.execute(request);
    }

    /**
     * Upload photo for advert.
     */
    public Response<UploadPhotoData> postUploadPhotos(String storageId, long id, File file, String uuid, long catId) throws
            NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        // Everything goes into the multipart body and nothing into query params. The file sits
        // under "name", and the category uses "cat_id" rather than "catId". Both id and catId are
        // stringified, unlike the JSON requests, which put them as numbers.
        Map<String, Object> body = new HashMap<>(UPLOAD_PHOTO_BODY_CAPACITY);
        body.put(NAME_KEY, file);
        body.put(STORAGE_ID_KEY, storageId);
        body.put(ID_KEY, String.valueOf(id));
        body.put(UUID_KEY, uuid);
        body.put(CAT_ID_UPLOAD_PHOTO_KEY, String.valueOf(catId));

        UploadPhotoMultipartRequest request = new UploadPhotoMultipartRequest(ADVERTS_UPLOAD_PHOTOS);
        request.setBody(body);
        request.setRetryPolicy(PHOTO_UPLOAD_RETRY_POLICY);
        return mNetworkManager.execute(request);
    }

    /**
     * Delete photo from advert.
     *
     * @param storageId storage identifier {@link Advertisement#getStorageId()
     *            storage identifier}
     * @param id ad id {@link Advertisement} for saving
     * @param photosIds server ID for every file
     *            (photo/image) attached to {@link Advertisement}
     * @return  Response with updated {@link Advertisement}
     */
    public Response<Advertisement> postDeletePhotos(String storageId, long id, List<Long> photosIds) throws
            NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> params = new HashMap<>(ONE_INIT_CAPACITY + ONE_INIT_CAPACITY);
        params.put(STORAGE_ID_KEY, storageId);
        params.put(ID_KEY, id);
        Map<String, Object> body = new HashMap<>(ONE_INIT_CAPACITY);
        // The list is sent as given under "identifiers", so an empty list is sent as an empty
        // list.
        body.put(IDENTIFIERS_KEY, photosIds);

        AdvertJsonRequest request = new AdvertJsonRequest(Request.Method.POST, ADVERTS_DELETE_PHOTOS);
        request.setParams(params);
        request.setBody(body);
        return mNetworkManager.execute(request);
    }

    /**
     * One page of the user's payment log; a null type lists operations of every type.
     */
    public Response<BalanceResponse> getBalanceOperationsList(int limit, int offset, String type, User user) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("offset", offset);
        if (type != null) {
            params.put(TYPE_KEY, type);
        }
        JsonRequest request = new JsonRequest(Request.Method.GET, USER_BALANCE);
        request.setParams(params);
        request.setAuthorisation(user);
        Response<JsonNode> response = mNetworkManager.execute(request);
        return new Response<>(JsonAPIParser.parseBalanceOperations(response.result));
    }

    /**
     * Get counters of all user's ads.
     *
     * @param auth
     * @return list of {@link Counter}
     */
    public List<Counter> getAllCounters(Auth auth) throws NotFoundException,
            ServerResponseException, AuthenticationException, NoConnectionException {
        // No error_code check in this parser; only the parsed counters are returned, not the
        // Response.
        AbsJsonRequest<List<Counter>> request = new AbsJsonRequest<List<Counter>>(Request.Method.GET, USER_COUNT_ADVERTS) {
            @Override
            public Response<List<Counter>> parseNetworkResponse(NetworkResponse response) throws
                    ServerResponseException, AuthenticationException {
                JsonNode rootNode = super.parseJsonNode(response);
                return new Response<>(JsonAPIParser.parseCounters(rootNode));
            }
        };
        request.setAuthorisation(auth);
        // Returns the parsed counters only, dropping the surrounding Response.
        return mNetworkManager.execute(request).result;
    }

    /**
     * Get user info from server.
     *
     * @param userId user ID to request
     * @return {@link User} that was obtained from server
     */
    public User getUser(long userId) throws NotFoundException, ServerResponseException,
            AuthenticationException, NoConnectionException {
        return getUser(userId, false);
    }

    /**
     * Get user info from server.
     *
     * @param userId user ID to request
     * @param isLocalUser whether userId is a local id
     * @return {@link User} that was obtained from server
     */
    public User getUser(long userId, boolean isLocalUser) throws NotFoundException, ServerResponseException,
            AuthenticationException, NoConnectionException {
        Map<String, Object> data = new HashMap<>(ONE_INIT_CAPACITY);
        data.put(ID_KEY, userId);
        // "isLocalId" is added only for local ids, with the value 1.
        if (isLocalUser) {
            data.put(IS_LOCAL_ID_KEY, TRUE_KEY);
        }
        AbsJsonRequest<User> request = new UserRequest(Request.Method.GET, USER_GET_ONE_BY_ID);
        request.setParams(data);
        return mNetworkManager.execute(request).result;
    }

    /**
     * Creates list of category ids from given section id
     *
     * @param sectionId ID of section
     * @return list of category ids
     */
    public List<Integer> getCategoryIdsBySectionId(long sectionId) {
        // Flattens exactly one level. A direct child that is a Section is replaced by its own
        // children, and a deeper nesting is not expanded further. An empty section yields an empty
        // list.
        final List<Integer> list = new ArrayList<>();
        List<Category> fromDb = getSubcategories(sectionId);
        for (int i = 0; i < fromDb.size(); i++) {
            Category subcategory = fromDb.get(i);
            if (subcategory instanceof Section) {
                // Same lookup as getSubcategories, called on the database manager directly.
                for (Category subSubCat : mDatabaseManager.getSubcategories(subcategory.getId())) {
                    // Ids are narrowed to int, so they must fit in the int range; the cast keeps
                    // only the low 32 bits.
                    list.add((int) subSubCat.getId());
                }
            } else {
                list.add((int) subcategory.getId());
            }
        }
        return list;
    }

    /**
     * Creates list of categories in hierarchy
     *
     * @param categoryId ID category
     * @return list of categories from highest to lowest
     */
    public List<Category> getCategoryHierarchy(long categoryId) {
        Category category = getCategory(categoryId);
        // Parents come back root-first, so appending the category itself keeps the list ordered
        // from highest to lowest.
        List<Category> allParents = getParentSections(category);
        allParents.add(category);
        return allParents;
    }

    /**
     * Getting list of {@link Section} parents
     *
     * @param category {@link Category}
     * @return list of {@link Section} parents.
     */
    public List<Category> getParentSections(Category category) {
        // Walks upward one parent at a time until there is no parent or a section with id 0 is
        // reached. The id-0 section is still added before the loop stops. The list is built
        // lowest-first and then reversed. For example, category 30 in section 12 under section 0
        // collects [12, 0] and returns [0, 12]. A null category gives an empty list.
        List<Category> categories = new ArrayList<>();
        if (category != null) {
            do {
                category = getSectionByCategoryId(category);
                if (category != null) {
                    categories.add(category);
                }
            } while (category != null && ((Section) category).getId() != 0);
            if (!categories.isEmpty()) {
                Collections.reverse(categories);
            }
        }
        return categories;
    }

    /**
     * @param section section description: name, substructure
     * @return parent {@link Section} of given category
     */
    public Section getSectionByCategoryId(Category section) {
        // The boolean is true only when the argument is itself a Section, so the lookup receives
        // the kind of id along with the id.
        return mDatabaseManager.getParentSection(section.getId(), (section instanceof Section));
    }

    /**
     * Getting all {@link Setting}
     *
     */
    public Response<List<Setting>> getAllSettings() throws NotFoundException, ServerResponseException,
            AuthenticationException, NoConnectionException, JsonProcessingException {
        JsonRequest request = new JsonRequest(Request.Method.GET, SETTINGS_GET_ALL_WITH_USER);
        // Signed with the current user, unlike most advert calls here.
        request.setAuthorisation(User.getCurrentUser());
        Response<JsonNode> jsonNodeResponse = mNetworkManager.execute(request);
        // A mapping failure is rethrown as ServerResponseException carrying the raw body text.
        // That text is "" when the result node is null.
        try {
            Setting[] array = getAllSettings(jsonNodeResponse.result);
            List<Setting> allSettings = new ArrayList<>(Arrays.asList(array));
            return new Response<>(allSettings);
        } catch (JsonProcessingException e) {
            JsonNode node = jsonNodeResponse.result;
            String response = node == null ? "" : node.toString();
            throw new ServerResponseException("settings response parse error: " + response, e);
        }
    }

    /**
     * Expects a JSON array, which the shared mapper turns into Setting[]; getAllSettings copies the
     * array into a mutable list, which GroupSettingsLoader filters in place.
     */
    Setting[] getAllSettings(JsonNode json) throws JsonProcessingException {
        ObjectMapper objectMapper = JsonAPIParser.getObjectMapper();
        return objectMapper.treeToValue(json, Setting[].class);
    }

    /**
     * Creates new user settings or updates the existing ones
     *
     * @param key new setting key
     * @param value its value
     * @return server response, if any problems, then throws exception or returns {@link Response} with
     *          Status object consists error code and error message
     */
    public Response<Status> saveSetting(String key, String value) throws NotFoundException, ServerResponseException,
            AuthenticationException, NoConnectionException {
        JsonRequest request = new JsonRequest(Request.Method.POST, SETTINGS_SAVE);
        Map<String, Object> data = new HashMap<>();
        data.put(KEY_KEY, key);
        data.put(VALUE_KEY, value);
        request.setBody(data);
        // Signed with the current user; key and value travel in the body.
        request.setAuthorisation(User.getCurrentUser());
        Response<JsonNode> jsonNodeResponse = mNetworkManager.execute(request);
        // Runs before mapping, so an error status becomes an exception rather than a Status
        // object.
        checkServiceForErrors(jsonNodeResponse.result);
        ObjectMapper objectMapper = JsonAPIParser.getObjectMapper();
        try {
            Status status = objectMapper.treeToValue(jsonNodeResponse.result, Status.class);
            return new Response<>(status);
        } catch (JsonProcessingException e) {
            // A mapping failure is not thrown but returned inside the Response; callers must check
            // for it there.
            return new Response<>(e);
        }
    }

    /**
     * Checks for error_code before parsing, so an error body raises ServerResponseException
     * instead of being parsed as an advert.
     */
    private static class AdvertJsonRequest extends AbsJsonRequest<Advertisement> {

        public AdvertJsonRequest(Request.Method method, String api) {
            super(method, api);
        }

        @Override
        public Response<Advertisement> parseNetworkResponse(NetworkResponse response) throws
                ServerResponseException, AuthenticationException {
            JsonNode rootNode = super.parseJsonNode(response);
            checkForServerErrors(response, rootNode);
            return new Response<>(JsonAPIParser.parseAdvertisement(rootNode));
        }
    }

    /**
     * Returns the raw node, but still raises ServerResponseException when the body has an
     * error_code.
     */
    private static class StatusJsonRequest extends AbsJsonRequest<JsonNode> {
        public StatusJsonRequest(Request.Method method, String url) {
            super(method, url);
        }

        @Override
        public Response<JsonNode> parseNetworkResponse(NetworkResponse response) throws
                ServerResponseException, AuthenticationException {
            JsonNode rootNode = super.parseJsonNode(response);
            checkForServerErrors(response, rootNode);
            return new Response<>(rootNode);
        }
    }

    /**
     * Multipart variant of AdvertJsonRequest, with the same error_code check before parsing.
     */
    private static class AdvertMultipartRequest extends AbsMultipartRequest<Advertisement> {
        public AdvertMultipartRequest(String url) {
            super(url);
        }

        @Override
        public Response<Advertisement> parseNetworkResponse(NetworkResponse response) throws
                ServerResponseException, AuthenticationException {
            JsonNode rootNode = super.parseJsonNode(response);
            checkForServerErrors(response, rootNode);
            return new Response<>(JsonAPIParser.parseAdvertisement(rootNode));
        }
    }

    private static class UploadPhotoMultipartRequest extends AbsMultipartRequest<UploadPhotoData> {
        public UploadPhotoMultipartRequest(String url) {
            super(url);
        }

        @Override
        public Response<UploadPhotoData> parseNetworkResponse(NetworkResponse response) throws
                ServerResponseException, AuthenticationException {
            JsonNode rootNode = super.parseJsonNode(response);
            checkForServerErrors(response, rootNode);
            return new Response<>(JsonAPIParser.parseUploadPhotoData(rootNode));
        }
    }

    /**
     * No error_code check here; the body is passed straight to parseUser.
     */
    private static class UserRequest extends AbsJsonRequest<User> {

        public UserRequest(Request.Method method, String api) {
            super(method, api);
        }

        @Override
        public Response<User> parseNetworkResponse(NetworkResponse response) throws
                ServerResponseException, AuthenticationException {
            JsonNode rootNode = super.parseJsonNode(response);
            User user = JsonAPIParser.parseUser(rootNode);
            return new Response<>(user);
        }
    }

    public Response<FileWithHeadersData> getFileFromServer(String imagePrefix, String filePath, String ifModifiedSince) {
        FileRequestData request = new FileRequestData(filePath, Request.Method.GET, imagePrefix);
        // Initial capacity 1 with load factor 1 gives a resize threshold of 1, so the single
        // header fits without growing the map.
        Map<String, String> headers = new HashMap<>(ONE_INIT_CAPACITY, FULL_LOAD_FACTOR);
        headers.put(IF_MODIFIED_SINCE_KEY, ifModifiedSince);
        request.setHeaders(headers);
        // Never throws. Every failure is wrapped into the returned Response. A lost connection is
        // logged as a warning and everything else as an error, including Android's
        // Resources.NotFoundException.
        try {
            return mNetworkManager.execute(request);
        } catch (NotFoundException | AuthenticationException | ServerResponseException | Resources.NotFoundException e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        } catch (NoConnectionException e) {
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        }
    }

    /**
     * Any body that has an "error_code" field is treated as a failure, whatever the HTTP status
     * was. The json reference must not be null, but a JSON null node is accepted and simply
     * passes. A code that can't be read as an int becomes PARAMETER_FALLBACK_INT (-1). The message
     * falls back to the whole body when "error" is absent, and the full body is also converted
     * into the context map of the exception.
     */
    public static void checkForServerErrors(NetworkResponse response, JsonNode json) throws
            ServerResponseException {
        if (!json.isNull() && json.has(ERROR_CODE_KEY)) {
            int errorCode = json.get(ERROR_CODE_KEY).asInt(PARAMETER_FALLBACK_INT);
            String errorMessage;
            if (json.has(ERROR_KEY)) {
                errorMessage = json.get(ERROR_KEY).asText();
            } else {
                errorMessage = "No error key from server in response: " + json.toString();
            }
            ObjectMapper objectMapper = JsonAPIParser.getObjectMapper();
            Map<String, Object> stringMap = objectMapper.convertValue(json, Map.class);
            throw new ServerResponseException(errorMessage, errorCode, response.getStatusCode(), stringMap);
        }
    }

    /**
     * Throws only when "status" is exactly "error" and both "code" and "message" are present; any
     * other shape returns silently. No HTTP status is available here, so -1 is passed in its
     * place. Jackson's asInt() gives 0 for a non-numeric code.
     */
    public static void checkServiceForErrors(JsonNode json) throws ServerResponseException {
        if (!json.isNull() && json.has(STATUS_KEY)) {
            JsonNode statusNode = json.get(STATUS_KEY);
            if ("error".equals(statusNode.asText())
                    && json.has(CODE_KEY) && json.has(MESSAGE_KEY)) {
                String message = json.get(MESSAGE_KEY).asText();
                int code = json.get(CODE_KEY).asInt();
                ObjectMapper objectMapper = JsonAPIParser.getObjectMapper();
                Map<String, Object> contextMap = objectMapper.convertValue(json, Map.class);
                throw new ServerResponseException(message, code, PARAMETER_FALLBACK_INT, contextMap);
            }
        }
    }

}
