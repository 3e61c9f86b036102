/*
 * Turns server JSON trees into app objects: complaint categories with their reasons, search
 * builders rebuilt from deeplinks, paid-package lists, user search pages and paid-service maps.
 * Every method is static and works only on the node it is given, mostly reading fields through the
 * null check `isNotNull` and falling back to empty strings, zero or empty lists. Deeplink sort
 * orders and package or service lists are bound by Jackson through `getObjectMapper`, and binding
 * errors are either rethrown or become empty lists. `parseUserSearchResponse` is the widest path:
 * it reads paging fields, adverts and sorts, then attaches not-activated packages, with
 * descriptions from an injected repository, to each advert by id.
 */
package uz.avtoelon.data;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.MapType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser;
import kz.albevo.sdk.api.models.search.OrderBy;
import kz.albevo.sdk.api.models.search.SearchQueryBuilder;
import kz.albevo.sdk.api.models.search.Sort;
import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.aps.apsservicepack.ApsPackDescription;
import uz.avtoelon.aps.apsservicepack.ApsPackage;
import uz.avtoelon.aps.apsservicepack.PaidPackageDescriptionsRepository;
import uz.avtoelon.aps.apsservicepack.UserSearchResponse;
import uz.avtoelon.deeplink.data.mapper.DeeplinkOrderResponseToSQBOrderMapper;
import uz.avtoelon.deeplink.data.model.OrderByDeeplinkModel;
import uz.avtoelon.model.Claim;
import uz.avtoelon.model.ClaimReason;
import uz.avtoelon.payment.paidservices.PaidService;
import uz.avtoelon.search.DeeplinkSearchQueryBuilder;

public class AvtoelonJsonParser extends JsonAPIParser {
    private static final String TAG = Logger.makeLogTag("AvtoelonJsonParser");

    /**
     * True only for a present, non-JSON-null node, so a missing field (Java null) and an explicit
     * `null` value are treated alike.
     */
    public static boolean isNotNull(JsonNode node) {
        return node != null && !node.isNull();
    }

    /**
     * Expects an object whose field names are claim ids, e.g. {"12": {"title": "...", "reasons":
     * {...}}} gives a Claim with id "12"; claims keep the object's field order.
     */
    static List<Claim> parseClaimsList(JsonNode response) {
        List<Claim> claims = new ArrayList<>();

        for (Iterator<Map.Entry<String, JsonNode>> iterator = response.fields(); iterator.hasNext();) {
            Map.Entry<String, JsonNode> node = iterator.next();
            String id = node.getKey();
            Claim claim = new Claim(id);
            JsonNode data = node.getValue();

            JsonNode value;
            // Each title variant becomes "" when its key is missing or holds JSON null, so
            // `setTitle` never receives null.
            String title = data.has("title") && isNotNull(value = data.get("title")) ?
                    value.asText() : "";
            String titleRu = data.has("title_ru") && isNotNull(value = data.get("title_ru")) ?
                    value.asText() : "";
            String titleUz = data.has("title_uz") && isNotNull(value = data.get("title_uz")) ?
                    value.asText() : "";
            String titleEn = data.has("title_en") && isNotNull(value = data.get("title_en")) ?
                    value.asText() : "";
            claim.setTitle(title, titleRu, titleUz, titleEn);

            // Without a "reasons" key the setter is not called and the claim keeps whatever reason
            // list it was built with.
            if (data.has("reasons")) {
                claim.setReasonList(parseClaimReasonList(data.get("reasons")));
            }

            claims.add(claim);
        }

        return claims;
    }

    /**
     * Same id-keyed shape as claims: each field name of the "reasons" object is passed on as the
     * reason id.
     */
    private static List<ClaimReason> parseClaimReasonList(JsonNode response) {
        List<ClaimReason> reasons = new ArrayList<>();

        for (Iterator<Map.Entry<String, JsonNode>> iterator = response.fields(); iterator.hasNext();) {
            String fieldName = iterator.next().getKey();
            reasons.add(parseClaimReason(response.get(fieldName), fieldName));
        }

        return reasons;
    }

