/*
 * Extends APIClient with in-memory caching, changes for the create scope, and endpoints for paid
 * services, user adverts, claims and feedback. Parameter lookups share one LRU cache under
 * different string key formats, and modifications use a second one. clearCache drops both caches
 * and the two section lists. For FOR_CREATE, section lists lose the blocked categories, and
 * parameter lists get required flags from a raw JSON resource and lose values marked "many".
 * Network methods build a JsonRequest or StatusJsonRequest and run it synchronously through
 * mNetworkManager, except sendErrorReport, which enqueues with a listener. init must run before
 * getInstance returns a client.
 */
package uz.avtoelon.data;

import android.content.Context;
import android.os.Build;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.network.NetworkManager;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.internal.cache.LruCache;
import kz.albevo.network.model.Auth;
import kz.albevo.network.model.NetworkResponse;
import kz.albevo.network.model.Response;
import kz.albevo.network.request.AbsJsonRequest;
import kz.albevo.network.request.JsonRequest;
import kz.albevo.network.request.Request;
import kz.albevo.sdk.AlbeVoSDK;
import kz.albevo.sdk.api.APIClient;
import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.HtmlValuesDescriptor;
import kz.albevo.sdk.api.models.Modification;
import kz.albevo.sdk.api.models.ModificationKey;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.api.models.Section;
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser;
import kz.albevo.sdk.database.DatabaseManager;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.R;
import uz.avtoelon.aps.apsservicepack.UserSearchResponse;
import uz.avtoelon.model.Claim;
import uz.avtoelon.payment.paidservices.PaidService;
import uz.avtoelon.util.AppUtils;
import uz.avtoelon.util.ParameterUtils;

public class AvtoelonApiClient extends APIClient {

    /**
     * Scope codes passed to the parameter and section methods; only FOR_CREATE changes the lists
     * returned here.
     */
    public static final int FOR_SEARCH = 1;
    public static final int FOR_CREATE = 2;
    public static final int FOR_SHOW = 3;

    /**
     * Category ids removed from section children when sections are requested with FOR_CREATE.
     */
    private static final List<Long> sCategoriesNotForCreate = new ArrayList<Long>() {{
        add(55L);
        add(59L);
        add(58L);
        add(12L);
        add(66L);
        add(72L);
        add(71L);
        add(69L);
        add(68L);
        add(56L);
        add(62L);
        add(34L);
        add(35L);
        add(36L);
        add(37L);
        add(38L);
        add(39L);
        add(46L);
    }};

    private static final String TAG = Logger.makeLogTag("AvtoelonApiClient");

    /**
     * Capacity given to both LRU caches.
     */
    private static final int DEFAULT_CACHE_SIZE = 1048576;

    private static final String GET_REASONS_FOR_ADVERT = "/v1/claims/getReasonsForAdvert.json";
    private static final String CREATE_CLAIM_FOR_ADVERT = "/v1/claims/createForAdvert.json";
    private static final String CLAIM = "claim";
    private static final String CLAIM_REASON = "reason";
    private static final String CLAIM_REASON_TEXT = "reasonText";
    private static final String CLAIM_IP = "ip";

    private static final String FEEDBACK_URL = "/v1/zendesk.json";
    private static final String SERVICES_ALL = "/v1/getAllServices.json";

    private static final String EMAIL_PARAMETER = "email";
    private static final String MESSAGE_PARAMETER = "message";
    private static final String VERSION_PARAMETER = "version";
    private static final String PLATFORM_PARAMETER = "platform";
    private static final String PHONE_MANUFACTURER_PARAMETER = "manufacturer";
    private static final String PHONE_MODEL_PARAMETER = "model";
    private static final String HASH_PARAMETER = "hash";

    /**
     * Holds three kinds of entry under different key formats: "list:<categoryId>:<scope>" for
     * parameter lists, the bare name for getParameter, and "<categoryId>:<name>" for dependent
     * parameters; reads cast by the caller's kind.
     */
    private final LruCache<String, Object> mParametersHash = new LruCache<>(DEFAULT_CACHE_SIZE);
    private final LruCache<ModificationKey, Modification> mModificationCache = new LruCache<>(DEFAULT_CACHE_SIZE);

    /**
     * Filled lazily with unmodifiable views of the parent's lists and used only for scopes other
     * than FOR_CREATE.
     */
    private List<Section> mCategoriesCache;
    private List<Category> mCategoriesSectionCache;

