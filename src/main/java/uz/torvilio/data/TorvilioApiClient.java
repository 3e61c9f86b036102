/*
 * Adds in-memory caches and app-specific requests on top of the base API client. Parameter lists,
 * single and dependent parameters, modifications and the section and category trees are read
 * through caches, and clearCache empties all four. For the FOR_CREATE sort type, category trees
 * drop a fixed set of category ids, and parameter lists get their required flags set from a
 * bundled JSON resource and some values pruned. The other methods build JSON requests for paid
 * services, service schedules, claims, feedback and paginated user adverts, run them through the
 * shared network manager and hand the JSON to TorvilioJsonParser. One instance is built by init
 * and read through getInstance.
 */
package uz.torvilio.data;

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
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser;
import kz.albevo.sdk.database.DatabaseManager;
import kz.albevo.sdk.util.Logger;

import uz.torvilio.R;
import uz.torvilio.advert.scheduler.ServiceSchedule;
import uz.torvilio.aps.apsservicepack.UserSearchResponse;
import uz.torvilio.model.Claim;
import uz.torvilio.payment.paidservices.PaidService;
import uz.torvilio.util.AppUtils;
import uz.torvilio.util.ParameterUtils;

public class TorvilioApiClient extends APIClient {

	private static final String TAG = Logger.makeLogTag(TorvilioApiClient.class.getSimpleName());
	/**
	 * Holds the instance built by init; getInstance returns null until init has run.
	 */
	protected static TorvilioApiClient sTorvilioApiClient = null;

	/**
	 * Sort-type codes; FOR_CREATE is the one that makes getParameterList, the server parameter
	 * lookups, getAllSections and getAllSectionsCategory apply the create-only filtering and
	 * configuration.
	 */
	public static final int FOR_SEARCH = 1;
	public static final int FOR_CREATE = 2;
	public static final int FOR_SHOW = 3;

	public static final long AUTO_CAR_MILEAGE_CATEGORY = 2;
	private static final String GET_REASONS_FOR_ADVERT = "/v1/claims/getReasonsForAdvert.json";
	private static final String CREATE_CLAIM_FOR_ADVERT = "/v1/claims/createForAdvert.json";

	private static final String USER_DELETE_SCHEDULE_SERVICE = "/v1/user/deleteScheduleService.json";
	private static final String USER_GET_SCHEDULE_SERVICES = "/v1/user/getScheduleServices.json";
	private static final String USER_SET_SCHEDULE_SERVICE = "/v1/user/setScheduleService.json";
	private static final String USER_SET_SCHEDULE_STATUS_SERVICE = "/v1/user/setScheduleStatus.json";

	private static final String ID = "id";
	private static final String ACTION_KEY = "action";
	private static final String ORIGINAL_JSON_KEY = "originalJson";
	private static final String SIGNATURE_KEY = "signature";
	private static final String ORDER_ID_KEY = "orderId";
	private static final String ADVERT_ID_KEY = "advertId";
	private static final String PAYLOAD_KEY = "payload";
	private static final String AdVERT_IDS = "advertsIds";

	private static final String CLAIM_IP = "ip";
	private static final String CLAIM_REASON = "reason";
	private static final String CLAIM_REASON_TEXT = "reasonText";
	private static final String CLAIM = "claim";

	private static final String PAY_GOOGLE_PROCESS = "https://pay.example/google/process";
	private static final String PAY_GOOGLE_CREATE = "https://pay.example/google/create";

	private static final String FEEDBACK_URL = "/v1/zendesk.json";
	private static final String SERVICES_KEY = "services";
	private static final String SERVICES_ALL = "/v1/getAllServices.json";

	private static final String EMAIL_PARAMETER = "email";
	private static final String MESSAGE_PARAMETER = "message";
	private static final String VERSION_PARAMETER = "version";
	private static final String PLATFORM_PARAMETER = "platform";
	private static final String PHONE_MANUFACTURER_PARAMETER = "manufacturer";
	private static final String PHONE_MODEL_PARAMETER = "model";
	private static final String HASH_PARAMETER = "hash";
	/**
	 * 1 * 1024 * 1024 = 1,048,576, passed as the size limit of both LruCaches below.
	 */
	private static final int DEFAULT_CACHE_SIZE = 1 * 1024 * 1024;