    private static ClaimReason parseClaimReason(JsonNode response, String id) {
        ClaimReason reason = new ClaimReason(id);

        JsonNode value;
        String text = response.has("text") && isNotNull(value = response.get("text")) ?
                value.asText() : "";
        String textRu = response.has("text_ru") && isNotNull(value = response.get("text_ru")) ?
                value.asText() : "";
        String textUz = response.has("text_uz") && isNotNull(value = response.get("text_uz")) ?
                value.asText() : "";
        String textEn = response.has("text_en") && isNotNull(value = response.get("text_en")) ?
                value.asText() : "";
        reason.setText(text, textRu, textUz, textEn);

        // `adminText` and `originalAdvertIsRequired` are set only when their keys exist; a key
        // holding JSON null still calls the setter, with "" or false.
        if (response.has("adminText")) {
            value = response.get("adminText");
            reason.setAdminText(isNotNull(value) ? value.asText() : "");
        }

        if (response.has("originalAdvertIsRequired")) {
            value = response.get("originalAdvertIsRequired");
            reason.setOriginalAdvertRequired(isNotNull(value) ? value.asBoolean() : false);
        }

        return reason;
    }

    /**
     * Keys and values shared by the status, error and package parsing below.
     */
    private static final String STATUS = "status";
    private static final String OK = "ok";

    private static final String PACKAGES = "packages";
    private static final String NOT_ACTIVATED = "not_activated";
    private static final String ERROR_CODE = "error_code";
    private static final String ERROR = "error";


    /**
     * A response that merely contains the "error_code" key counts as an error, even if its value
     * is JSON null, which then gives code 0 and an empty message when "error" is absent.
     */
    static void checkServerErrors(JsonNode response) throws ServerResponseException {
        if (response != null && response.has(ERROR_CODE)) {
            JsonNode value;
            int errorCode = response.has(ERROR_CODE) && isNotNull(value = response.get(ERROR_CODE)) ?
                    value.asInt() : 0;
            String message = response.has(ERROR) && isNotNull(value = response.get(ERROR)) ?
                    value.asText() : "";
            throw new ServerResponseException(message, errorCode);
        }
    }

    /**
     * True only for an exact, case-sensitive "ok" status; a missing or null status gives false.
     */
    static boolean parseSetServiceResponse(JsonNode response) {
        JsonNode value = response.get(STATUS);
        if (isNotNull(value)) {
            return OK.equals(value.asText());
        } else {
            return false;
        }
    }


    /**
     * Rebuilds a search from a deeplink payload; each of "catId", "query", "text" and "orderBy" is
     * optional and skipped when missing or null.
     */
    public static SearchQueryBuilder parseSearchQueryBuilder(JsonNode root) throws ServerResponseException {
        DeeplinkSearchQueryBuilder builder = new DeeplinkSearchQueryBuilder();
        if (isNotNull(root.get("catId"))) {
            JsonNode categories = root.get("catId");
            // A non-array "catId" is ignored. Entries that cannot be read as an int fall back to
            // -1 and are dropped, so a literal -1 id is dropped too.
            if (categories.isArray()) {
                for (JsonNode categoryNode : categories) {
                    int categoryId = categoryNode.asInt(-1);
                    if (categoryId!=-1) {
                        builder.addCatIds(categoryId);
                    }
                }
            }
        }

        if (isNotNull(root.get("query"))) {
            JsonNode queryNode = root.get("query");
            // Filters arrive as the two maps under "query": "data" and "system_data"; each is
            // merged into the matching part of the builder.
            builder.addAllToData(parseMap(queryNode.get("data")));
            builder.addAllToSystemData(parseMap(queryNode.get("system_data")));
        }

        if (isNotNull(root.get("text"))) {
            JsonNode textNode = root.get("text");
            builder.setText(textNode.asText());
        }

        if (isNotNull(root.get("orderBy"))) {
            builder.setOrder(getOrderByFromDeeplink(root.get("orderBy")));
        }

        return builder;
    }