    /**
     * Null until init runs; init replaces any earlier instance.
     */
    protected static AvtoelonApiClient sAvtoelonApiClient;

    protected AvtoelonApiClient(NetworkManager networkManager, DatabaseManager databaseManager) {
        super(networkManager, databaseManager);
    }

    public static void init(final NetworkManager networkManager, final DatabaseManager databaseManager) {
        sAvtoelonApiClient = new AvtoelonApiClient(networkManager, databaseManager);
    }

    /**
     * Forces the next lookups to go back to the parent class and database.
     */
    public void clearCache() {
        mParametersHash.evictAll();
        mModificationCache.evictAll();
        mCategoriesCache = null;
        mCategoriesSectionCache = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Parameter> getParameterList(long categoryId, int scope) {
        // Example: category 12 with FOR_CREATE gives the key "list:12:2", so each scope of a
        // category is cached separately.
        String key = "list:" + categoryId + ":" + scope;
        List<Parameter> parameters = (List<Parameter>) mParametersHash.get(key);
        if (parameters == null) {
            // For FOR_CREATE the adjusted list is what gets cached, so later hits already carry
            // the required flags and lack the "many" values.
            parameters = scope == FOR_CREATE ?  configureParamsForCreate(categoryId, super.getParameterList(categoryId, scope)) : super.getParameterList(categoryId, scope);
            mParametersHash.put(key, parameters);
        }
        return parameters;
    }

    @Override
    public List<Parameter> getParameterListFromServer(Category category, int scope) throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        // Server lists are not cached, only adjusted when the scope is FOR_CREATE.
        return scope == FOR_CREATE ? configureParamsForCreate(category.getId(), super.getParameterListFromServer(category, scope)) : super.getParameterListFromServer(category, scope);
    }