	/**
	 * Shared by three key formats: "list:<categoryId>:<sortType>" for parameter lists, a bare
	 * parameter name for getParameter, and "<parameterId>:<value>" for dependent parameters;
	 * values are cast back on read, so each format must keep returning its own type.
	 */
	private final LruCache<String, Object> mParametersHash = new LruCache<>(DEFAULT_CACHE_SIZE);
	private final LruCache<ModificationKey, Modification> mModificationCache = new LruCache<>(DEFAULT_CACHE_SIZE);

	/**
	 * Filled lazily by getAllSections for sort types other than FOR_CREATE; null means not loaded
	 * yet or cleared.
	 */
	private List<Section> mCategoriesCache;
	/**
	 * Filled lazily by getAllSectionsCategory for sort types other than FOR_CREATE; null means not
	 * loaded yet or cleared.
	 */
	private List<Category> mCategoriesSectionCache;

	// Categories that are hidden when creating an advert
	private static final List<Long> sCategoriesNotForCreate = new ArrayList<Long>() {
		{
			// Entries are boxed Long values matched with contains against Category.getId(), so
			// they must stay long literals; an Integer entry would never equal a Long id.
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
		}
	};

	/**
	 * Replaces any earlier instance together with its caches; it must run before getInstance is
	 * used.
	 */
	public static void init(NetworkManager pNetworkManager, DatabaseManager pDatabaseManager) {
		sTorvilioApiClient = new TorvilioApiClient(pNetworkManager, pDatabaseManager);
	}

	public static TorvilioApiClient getInstance() {
		return sTorvilioApiClient;
	}

	protected TorvilioApiClient(NetworkManager pNetworkManager, DatabaseManager pDatabaseManager) {
		super(pNetworkManager, pDatabaseManager);
	}

	public void clearCache() {
		mParametersHash.evictAll();
		mModificationCache.evictAll();
		mCategoriesCache = null;
		mCategoriesSectionCache = null;
	}

	@Override
	public List<Parameter> getParameterList(Category pCategory, int pSortType) {
		return getParameterList(pCategory.getId(), pSortType);
	}

	@Override
	public List<Parameter> getParameterList(long pCategoryId, int pSortType) {
		// The sort type is part of the key because FOR_CREATE lists are altered; e.g. category 7
		// with FOR_CREATE is stored under "list:7:2", apart from "list:7:1".
		String key = "list:" + pCategoryId + ":" + pSortType;
		List<Parameter> parameters = (List<Parameter>) mParametersHash.get(key);
		if (parameters == null) {
			// The list from super is changed in place by configureParamsForCreate and then cached,
			// so every later caller gets that same list object.
			parameters = pSortType == FOR_CREATE ? configureParamsForCreate(pCategoryId, super.getParameterList(pCategoryId, pSortType)) : super.getParameterList(pCategoryId, pSortType);
			mParametersHash.put(key, parameters);
		}
		return parameters;
	}