    //region ORDERBY
    @SuppressWarnings("Duplicates")
    private static Map<String, List<OrderBy>> getOrderByFromDeeplink(JsonNode root) throws ServerResponseException{
        // Produces at most three entries, keyed "data", "system_data" and "relevance", each only
        // when that key holds a non-null node.
        Map<String, List<OrderBy>> orderByMap = new HashMap<>();
        if (isNotNull(root.get("data"))) {
            JsonNode fieldNode = root.get("data");
            orderByMap.put("data", getSQBOrderByFromDeeplinkOrderJson(fieldNode));
        }
        if (isNotNull(root.get("system_data"))) {
            JsonNode fieldNode = root.get("system_data");
            orderByMap.put("system_data", getSQBOrderByFromDeeplinkOrderJson(fieldNode));
        }
        if (isNotNull(root.get("relevance"))) {
            JsonNode fieldNode = root.get("relevance");
            orderByMap.put("relevance", getSQBOrderByFromDeeplinkOrderJson(fieldNode));
        }
        return orderByMap;
    }

    /**
     * Binds the node to an array of deeplink order models and converts each one in array order; a
     * Jackson binding failure is rethrown as a ServerResponseException carrying only the message.
     */
    private static List<OrderBy> getSQBOrderByFromDeeplinkOrderJson(JsonNode root) throws ServerResponseException{
        List<OrderBy> orderBy;
        try {
            ObjectMapper mapper = getObjectMapper();
            DeeplinkOrderResponseToSQBOrderMapper localMapper = new DeeplinkOrderResponseToSQBOrderMapper();
            orderBy = new ArrayList<>();
            for (OrderByDeeplinkModel deeplinkOrder : mapper.treeToValue(root, OrderByDeeplinkModel[].class)) {
                orderBy.add(localMapper.map(deeplinkOrder));
            }
        } catch (JsonProcessingException e) {
            throw new ServerResponseException(e.getMessage());
        }
        return orderBy;
    }

    //endregion

    public static List<ApsPackage> parseApsPackages(JsonNode packages) throws JsonProcessingException {
        // Missing or JSON-null input gives an empty, mutable list; the other returns come from
        // `Arrays.asList` and are fixed-size.
        if (!isNotNull(packages)) {
            return new ArrayList<>();
        }

        ObjectMapper objectMapper = getObjectMapper();

        // Accepts either a bare array of packages or an object wrapping that array under "data".
        JsonNode dataTempNode = packages.get("data");
        if (isNotNull(dataTempNode)) {
            return Arrays.asList(objectMapper.treeToValue(dataTempNode, ApsPackage[].class));
        }

        return Arrays.asList(objectMapper.treeToValue(packages, ApsPackage[].class));
    }

    public static UserSearchResponse parseUserSearchResponse(
            JsonNode searchRequestResponseNode
    ) throws JsonProcessingException {

        // Present but non-numeric paging values become -1, while missing or null ones become 0;
        // e.g. "limit": "abc" gives -1, no "limit" gives 0.
        JsonNode limitNode = searchRequestResponseNode.get("limit");
        long limit = isNotNull(limitNode) ? limitNode.asLong(-1L) : 0L;

        JsonNode offsetNode = searchRequestResponseNode.get("offset");
        long offset = isNotNull(offsetNode) ? offsetNode.asLong(-1L) : 0L;

        JsonNode nbTotalNode = searchRequestResponseNode.get("nbTotal");
        long nbTotal = isNotNull(nbTotalNode) ? nbTotalNode.asLong(-1L) : 0L;

        List<Long> identifierList;
        JsonNode identifiersNode = searchRequestResponseNode.get("identifiers");
        // Identifiers are read only from an array; any other shape leaves the list empty.
        if (isNotNull(identifiersNode) && identifiersNode.isArray()) {
            identifierList = new ArrayList<>(identifiersNode.size());
            for (JsonNode identifierNode : identifiersNode) {
                identifierList.add(identifierNode.asLong());
            }
        } else {
            identifierList = new ArrayList<>();
        }

        List<Advertisement> advertisements;
        JsonNode advertisementDataNode = searchRequestResponseNode.get("adverts");
        if (isNotNull(advertisementDataNode)) {
            advertisements = parseAdvertisementList(advertisementDataNode);
        } else {
            advertisements = new ArrayList<>();
        }

        List<Sort> sorts = parseSortList(searchRequestResponseNode.get("sorts"));

        // The description repository comes from the Koin container, so a definition for it must be
        // registered before this parser runs.
        PaidPackageDescriptionsRepository descriptionsRepository = KoinJavaComponent.get(PaidPackageDescriptionsRepository.class);
        Map<String, ApsPackDescription> paidPackageDescriptionMap = descriptionsRepository.getPaidPackageDescriptionMap();

        Map<Long, List<ApsPackage>> packagesMap = new HashMap<>();
        List<ApsPackage> packages = new ArrayList<>();

        // For each advert, packages come from systemData.packages.not_activated; when "packages"
        // is not a map an empty list is used instead. Results are keyed by advert id, so a
        // repeated id keeps the last advert's packages.
        for (Advertisement advertisement : advertisements) {
            Object systemData = advertisement.getSystemData().get(PACKAGES);
            Object notActivatedPackages = new ArrayList<>();
            if (systemData instanceof Map) {
                notActivatedPackages = ((Map) systemData).get(NOT_ACTIVATED);
            }
            packages = parseUserApsPackages(paidPackageDescriptionMap, notActivatedPackages);
            packagesMap.put(advertisement.getId(), packages);
        }

        return new UserSearchResponse(limit, offset, nbTotal, identifierList, advertisements, sorts, packagesMap);
    }