    @Override
    public List<Parameter> getParameterListFromServer(long categoryId, int scope) throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        return scope == FOR_CREATE ? configureParamsForCreate(categoryId, super.getParameterListFromServer(categoryId, scope)) : super.getParameterListFromServer(categoryId, scope);
    }

    @Override
    public Parameter getParameter(String parameter) {
        // A null from the parent is not cached, so a missing name is asked for again on every
        // call.
        Parameter result = (Parameter) mParametersHash.get(parameter);
        if (result != null) {
            return result;
        }
        result = super.getParameter(parameter);
        if (result != null) {
            mParametersHash.put(parameter, result);
        }
        return result;
    }

    /**
     * Cached per make, model and generation through ModificationKey; a miss reads
     * mDatabaseManager, and a null result is not stored.
     */
    public Modification getModification(String make, String model, String generation) {
        ModificationKey key = new ModificationKey(make, model, generation);
        Modification result = mModificationCache.get(key);
        if (result != null) {
            return result;
        }
        result = mDatabaseManager.getModification(make, model, generation);
        if (result != null) {
            mModificationCache.put(key, result);
        }
        return result;
    }

    @Override
    public Parameter getDependentParameter(long categoryId, String parameter) {
        // Example: category 59 and parameter "model" give the key "59:model".
        String key = categoryId + ":" + parameter;
        Parameter result = (Parameter) mParametersHash.get(key);
        if (result != null) {
            return result;
        }
        result = super.getDependentParameter(categoryId, parameter);
        if (result != null) {
            mParametersHash.put(key, result);
        }
        return result;
    }

    /**
     * FOR_CREATE is never cached: it filters the parent's sections on each call, removing blocked
     * categories from each section's own list in place.
     */
    public List<Section> getAllSections(int scope) {
        if (scope == FOR_CREATE) {
            return makeSectionsForCreate(super.getAllSections());
        }
        if (mCategoriesCache == null) {
            // On the first miss the parent is asked twice, once for the null check and once for
            // the list that is wrapped.
            if (super.getAllSections() == null) {
                return null;
            }
            mCategoriesCache = Collections.unmodifiableList(super.getAllSections());
        }
        return mCategoriesCache;
    }

    /**
     * Same split as getAllSections: FOR_CREATE filters a fresh call each time, other scopes keep
     * one wrapped list.
     */
    public List<Category> getAllSectionsCategory(int scope) {
        if (scope == FOR_CREATE) {
            return makeSectionsCategoryForCreate(super.getAllSectionsCategory());
        }
        if (mCategoriesSectionCache == null) {
            mCategoriesSectionCache = Collections.unmodifiableList(super.getAllSectionsCategory());
        }
        return mCategoriesSectionCache;
    }

    /**
     * Goes through the cached dependent-parameter lookup; returns null when the category has no
     * such parameter.
     */
    public List<HtmlValue> getGenerationHtmlValues(long categoryId, String generationParameter) {
        Parameter param = getDependentParameter(categoryId, generationParameter);
        return param != null ?  ParameterUtils.getGenerationHtmlValues(param) : null;
    }

    public boolean setUserService(final String serviceName, final long id, String action, final Auth auth, final boolean isDemo)
            throws NotFoundException, AuthenticationException, ServerResponseException, NoConnectionException {

        // serviceName is sent as the storageId query parameter and action as the body name;
        // StatusJsonRequest throws on server errors before the response is parsed.
        AbsJsonRequest<JsonNode> request = getServicePaymentRequest(serviceName, id, action, isDemo, auth, "/v1/user/setService.json");
        return AvtoelonJsonParser.parseSetServiceResponse(mNetworkManager.execute(request).result);
    }

    /**
     * Runs asynchronously: the request is enqueued and the outcome goes to listener.
     */
    public void sendErrorReport(String email, String message, Response.Listener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(EMAIL_PARAMETER, email);
        map.put(MESSAGE_PARAMETER, message);
        String platform = "android_" + Build.VERSION.SDK_INT;
        map.put(PLATFORM_PARAMETER, platform);
        map.put(VERSION_PARAMETER, "22.1.1_99");
        map.put(PHONE_MANUFACTURER_PARAMETER, Build.MANUFACTURER);
        map.put(PHONE_MODEL_PARAMETER, Build.MODEL);

        String hash = "";
        try {
            // The hash is built from the platform string and email; if hashing fails, an empty
            // hash is still sent along with the report.
            hash = AppUtils.makeZendeskHash(platform, email);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
        }
        map.put(HASH_PARAMETER, hash);

        JsonRequest request = new JsonRequest(Request.Method.POST, FEEDBACK_URL);
        // All feedback fields go as request params on the POST, not in a JSON body.
        request.setParams(map);
        mNetworkManager.enqueue(request, listener);
    }

    public boolean setUserService(String storageId, long advertId, String payloadPlan, List<String> serviceList, Auth auth, boolean skipLog)
            throws NotFoundException, AuthenticationException, ServerResponseException, NoConnectionException {
        // Unlike the single-service variant, this sets auth unconditionally and sends the list of
        // services in the body.
        AbsJsonRequest<JsonNode> request = getPackagePaymentRequest(storageId, advertId, payloadPlan, serviceList, skipLog, auth, "/v1/user/setService.json");
        JsonNode jsonNode = mNetworkManager.execute(request).result;
        return AvtoelonJsonParser.parseSetServiceResponse(jsonNode);
    }

    public Map<String, PaidService> getAllServices() throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        JsonRequest request = new JsonRequest(Request.Method.GET, SERVICES_ALL);
        Response<JsonNode> netResponse = mNetworkManager.execute(request);
        // Server errors in the payload are checked before parsing; a parse failure is rethrown as
        // ServerResponseException carrying the raw response text.
        checkServiceForErrors(netResponse.result);
        try {
            return AvtoelonJsonParser.parseServices(netResponse.result);
        }
        catch (JsonProcessingException e) {
            String responseString = netResponse.result == null ? "" : netResponse.result.toString();
            throw new ServerResponseException("all services parse error: " + responseString, e);
        }
    }

    public UserSearchResponse getUserAdverts(Auth auth, String storageId, String status, int limit, int offset)
            throws NotFoundException, NoConnectionException, ServerResponseException, AuthenticationException {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("storageId", storageId);
        parameters.put("limit", limit);
        parameters.put("offset", offset);
        // A null status leaves out the filter; limit and offset page the results.
        if (status != null) {
            parameters.put("status", status);
        }

        JsonRequest request = new JsonRequest(Request.Method.GET, "/v1/user/getPaginatedAdverts.json?");
        request.setParams(parameters);
        request.setAuthorisation(auth);
        Response<JsonNode> response = mNetworkManager.execute(request);
        try {
            return AvtoelonJsonParser.parseUserSearchResponse(response.result);
        }
        catch (JsonProcessingException e) {
            String responseString = response.result == null ? "" : response.result.toString();
            throw new ServerResponseException("search response parse error: " + responseString, e);
        }
    }

    public Response<List<Claim>> getClaims(long id) throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> params = new HashMap<>();
        // An id of 0 sends no id parameter at all.
        if (id != 0) {
            params.put("id", String.valueOf(id));
        }
        JsonRequest request = new JsonRequest(Request.Method.GET, GET_REASONS_FOR_ADVERT);
        request.setParams(params);

        Response<JsonNode> response = mNetworkManager.execute(request);

        // The parsed list is wrapped in a new Response, so only the claims are kept from the
        // network response.
        List<Claim> claims = AvtoelonJsonParser.parseClaimsList(response.result);
        return new Response<>(claims);
    }

    public Response<Boolean> postClaim(long advertId, String reason, String reasonText, String claimIp) throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> params = new HashMap<>();
        // Body shape: {"id": advertId, "claim": {"reason", "reasonText", "ip"}}, with ip left out
        // when claimIp is null.
        params.put("id", advertId);

        Map<String, String> claimData = new HashMap<>();
        claimData.put(CLAIM_REASON, reason);
        claimData.put(CLAIM_REASON_TEXT, reasonText);
        if (claimIp != null)
            claimData.put(CLAIM_IP, claimIp);

        params.put(CLAIM, claimData);

        JsonRequest request = new JsonRequest(Request.Method.POST, CREATE_CLAIM_FOR_ADVERT);
        request.setBody(params);

        final Response<JsonNode> response = mNetworkManager.execute(request);

        // Throws if the response reports an error, so reaching the return means the claim was
        // accepted; no false result is ever returned.
        AvtoelonJsonParser.checkServerErrors(response.result);

        return new Response<>(true);
    }

    public Section getParentSection(long categoryId) {
        // Uses the DatabaseManager singleton rather than the instance passed to the constructor.
        return DatabaseManager.getInstance().getParentSection(categoryId);
    }

    /**
     * Query params carry storageId and the advert id; the body carries the plan name, the service
     * list and, only when skipLogChange is set, skipLogChange=1.
     */
    private AbsJsonRequest<JsonNode> getPackagePaymentRequest(String storageId, long advertid, String payloadPlan, List<String> serviceList, boolean skipLogChange, Auth auth, String path) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("storageId", storageId);
        params.put("id", advertid);

        Map<String, Object> body = new HashMap<>();
        body.put("name", payloadPlan);
        body.put("services", serviceList);
        if (skipLogChange) {
            body.put("skipLogChange", 1);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("http.keepAlive", "true");

        AbsJsonRequest<JsonNode> request = new StatusJsonRequest(Request.Method.POST, path);
        request.setAuthorisation(auth);
        request.setParams(params);
        request.setBody(body);
        request.setHeaders(headers);
        return request;
    }

    /**
     * Same shape as the package request, but the body has only the action name and the optional
     * skipLogChange flag, and auth is attached only when non-null.
     */
    private AbsJsonRequest<JsonNode> getServicePaymentRequest(String serviceName, long id, final String action, final boolean isDemo, Auth auth, String url) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("storageId", serviceName);
        params.put("id", id);

        Map<String, Object> body = new HashMap<>(1);
        body.put("name", action);

        if (isDemo) {
            body.put("skipLogChange", 1);
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("http.keepAlive", "true");

        AbsJsonRequest<JsonNode> setUserServiceRequest = new StatusJsonRequest(Request.Method.POST, url);

        if (auth != null) {
            setUserServiceRequest.setAuthorisation(auth);
        }
        setUserServiceRequest.setParams(params);
        setUserServiceRequest.setBody(body);
        setUserServiceRequest.setHeaders(headers);

        return setUserServiceRequest;
    }

    private List<Section> makeSectionsForCreate(List<Section> sections) {
        // Remove categories without rights for create
        if (sections == null) return null;

        // Mutates each section's category list and returns the same outer list.
        for (Section section : sections) {
            List<Category> categories = section.getCategories();
            removeCategoriesNotForCreate(categories);
        }
        return sections;
    }

    private List<Category> makeSectionsCategoryForCreate(List<Category> categories) {
        // Remove categories without rights for create
        if (categories == null) return null;

        for (Category category : categories) {
            // Only Section entries have their children filtered; top-level categories are kept
            // even if their own id is blocked.
            if (!(category instanceof Section)) continue;
            List<Category> categoryChildren = ((Section) category).getCategories();
            removeCategoriesNotForCreate(categoryChildren);
        }

        return categories;
    }

    private void removeCategoriesNotForCreate(List<Category> categories) {
        // Walks backwards so a removal never shifts an index still to be visited; example ids [55,
        // 10, 59] remove 59, keep 10, remove 55, leaving [10].
        for (int i = categories.size() - 1; i >= 0; i--) {
            if (sCategoriesNotForCreate.contains(categories.get(i).getId())) {
                categories.remove(i);
            }
        }
    }

    /**
     * Mutates and returns the given list, reading the raw resource on every call; a null list is
     * returned as null.
     */
    private List<Parameter> configureParamsForCreate(long categoryId, List<Parameter> params) {
        // Configure parameters for created categories
        if (params == null) return null;

        final Context context = AlbeVoSDK.getInstance().getContext();
        try (InputStream is = context.getResources().openRawResource(R.raw.configuration_required_params)) {
            final ObjectMapper mapper = JsonAPIParser.getObjectMapper();

            final JsonNode root = mapper.readTree(is);
            String categoryIdStr = String.valueOf(categoryId);

            // The resource is an array of sections, each with a "categories" id list and
            // "parameters" entries of name and required.
            for (JsonNode section : root) {
                JsonNode categories = section.get("categories");

                for (JsonNode category : categories) {
                    String id = category.asText();

                    // Ids are compared as text, so a JSON number and a string id both match.
                    if (id.equals(categoryIdStr)) {
                        JsonNode props = section.get("parameters");

                        for (Parameter param : params) {

                            for (JsonNode prop : props) {
                                String name = prop.get("name").asText();
                                // Only a value of 1 marks a parameter required; 0 or any other
                                // number clears the flag, overriding what the server sent.
                                int isRequired = prop.get("required").asInt();

                                if (name.equals(param.getName())) {
                                    param.setRequired(isRequired == 1);
                                }
                            }
                        }
                        // Leaves only this section's id list; later sections are still scanned, so
                        // a category listed in several sections takes the last section's flag for
                        // a shared name.
                        break;
                    }
                }

            }

            // Specially for all categories
            for (Parameter param : params) {
                // Runs after the JSON pass, so region.list is required in every category whatever
                // the resource says.
                if ("region.list".equals(param.getName())) {
                    param.setRequired(true);
                }

                // special.make.m takes its select values from spare.special.make, looked up
                // through the cached getParameter; if that lookup gives null, the parameter is
                // left as it was.
                if ("special.make.m".equals(param.getName())) {
                    Parameter makeParam = getParameter("spare.special.make");
                    if (makeParam != null) {
                        param.setHtmlValuesDescriptor(new HtmlValuesDescriptor(HtmlValuesDescriptor.ElementType.SELECT, HtmlValuesDescriptor.ValueType.ENUM, makeParam.getHtmlValues()));
                    }
                }
            }


        } catch (IOException e) {
            // Check parameters in raw/configuration_required_params.json
            Logger.e(TAG, e.getLocalizedMessage(), e);
        }

        // Runs even when reading the resource failed, so the "many" values are removed in every
        // case.
        for (Parameter param : params) {
            if (param.getHtmlValuesDescriptor().hasHtmlValues()) {
                List<HtmlValue> values = param.getHtmlValues();
                if (values != null) {
                    for (int i = values.size() - 1; i >= 0; i--) {
                        HtmlValue value = values.get(i);
                        if (value.hasExtra()) {
                            // Any non-null "many" extra removes the value, whatever it holds; the
                            // backward loop keeps the indices valid during removal.
                            Object extra = value.getExtra().get("many");
                            if (extra != null) {
                                values.remove(i);
                            }
                        }
                    }
                }
            }
        }

        return params;
    }

    /**
     * Returns null until init has been called.
     */
    public static AvtoelonApiClient getInstance() {
        return sAvtoelonApiClient;
    }

    /**
     * Parses the body and then runs APIClient's server-error check, so execute throws instead of
     * returning an error payload.
     */
    private static class StatusJsonRequest extends AbsJsonRequest<JsonNode> {

        public StatusJsonRequest(Request.Method method, String path) {
            super(method, path);
        }

        @Override
        public Response<JsonNode> parseNetworkResponse(NetworkResponse response) throws ServerResponseException, AuthenticationException {
            JsonNode jsonNode = super.parseJsonNode(response);
            APIClient.checkForServerErrors(response, jsonNode);
            return new Response<>(jsonNode);
        }
    }
}