	@Override
	public List<Parameter> getParameterListFromServer(Category pCategory, int pSortType) throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
		// Server lists are not cached here, but FOR_CREATE still gets the same required-flag and
		// value configuration as the cached path.
		return pSortType == FOR_CREATE ? configureParamsForCreate(pCategory.getId(), super.getParameterListFromServer(pCategory, pSortType)) : super.getParameterListFromServer(pCategory, pSortType);
	}

	@Override
	public List<Parameter> getParameterListFromServer(long pCategoryId, int pSortType) throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
		return pSortType == FOR_CREATE ? configureParamsForCreate(pCategoryId, super.getParameterListFromServer(pCategoryId, pSortType)) : super.getParameterListFromServer(pCategoryId, pSortType);
	}

	@Override
	public Parameter getParameter(String pName) {
		// Looked up by bare name; a null result from super is not cached, so an unknown name
		// reaches super on every call.
		Parameter parameter = (Parameter) mParametersHash.get(pName);
		if (parameter != null) {
			return parameter;
		}

		parameter = super.getParameter(pName);
		if (parameter != null) {
			mParametersHash.put(pName, parameter);
		}
		return parameter;
	}

	/**
	 * Reads through a cache keyed by the three ids and falls back to the database manager; a null
	 * result is not cached.
	 */
	public Modification getModification(String pMarkId, String pModelId, String pModificationId) {
		ModificationKey key = new ModificationKey(pMarkId, pModelId, pModificationId);
		Modification modification = mModificationCache.get(key);
		if (modification != null) {
			return modification;
		}

		modification = mDatabaseManager.getModification(pMarkId, pModelId, pModificationId);
		if (modification != null) {
			mModificationCache.put(key, modification);
		}
		return modification;
	}

	@Override
	public Parameter getDependentParameter(long parameterId, String dependentValue) {
		// E.g. parameter 12 with value "abc" is cached under "12:abc".
		String key = parameterId + ":" + dependentValue;
		Parameter parameter = (Parameter) mParametersHash.get(key);
		if (parameter != null) {
			return parameter;
		}

		parameter = super.getDependentParameter(parameterId, dependentValue);
		if (parameter != null) {
			mParametersHash.put(key, parameter);
		}
		return parameter;
	}

	public List<Section> getAllSections(int pSortType) {
		// FOR_CREATE results are never cached; makeSectionsForCreate removes hidden categories
		// from each section's list in place.
		if (pSortType == FOR_CREATE) {
			return makeSectionsForCreate(super.getAllSections());
		}

		if (mCategoriesCache == null) {
			// A null list from super leaves the cache empty, so the next call asks super again.
			if (super.getAllSections() == null) return null;
			mCategoriesCache = Collections.unmodifiableList(super.getAllSections());
		}
		return mCategoriesCache;
	}

	public List<Category> getAllSectionsCategory(int pSortType) {
		if (pSortType == FOR_CREATE) {
			return makeSectionsCategoryForCreate(super.getAllSectionsCategory());
		}

		if (mCategoriesSectionCache == null) {
			// Wrapped read-only and kept until clearCache.
			mCategoriesSectionCache = Collections.unmodifiableList(super.getAllSectionsCategory());
		}
		return mCategoriesSectionCache;
	}

	public List<HtmlValue> getGenerationHtmlValues(long categoryId, String markId) {
		// categoryId is passed as the parameter id, so this shares the "<id>:<markId>" entries of
		// getDependentParameter.
		Parameter parameter = getDependentParameter(categoryId, markId);
		if (parameter != null) {
			return ParameterUtils.getGenerationHtmlValues(parameter);
		}
		return null;
	}

	public void sendErrorReport(String email, String message, Response.Listener listener) {
		HashMap<String, Object> map = new HashMap<>();
		map.put(EMAIL_PARAMETER, email);
		map.put(MESSAGE_PARAMETER, message);
		// E.g. SDK level 30 gives "android_30"; the same string feeds the hash below.
		String platform = "android_" + Build.VERSION.SDK_INT;
		map.put(PLATFORM_PARAMETER, platform);
		map.put(VERSION_PARAMETER, "22.1.1_99");
		map.put(PHONE_MANUFACTURER_PARAMETER, Build.MANUFACTURER);
		map.put(PHONE_MODEL_PARAMETER, Build.MODEL);

		// If hashing fails the error is logged and the empty hash is still sent.
		String hash = "";
		try {
			hash = AppUtils.makeZendeskHash(platform, email);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			Logger.e(TAG, e.getLocalizedMessage(), e);
		}
		map.put(HASH_PARAMETER, hash);

		JsonRequest request = new JsonRequest(Request.Method.POST, FEEDBACK_URL);
		request.setParams(map);
		// Enqueued instead of executed, so the method returns at once and the outcome reaches
		// listener.
		mNetworkManager.enqueue(request, listener);
	}

	public boolean setUserService(String storageId, long advertId, String payloadPlan, List<String> serviceList, Auth auth, boolean skipLog)
			throws NotFoundException, AuthenticationException, ServerResponseException, NoConnectionException {
		// The request is a StatusJsonRequest, so server errors are raised while parsing, before
		// TorvilioJsonParser reads the node; execute returns the response directly, so the caller
		// waits for the round trip.
		AbsJsonRequest<JsonNode> request = getPackagePaymentRequest(storageId, advertId, payloadPlan, serviceList, skipLog, auth, "/v1/user/setService.json");
		JsonNode jsonNode = mNetworkManager.execute(request).result;
		return TorvilioJsonParser.parseSetServiceResponse(jsonNode);
	}

	public boolean setUserService(String storageId, long advertId, String serviceName, Auth auth, boolean skipLog)
			throws NotFoundException, AuthenticationException, ServerResponseException, NoConnectionException {
		// Same flow as the package variant, but with a single service name and an auth that may be
		// null.
		AbsJsonRequest<JsonNode> request = getServicePaymentRequest(storageId, advertId, serviceName, skipLog, auth, "/v1/user/setService.json");
		JsonNode jsonNode = mNetworkManager.execute(request).result;
		return TorvilioJsonParser.parseSetServiceResponse(jsonNode);
	}

	public List<ServiceSchedule> getScheduleServices(User auth, List<Long> advertIds)
			throws ServerResponseException, AuthenticationException,
			NoConnectionException, NotFoundException {

		// Parameters
		Map<String, Object> requestParams = new HashMap<>();
		// The id list is passed as a List value; how it is written into the GET query is left to
		// JsonRequest.
		requestParams.put(AdVERT_IDS, advertIds);

		// Request and response
		JsonRequest request = new JsonRequest(Request.Method.GET, USER_GET_SCHEDULE_SERVICES);
		request.setParams(requestParams);
		request.setAuthorisation(auth);
		Response<JsonNode> response = mNetworkManager.execute(request);
		return TorvilioJsonParser.parseServiceSchedules(response.result);
	}

	public Boolean setSchedule(User auth, ServiceSchedule serviceSchedule)
			throws ServerResponseException, AuthenticationException,
			NoConnectionException, NotFoundException {

		// Parameters
		Map<String, Object> requestParams = new HashMap<>();
		requestParams.put(ID, serviceSchedule.getAdvertId());
		requestParams.put("service", serviceSchedule.getServiceName());
		requestParams.put("storageId", serviceSchedule.getStorage());
		// useBudget and budget are sent only when budgeting is on; otherwise both keys are left
		// out instead of sent as false.
		if (serviceSchedule.isUseBudget()){
			requestParams.put("useBudget", serviceSchedule.isUseBudget());
			requestParams.put("budget", serviceSchedule.getBudget());
		}
		Map<String, Object> requestBody = new HashMap<>();
		// Identifying fields go in params while the schedule itself travels in the body.
		requestBody.put("schedule", serviceSchedule.getSchedule().toParams());

		// Request and response
		JsonRequest request = new JsonRequest(Request.Method.POST, USER_SET_SCHEDULE_SERVICE);
		request.setParams(requestParams);
		request.setBody(requestBody);
		request.setAuthorisation(auth);
		Response<JsonNode> response1 = mNetworkManager.execute(request);
		// Failure surfaces only as an exception from execute or checkServerErrors; otherwise true
		// is returned, so false never comes back.
		TorvilioJsonParser.checkServerErrors(response1.result);
		return true;
	}

	public Boolean setScheduleStatus(User auth, ServiceSchedule serviceSchedule)
			throws ServerResponseException,
			AuthenticationException, NoConnectionException, NotFoundException {

		// Parameters
		Map<String, Object> requestParams = new HashMap<>();
		requestParams.put(ID, serviceSchedule.getAdvertId());
		requestParams.put("service", serviceSchedule.getServiceName());
		requestParams.put("storageId", serviceSchedule.getStorage());
		// Same identifying fields as deleteSchedule plus the new status, with no body.
		requestParams.put("status", serviceSchedule.getStatus());

		// Request and response
		JsonRequest request = new JsonRequest(Request.Method.POST, USER_SET_SCHEDULE_STATUS_SERVICE);
		request.setParams(requestParams);
		request.setAuthorisation(auth);
		Response<JsonNode> response = mNetworkManager.execute(request);
		TorvilioJsonParser.checkServerErrors(response.result);
		return true;
	}

	public Boolean deleteSchedule(User auth, ServiceSchedule serviceSchedule)
			throws ServerResponseException,
			AuthenticationException, NoConnectionException, NotFoundException {

		// Parameters
		Map<String, Object> requestParams = new HashMap<>();
		requestParams.put(ID, serviceSchedule.getAdvertId());
		requestParams.put("service", serviceSchedule.getServiceName());
		requestParams.put("storageId", serviceSchedule.getStorage());

		// Request and response
		JsonRequest request = new JsonRequest(Request.Method.POST, USER_DELETE_SCHEDULE_SERVICE);
		request.setParams(requestParams);
		request.setAuthorisation(auth);
		Response<JsonNode> response = mNetworkManager.execute(request);
		TorvilioJsonParser.checkServerErrors(response.result);
		return true;
	}

	public Response<List<Claim>> getClaims(long advertId) throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
		Map<String, Object> params = new HashMap<>();
		// An advertId of 0 leaves the id out of the request entirely.
		if (advertId != 0L) {
			params.put(ID, String.valueOf(advertId));
		}
		JsonRequest jsonRequest = new JsonRequest(Request.Method.GET, GET_REASONS_FOR_ADVERT);
		jsonRequest.setParams(params);
		Response<JsonNode> netResponse = mNetworkManager.execute(jsonRequest);
		return new Response<>(TorvilioJsonParser.parseClaimsList(netResponse.result));
	}

	public Response<Boolean> postClaim(long advertId, String reason, String reasonText, String ip) throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
		Map<String, Object> params = new HashMap<>();

		// Body shape is {id, claim: {reason, reasonText, ip}}, with ip omitted when null; nothing
		// goes in params.
		params.put(ID, advertId);
		Map<String, Object> tmp = new HashMap<>();
		tmp.put(CLAIM_REASON, reason);
		tmp.put(CLAIM_REASON_TEXT, reasonText);
		if (ip != null) tmp.put(CLAIM_IP, ip);
		params.put(CLAIM, tmp);
		JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, CREATE_CLAIM_FOR_ADVERT);
		jsonRequest.setBody(params);
		Response<JsonNode> response = mNetworkManager.execute(jsonRequest);
		TorvilioJsonParser.checkServerErrors(response.result);
		return new Response<>(true);
	}

	public Section getParentSection(final long categoryId) {
		// Uses the static DatabaseManager instance, not the mDatabaseManager given at
		// construction.
		return DatabaseManager.getInstance().getParentSection(categoryId);
	}

	public Map<String, PaidService> getAllServices() throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
		JsonRequest request = new JsonRequest(Request.Method.GET, SERVICES_ALL);
		Response<JsonNode> netResponse = mNetworkManager.execute(request);
		// The response is checked for service errors before parsing; a JSON parsing failure is
		// rethrown as ServerResponseException carrying the raw response text, or "" for a null
		// result.
		checkServiceForErrors(netResponse.result);
		try {
			return TorvilioJsonParser.parseServices(netResponse.result);
		}
		catch (JsonProcessingException e) {
			String responseString = netResponse.result == null ? "" : netResponse.result.toString();
			throw new ServerResponseException("all services parse error: " + responseString, e);
		}
	}

	@Override
	public UserSearchResponse getUserAdverts(Auth auth, String storageId, String status, int limit, int offset)
			throws NotFoundException, NoConnectionException, ServerResponseException, AuthenticationException {

		Map<String, Object> parameters = new HashMap<>();
		parameters.put("storageId", storageId);
		parameters.put("limit", limit);
		parameters.put("offset", offset);
		// A null status leaves the key out of the query.
		if (status != null) {
			parameters.put("status", status);
		}

		JsonRequest request = new JsonRequest(Request.Method.GET, "/v1/user/getPaginatedAdverts.json?");
		request.setParams(parameters);
		request.setAuthorisation(auth);
		Response<JsonNode> response = mNetworkManager.execute(request);
		try {
			// Parse failures become ServerResponseException with the raw response text, as in
			// getAllServices.
			return TorvilioJsonParser.parseUserSearchResponse(response.result);
		}
		catch (JsonProcessingException e) {
			String responseString = response.result == null ? "" : response.result.toString();
			throw new ServerResponseException("search response parse error: " + responseString, e);
		}
	}

	/**
	 * Parses the body to a JSON node and then runs the base client's server error check on the raw
	 * response and the node, so an error response throws from parsing instead of reaching the
	 * caller as a node.
	 */
	private static class StatusJsonRequest extends AbsJsonRequest<JsonNode> {

		public StatusJsonRequest(Request.Method pMethod, String pPath) {
			super(pMethod, pPath);
		}

		@Override
		public Response<JsonNode> parseNetworkResponse(NetworkResponse pResponse) throws ServerResponseException, AuthenticationException {
			JsonNode jsonNode = super.parseJsonNode(pResponse);
			APIClient.checkForServerErrors(pResponse, jsonNode);
			return new Response<>(jsonNode);
		}
	}

	private AbsJsonRequest<JsonNode> getPackagePaymentRequest(String storageId, long advertid, String payloadPlan, List<String> serviceList, boolean skipLogChange, Auth auth, String path) {
		// storageId and advert id travel as params; the plan name, the service list and the
		// optional skipLogChange flag go in the body.
		Map<String, Object> params = new HashMap<>(2);
		params.put("storageId", storageId);
		params.put("id", advertid);

		Map<String, Object> body = new HashMap<>();
		body.put("name", payloadPlan);
		body.put("services", serviceList);
		if (skipLogChange) {
			// skipLogChange is sent as 1 only when requested; false leaves the key out.
			body.put("skipLogChange", 1);
		}
		Map<String, String> headers = new HashMap<>();
		// Both payment builders send this keep-alive header.
		headers.put("http.keepAlive", "true");

		AbsJsonRequest<JsonNode> request = new StatusJsonRequest(Request.Method.POST, path);
		request.setAuthorisation(auth);
		request.setParams(params);
		request.setBody(body);
		request.setHeaders(headers);
		return request;
	}

	private AbsJsonRequest<JsonNode> getServicePaymentRequest(String storageId, long id, String serviceName, boolean skipLogChange, Auth auth, String path) {
		Map<String, Object> params = new HashMap<>(2);
		params.put("storageId", storageId);
		params.put("id", id);

		Map<String, Object> body = new HashMap<>(1);
		body.put("name", serviceName);
		if (skipLogChange) {
			body.put("skipLogChange", 1);
		}
		Map<String, String> headers = new HashMap<>();
		headers.put("http.keepAlive", "true");

		AbsJsonRequest<JsonNode> request = new StatusJsonRequest(Request.Method.POST, path);
		// auth may be null here, leaving the request without authorisation, whereas
		// getPackagePaymentRequest always sets it.
		if (auth != null) {
			request.setAuthorisation(auth);
		}
		request.setParams(params);
		request.setBody(body);
		request.setHeaders(headers);
		return request;
	}

	private List<Section> makeSectionsForCreate(List<Section> pSections) {
		if (pSections == null) {
			return null;
		}
		// Changes each section's category list in place and returns the same list.
		for (Section section : pSections) {
			removeCategoriesNotForCreate(section.getCategories());
		}
		return pSections;
	}

	private List<Category> makeSectionsCategoryForCreate(List<Category> pSections) {
		if (pSections == null) {
			return null;
		}
		for (Category category : pSections) {
			// Entries that are plain categories rather than sections are kept unchanged.
			if (!(category instanceof Section)) continue;
			removeCategoriesNotForCreate(((Section) category).getCategories());
		}
		return pSections;
	}

	private void removeCategoriesNotForCreate(List<Category> pCategories) {
		List<Category> categories = pCategories;
		// Walks backwards so removing index i doesn't shift the entries still to be checked; e.g.
		// with ids [55, 3, 59] it removes index 2, then index 0, leaving [3].
		for (int i = (categories.size() - 1); i >= 0; i--) {
			Category category = categories.get(i);
			if (sCategoriesNotForCreate.contains(category.getId())) {
				categories.remove(i);
			}
		}
	}

	/**
	 * The resource is an array of objects, each with a "categories" array of ids and a
	 * "parameters" array of {name, required}; it is read again on every call that reaches here.
	 */
	private List<Parameter> configureParamsForCreate(final long catId, List<Parameter> parameters) {
		if (parameters == null) {
			return null;
		}

		ObjectMapper mapper = JsonAPIParser.getObjectMapper();
		try {
			Context context = AlbeVoSDK.getInstance().getContext();
			InputStream req = context.getResources().openRawResource(R.raw.configuration_required_params);
			JsonNode jsonElements = mapper.readTree(req);

			// Ids in the resource are compared as text, so catId 7 matches an entry whose asText()
			// is "7".
			String category = String.valueOf(catId);
			for (JsonNode jsonElement : jsonElements) {
				JsonNode categoriesForConfiguration = jsonElement.get("categories");

				for (JsonNode aParams : categoriesForConfiguration) {
					// The break only ends this entry's category scan; later entries listing the
					// same category are still applied and can overwrite earlier required flags.
					if (aParams.asText().equals(category)) {
						JsonNode paramsConfiguration = jsonElement.get("parameters");
						for (Parameter param : parameters) {
							for (JsonNode arrayElements : paramsConfiguration) {
								String paramName = arrayElements.get("name").asText();
								int required = arrayElements.get("required").asInt();
								if (paramName.equals(param.getName())) {
									// A required value of 1 sets true; any other number sets
									// false.
									param.setRequired(required == 1);
								}
							}
						}
						break;
					}
				}
			}

			for (Parameter parameter : parameters) {
				// region.list is always required for create, whatever the resource says, since
				// this runs after it.
				if ("region.list".equals(parameter.getName())) {
					parameter.setRequired(true);
				}

				if ("special.make.m".equals(parameter.getName())) {
					// special.make.m takes its options from spare.special.make when that parameter
					// resolves.
					Parameter sparePart = getParameter("spare.special.make");
					// If spare.special.make does not resolve, the descriptor of special.make.m is
					// left as it was.
					if (sparePart != null) {
						parameter.setHtmlValuesDescriptor(new HtmlValuesDescriptor(
								HtmlValuesDescriptor.ElementType.SELECT,
								HtmlValuesDescriptor.ValueType.ENUM, sparePart.getHtmlValues()));
					}
				}
			}
		} catch (IOException e) {
			// A resource read failure skips everything in the try, including the region.list rule,
			// but the pruning below still runs.
			Logger.e(TAG, e.getLocalizedMessage(), e);
		}

		for (Parameter parameter : parameters) {
			// Values whose extra has a "many" entry are removed from create lists; the backward
			// walk keeps indices valid while removing.
			if (parameter.getHtmlValuesDescriptor().hasHtmlValues()) {
				List<HtmlValue> htmlValues = parameter.getHtmlValues();
				if (htmlValues != null) {
					for (int i = (htmlValues.size() - 1); i >= 0; i--) {
						HtmlValue htmlValue = htmlValues.get(i);
							if (htmlValue.hasExtra() && (htmlValue.getExtra().get("many") != null)) {
								htmlValues.remove(i);
							}
					}
				}
			}
		}
		// Returns the list it was given, changed in place.
		return parameters;
    }
}