    /**
     * An array yields one advert per element; any other node is parsed as a single advert and
     * wrapped in a one-item list.
     */
    private static List<Advertisement> parseAdvertisementList(
            JsonNode advertisementDataNode
    ) {
        List<Advertisement> advertisements;
        if (advertisementDataNode.isArray()) {
            advertisements = new ArrayList<>(advertisementDataNode.size());
            Iterator<JsonNode> iterator = advertisementDataNode.iterator();
            while (iterator.hasNext()) {
                advertisements.add(parseAdvertisement(iterator.next()));
            }
        } else {
            advertisements = new ArrayList<>();
            advertisements.add(parseAdvertisement(advertisementDataNode));
        }
        return advertisements;
    }

    private static List<ApsPackage> parseUserApsPackages(
            Map<String, ApsPackDescription> paidPackageDescriptionMap,
            Object systemData
    ) {
        List<ApsPackage> packages;
        ObjectMapper mapper = new ObjectMapper();
        try {
            // The raw map or list from advert system data is turned back into a tree; a null tree,
            // a JSON-null tree or a binding failure all give an empty list.
            JsonNode jsonNode = mapper.valueToTree(systemData);
            if (jsonNode != null) {
                packages = parseApsPackages(jsonNode);
            } else {
                packages = new ArrayList<>();
            }
        } catch (JsonProcessingException e) {
            packages = new ArrayList<>();
        }

        // A description is attached only when the package name is a key in the description map;
        // other packages keep theirs unchanged.
        for (ApsPackage apsPackage : packages) {
            String packageName = apsPackage.getName();
            if (paidPackageDescriptionMap.containsKey(packageName)) {
                apsPackage.setApsPackDescription(paidPackageDescriptionMap.get(packageName));
            }
        }
        return packages;
    }

    /**
     * A missing or null "sorts" node gives an empty list; otherwise the node must bind as an array
     * of Sort.
     */
    private static List<Sort> parseSortList(JsonNode sortsDataNode) throws JsonProcessingException {
        if (isNotNull(sortsDataNode)) {
            ObjectMapper objectMapper = getObjectMapper();
            return Arrays.asList(objectMapper.treeToValue(sortsDataNode, Sort[].class));
        }
        return new ArrayList<>();
    }

    /**
     * Converts an object keyed by service name into a map of PaidService; missing or null input
     * gives an empty map.
     */
    public static Map<String, PaidService> parseServices(JsonNode services) throws JsonProcessingException {
        Map<String, PaidService> servicesMap;
        if (isNotNull(services)) {
            ObjectMapper objectMapper = getObjectMapper();

            MapType mapType = objectMapper.getTypeFactory().constructMapType(
                    Map.class,
                    String.class,
                    PaidService.class);

            servicesMap = objectMapper.convertValue(services, mapType);
        } else {
            servicesMap = new HashMap<>();
        }

        return servicesMap;
    }
}
