/*
 * Converts Jackson JsonNode trees from server responses into the app's model objects: claims with
 * localized reasons, similar-advert results, paid packages and services, user searches and user
 * adverts, deeplink search queries, and service schedules. Optional fields are read through
 * isNotNull and fall back to empty strings, zeros or empty collections when a key is missing or
 * JSON null. Array and map shapes that match a model class are bound with getObjectMapper(), while
 * objects keyed by id, day or hour are walked by hand with field iterators. checkServerErrors
 * turns an error_code payload into a ServerResponseException, and several parsers wrap Jackson
 * binding failures in that same exception.
 */
package uz.torvilio.data;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.MapType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser;
import kz.albevo.sdk.api.models.search.OrderBy;
import kz.albevo.sdk.api.models.search.SearchQueryBuilder;
import kz.albevo.sdk.api.models.search.Sort;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.advert.details.data.model.SimilarSearchParamsData;
import uz.torvilio.advert.scheduler.Schedule;
import uz.torvilio.advert.scheduler.ScheduleHour;
import uz.torvilio.advert.scheduler.ServiceSchedule;
import uz.torvilio.aps.apsservicepack.ApsPackDescription;
import uz.torvilio.aps.apsservicepack.ApsPackage;
import uz.torvilio.aps.apsservicepack.DemoPackage;
import uz.torvilio.aps.apsservicepack.PaidPackageDescriptionsRepository;
import uz.torvilio.aps.apsservicepack.UserSearchResponse;
import uz.torvilio.deeplink.data.mapper.DeeplinkOrderResponseToSQBOrderMapper;
import uz.torvilio.deeplink.data.model.OrderByDeeplinkModel;
import uz.torvilio.model.Claim;
import uz.torvilio.model.ClaimReason;
import uz.torvilio.payment.paidservices.PaidService;
import uz.torvilio.search.DeeplinkSearchQueryBuilder;
import uz.torvilio.useradverts.Statistics;
import uz.torvilio.useradverts.StatisticsItem;
import uz.torvilio.useradverts.UserAdvert;
import uz.torvilio.useradverts.UserAdvertsResponse;

/**
 * Every member shown is static, so callers use the class without an instance; parseAdvertisement,
 * parsePrice, parseMap and getObjectMapper are called unqualified and come through the
 * JsonAPIParser base.
 */
@SuppressWarnings("PMD.ExcessiveClassLength")
public class TorvilioJsonParser extends JsonAPIParser {

    private static final String TAG = Logger.makeLogTag(TorvilioJsonParser.class.getSimpleName());
    /**
     * parseStatusOK treats a response as successful only when the status text equals this value
     * exactly.
     */
    private static final String STATUS = "status";
    private static final String OK = "ok";

    /**
     * Only the presence of ERROR_CODE decides whether checkServerErrors throws; ERROR just
     * supplies the message.
     */
    private static final String ERROR = "error";
    private static final String ERROR_CODE = "error_code";

    /**
     * PACKAGES is looked up in two places: inside an advert's system data map during user search
     * parsing, and as a direct key on each user-advert node; NOT_ACTIVATED picks the sublist
     * inside system data.
     */
    private static final String PACKAGES = "packages";
    private static final String NOT_ACTIVATED = "not_activated";

    // Parse utils:

    static Boolean parseStatusOK(JsonNode responseJsonNode) {
        // Returns false both when the key is missing or null and when its text differs; the
        // comparison is case-sensitive, so "OK" also gives false.
        JsonNode statusNode = responseJsonNode.get(STATUS);
        if (!isNotNull(statusNode)) {
            return false;
        }
        return OK.equals(statusNode.asText());
    }

    /**
     * Covers both ways a field can be absent: get returns Java null for a missing key, and an
     * explicit JSON null comes back as a null node. Every optional read in this class goes through
     * this check.
     */
    public static boolean isNotNull(JsonNode tempNode) {
        return null != tempNode && !tempNode.isNull();
    }

    // Claims and reasons:

    static List<Claim> parseClaimsList(JsonNode rootClaimsObjectNode) {
        // Claims arrive as an object keyed by claim id, not as an array; fields() on a non-object
        // node yields nothing, so an array or scalar gives an empty list.
        List<Claim> claimList = new ArrayList<>();
        Iterator<Map.Entry<String, JsonNode>> iterator = rootClaimsObjectNode.fields();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonNode> claimObject = iterator.next();
            String claimId = claimObject.getKey();
            Claim claim = new Claim(claimId);

            JsonNode claimObjectNode = claimObject.getValue();

            // Each of the four localized titles defaults to an empty string, so setTitle always
            // receives non-null values even when the server sends only some languages.
            String title = "";
            if (claimObjectNode.has("title")) {
                JsonNode titleNode = claimObjectNode.get("title");
                if (isNotNull(titleNode)) {
                    title = titleNode.asText();
                }
            }

            String titleRu = "";
            if (claimObjectNode.has("title_ru")) {
                JsonNode title_ru = claimObjectNode.get("title_ru");
                if (isNotNull(title_ru)) {
                    titleRu = title_ru.asText();
                }
            }

            String titleUz = "";
            if (claimObjectNode.has("title_uz")) {
                JsonNode title_uz = claimObjectNode.get("title_uz");
                if (isNotNull(title_uz)) {
                    titleUz = title_uz.asText();
                }
            }

            String titleEn = "";
            if (claimObjectNode.has("title_en")) {
                JsonNode title_en = claimObjectNode.get("title_en");
                if (isNotNull(title_en)) {
                    titleEn = title_en.asText();
                }
            }

            claim.setTitle(title, titleRu, titleUz, titleEn);

            // When "reasons" is absent, setReasonList is not called and the claim keeps its own
            // default reason list.
            if (claimObjectNode.has("reasons")) {
                claim.setReasonList(parseClaimReasonList(claimObjectNode.get("reasons")));
            }

            claimList.add(claim);
        }

        return claimList;
    }

    private static List<ClaimReason> parseClaimReasonList(JsonNode rootReasonsObject) {
        List<ClaimReason> claimReasonList = new ArrayList<>();

        // Reasons are also keyed by id; each key becomes the ClaimReason id, and its value,
        // fetched again from the parent object by that key, is parsed as the reason body.
        Iterator<Map.Entry<String, JsonNode>> iterator = rootReasonsObject.fields();
        while (iterator.hasNext()) {
            String reasonId = iterator.next().getKey();
            JsonNode reasonObjectNode = rootReasonsObject.get(reasonId);
            claimReasonList.add(parseClaimReason(reasonObjectNode, reasonId));
        }

        return claimReasonList;
    }

    private static ClaimReason parseClaimReason(JsonNode reasonNode, String reasonId) {
        ClaimReason reason = new ClaimReason(reasonId);

        // The four text variants follow the same rule as claim titles: missing or null gives an
        // empty string.
        String text = "";
        if (reasonNode.has("text")) {
            JsonNode textNode = reasonNode.get("text");
            if (isNotNull(textNode)) {
                text = textNode.asText();
            }
        }

        String textRu = "";
        if (reasonNode.has("text_ru")) {
            JsonNode text_ru = reasonNode.get("text_ru");
            if (isNotNull(text_ru)) {
                textRu = text_ru.asText();
            }
        }

        String textUz = "";
        if (reasonNode.has("text_uz")) {
            JsonNode text_uz = reasonNode.get("text_uz");
            if (isNotNull(text_uz)) {
                textUz = text_uz.asText();
            }
        }

        String textEn = "";
        if (reasonNode.has("text_en")) {
            JsonNode text_en = reasonNode.get("text_en");
            if (isNotNull(text_en)) {
                textEn = text_en.asText();
            }
        }

        reason.setText(text, textRu, textUz, textEn);

        // adminText and originalAdvertIsRequired are applied only when the key exists. A present
        // null value sets "" or false, while a missing key leaves whatever ClaimReason holds by
        // default.
        if (reasonNode.has("adminText")) {
            JsonNode adminTextNode = reasonNode.get("adminText");

            String adminText = "";
            if (isNotNull(adminTextNode)) {
                adminText = adminTextNode.asText();
            }

            reason.setAdminText(adminText);
        }

        if (reasonNode.has("originalAdvertIsRequired")) {
            JsonNode originalAdvertIsRequiredNode = reasonNode.get("originalAdvertIsRequired");

            boolean requiredOriginalAdvert = false;
            if (isNotNull(originalAdvertIsRequiredNode)) {
                // Jackson's asBoolean also accepts the text "true" and non-zero numbers, so
                // {"originalAdvertIsRequired": "true"} sets true.
                requiredOriginalAdvert = originalAdvertIsRequiredNode.asBoolean();
            }

            reason.setOriginalAdvertRequired(requiredOriginalAdvert);
        }

        return reason;
    }

    static void checkServerErrors(final JsonNode node) throws ServerResponseException {

        // The exception is raised as soon as error_code is present, even if it is null; for
        // example {"error_code": null, "error": "x"} throws with code 0 and message "x". A normal
        // response without the key passes through silently.
        if (node != null && node.has(ERROR_CODE)) {

            int errorCode = 0;
            if (node.has(ERROR_CODE)) {
                JsonNode errorCodeTempNode = node.get(ERROR_CODE);
                if (isNotNull(errorCodeTempNode)) {
                    // asInt gives 0 for values that are not numeric, so a non-numeric code is
                    // reported as 0.
                    errorCode = errorCodeTempNode.asInt();
                }
            }

            String message = "";
            if (node.has(ERROR)) {

                JsonNode messageTempNode = node.get(ERROR);
                if (isNotNull(messageTempNode)) {
                    message = messageTempNode.asText();
                }
            }

            throw new ServerResponseException(message, errorCode);
        }
    }

    // Similar adverts:
    public static SimilarResponse parseSimilarAdverts(final JsonNode node) {
        // A null node returns an empty result with total 0 and a default SimilarSearchParamsData
        // instead of failing.
        List<Advertisement> adverts = new ArrayList<>();
        SimilarSearchParamsData similarSearchParamsData = new SimilarSearchParamsData();

        int total = 0;
        if (node == null) {
            return new SimilarResponse(adverts, total, similarSearchParamsData);
        }

        JsonNode nbTotalNode = node.get("nbTotal");
        if (isNotNull(nbTotalNode)) {
            // asInt(0) keeps the total at 0 when nbTotal is not numeric.
            total = nbTotalNode.asInt(0);
        }

        JsonNode advertsNode = node.get("adverts");
        // Adverts are read only from an array; any other shape leaves the list empty while total
        // may still be non-zero.
        if (isNotNull(advertsNode) && advertsNode.isArray()) {
            for (JsonNode advertEntry : advertsNode) {
                adverts.add(parseAdvertisement(advertEntry));
            }
        }

        JsonNode searchStateNode = node.get("searchState");
        // searchState holds the filters the server used for the similar search; without it the
        // default constructed parameters are returned.
        if (isNotNull(searchStateNode)) {
            similarSearchParamsData = parseSimilarAdvertsSearch(searchStateNode);
        }

        return new SimilarResponse(adverts, total, similarSearchParamsData);
    }

    // Aps packages:

    public static Map<String, ApsPackDescription> parseApsPackDescriptions(
            JsonNode descriptionsNode
    ) throws JsonProcessingException {
        // Descriptions may arrive wrapped in a "data" object or unwrapped; "data" wins when
        // present, so {"data": {"pack": {...}}} and {"pack": {...}} produce the same map keyed by
        // package name.
        if (!isNotNull(descriptionsNode)) { return new HashMap<>(); }

        ObjectMapper objectMapper = getObjectMapper();
        MapType mapType = objectMapper.getTypeFactory().constructMapType(
                Map.class,
                String.class,
                ApsPackDescription.class);

        JsonNode dataTempNode = descriptionsNode.get("data");
        if (isNotNull(dataTempNode)) {
            return objectMapper.convertValue(dataTempNode, mapType);
        }
        return objectMapper.convertValue(descriptionsNode, mapType);
    }

    /**
     * Uses the same "data" unwrapping as the descriptions. Arrays.asList returns a fixed-size
     * list, so callers cannot add to or remove from the result.
     */
    public static List<ApsPackage> parseApsPackages(JsonNode packages) throws JsonProcessingException {
        if (!isNotNull(packages)) {
            return new ArrayList<>();
        }

        ObjectMapper objectMapper = getObjectMapper();

        JsonNode dataTempNode = packages.get("data");
        if (isNotNull(dataTempNode)) {
            return Arrays.asList(objectMapper.treeToValue(dataTempNode, ApsPackage[].class));
        }

        return Arrays.asList(objectMapper.treeToValue(packages, ApsPackage[].class));
    }

    /**
     * Returns null in three cases: no packages node, no demo_package inside it, or a demo package
     * whose adverts are missing, null or empty.
     */
    public static DemoPackage parserDemoPackage(JsonNode packagesNode) throws JsonProcessingException {
        if (!isNotNull(packagesNode)) {
            return null;
        }

        JsonNode demoPackageNode = packagesNode.get("demo_package");
        if (!isNotNull(demoPackageNode)) {
            return null;
        }

        ObjectMapper objectMapper = getObjectMapper();
        // The package is bound before its adverts are checked, so a binding error is thrown even
        // in cases that would otherwise return null.
        DemoPackage demoPackage = objectMapper.treeToValue(demoPackageNode, DemoPackage.class);

        JsonNode advertisementDataNode = demoPackageNode.get("adverts");
        // size() is 0 for an empty array and for an empty object, so both count as having no
        // adverts.
        if (!isNotNull(advertisementDataNode) || advertisementDataNode.size() == 0) {
            return null;
        }
        demoPackage.setAdvertisements(parseAdvertisementList(advertisementDataNode));
        return demoPackage;
    }

    public static UserSearchResponse parseUserSearchResponse(
            JsonNode searchRequestResponseNode
    ) throws JsonProcessingException {

        JsonNode limitNode = searchRequestResponseNode.get("limit");
        // A present value that is not numeric becomes -1, while a missing or null key becomes 0;
        // for example "limit": "abc" gives -1, "limit": "20" gives 20 and no limit gives 0. The
        // same rule applies to offset and nbTotal.
        long limit = isNotNull(limitNode) ? limitNode.asLong(-1L) : 0L;

        JsonNode offsetNode = searchRequestResponseNode.get("offset");
        long offset = isNotNull(offsetNode) ? offsetNode.asLong(-1L) : 0L;

        JsonNode nbTotalNode = searchRequestResponseNode.get("nbTotal");
        long nbTotal = isNotNull(nbTotalNode) ? nbTotalNode.asLong(-1L) : 0L;

        List<Long> identifierList;
        JsonNode identifiersNode = searchRequestResponseNode.get("identifiers");
        if (isNotNull(identifiersNode) && identifiersNode.isArray()) {
            identifierList = new ArrayList<>(identifiersNode.size());
            for (JsonNode identifierNode : identifiersNode) {
                // asLong without a default turns non-numeric identifiers into 0 rather than
                // skipping them.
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

        // A missing or null "sorts" node yields an empty list.
        List<Sort> sorts = parseSortList(searchRequestResponseNode.get("sorts"));

        // The description map is fetched from the Koin container on each call, so descriptions
        // loaded into the repository beforehand are attached here.
        PaidPackageDescriptionsRepository descriptionsRepository = KoinJavaComponent.get(PaidPackageDescriptionsRepository.class);
        Map<String, ApsPackDescription> paidPackageDescriptionMap = descriptionsRepository.getPaidPackageDescriptionMap();

        Map<Long, List<ApsPackage>> packagesMap = new HashMap<>();
        List<ApsPackage> packages = new ArrayList<>();

        // For each advert, system data "packages" → "not_activated" is converted into ApsPackage
        // objects. If "packages" is not a Map, an empty list is passed on and the advert gets no
        // packages. The map is keyed by advert id, so a repeated id keeps the later advert's
        // packages.
        for (Advertisement advertisement : advertisements) {
            Object systemData = advertisement.getSystemData().get(PACKAGES);
            Object obj = new ArrayList<>();
            if (systemData instanceof Map) {
                obj = ((Map) systemData).get(NOT_ACTIVATED);
            }
            packages = parseUserApsPackages(paidPackageDescriptionMap, obj);
            packagesMap.put(advertisement.getId(), packages);
        }

        return new UserSearchResponse(limit, offset, nbTotal, identifierList, advertisements, sorts, packagesMap);
    }

    private static List<Advertisement> parseAdvertisementList(
            JsonNode advertisementDataNode
    ) {
        List<Advertisement> advertisements;
        // An array gives one advertisement per element; any other node is treated as a single
        // advert and wrapped in a one-element list.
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
            // valueToTree turns the plain Map or List taken from system data back into a tree so
            // that parseApsPackages can bind it with the same "data" unwrapping rule.
            JsonNode jsonNode = mapper.valueToTree(systemData);
            if (jsonNode != null) {
                packages = parseApsPackages(jsonNode);
            } else {
                packages = new ArrayList<>();
            }
        } catch (JsonProcessingException e) {
            // A binding failure here yields an empty list for this advert instead of failing the
            // whole search response.
            packages = new ArrayList<>();
        }

        // Descriptions are matched by package name; a package whose name has no entry in the map
        // keeps no description.
        for (ApsPackage apsPackage : packages) {
            String packageName = apsPackage.getName();
            if (paidPackageDescriptionMap.containsKey(packageName)) {
                apsPackage.setApsPackDescription(paidPackageDescriptionMap.get(packageName));
            }
        }
        return packages;
    }

    /**
     * Sorts are bound directly as an array of Sort; missing or null gives an empty list, which,
     * unlike Arrays.asList, can be modified.
     */
    private static List<Sort> parseSortList(JsonNode sortsDataNode) throws JsonProcessingException {
        if (isNotNull(sortsDataNode)) {
            ObjectMapper objectMapper = getObjectMapper();
            return Arrays.asList(objectMapper.treeToValue(sortsDataNode, Sort[].class));
        }
        return new ArrayList<>();
    }

    // Paid services:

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

    /**
     * Same test as parseStatusOK, but it uses string literals and returns a primitive boolean.
     */
    static boolean parseSetServiceResponse(JsonNode response) {
        JsonNode statusNode = response.get("status");
        if (isNotNull(statusNode)) {
            return "ok".equals(statusNode.asText());
        } else {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public static SearchQueryBuilder parseSearchQueryBuilder(JsonNode response) throws ServerResponseException {
        // The result is a DeeplinkSearchQueryBuilder, returned as its SearchQueryBuilder
        // supertype.
        DeeplinkSearchQueryBuilder builder = new DeeplinkSearchQueryBuilder();
        JsonNode node = response.get("catId");
        if (isNotNull(node) && node.isArray()) {
            for (JsonNode s : node) {
                // asInt(-1) maps non-numeric entries to -1, and those are skipped; for example
                // ["5", "x", 7] adds category ids 5 and 7. A literal -1 in the array is skipped as
                // well.
                int catId = s.asInt(-1);
                if (catId != -1) {
                    builder.addCatIds(catId);
                }
            }
        }


        JsonNode queryNode = response.get("query");

        if (isNotNull(queryNode)) {

            // Only the nested "data" object of "query" feeds the builder; it is passed to parseMap
            // even if "query" has no "data" key.
            JsonNode queryData = queryNode.get("data");
            builder.addAllToData(
                    parseMap(queryData)
            );
        }

        JsonNode textNode = response.get("text");
        if (isNotNull(textNode)) {
            builder.setText(textNode.asText());
        }

        JsonNode orderByNode = response.get("orderBy");
        // Sort order is rebuilt from the deeplink's own order format into the builder's OrderBy
        // lists, grouped by section.
        if (isNotNull(orderByNode)) {
            Map<String, List<OrderBy>> orderByMap = getOrderByFromDeeplink(orderByNode);
            builder.setOrder(orderByMap);
        }

        return builder;
    }

    public static UserAdvertsResponse parseUserAdverts(JsonNode response) throws ServerResponseException {
        JsonNode tempNode;

        long total;
        tempNode = response.get("nbTotal");
        // Missing or non-numeric counts become 0 here, unlike parseUserSearchResponse, which uses
        // -1 for non-numeric values.
        total = isNotNull(tempNode) ? tempNode.asLong(0L) : 0L;

        long offset;
        tempNode = response.get("offset");
        offset = isNotNull(tempNode) ? tempNode.asLong(0L) : 0L;

        int limit;
        tempNode = response.get("limit");
        limit = isNotNull(tempNode) ? tempNode.asInt(0) : 0;

        List<UserAdvert> list = new ArrayList<>();

        tempNode = response.get("adverts");
        // Adverts are read only from an array; each element gets the full user-advert parse,
        // including price, statistics and packages.
        if (isNotNull(tempNode) && tempNode.isArray()) {
            for (JsonNode advertNode : tempNode) {
                UserAdvert userAdvert = parseUserAdvert(advertNode);
                list.add(userAdvert);
            }
        }

        return new UserAdvertsResponse(list, total, limit, offset);
    }

    private static UserAdvert parseUserAdvert(JsonNode advertNode) throws ServerResponseException {
        Advertisement advertisement = parseAdvertisement(advertNode);

        // Payment and statistics default to freshly constructed empty objects when their keys are
        // absent, so UserAdvert never receives null for them.
        ApsPrice price = new ApsPrice();
        JsonNode paymentNode = advertNode.get("payment");
        if (isNotNull(paymentNode)) {
            price = parsePrice(paymentNode);
        }

        Statistics statistics = new Statistics();
        JsonNode statisticsNode = advertNode.get("statistics");
        if (isNotNull(statisticsNode)) {
            statistics = parseStatistics(statisticsNode);
        }

        List<ApsPackage> apsPackages = new ArrayList<>();
        try {
            // Here packages sit directly on the advert node and are bound as an array, unlike user
            // search, which reads them from system data.
            JsonNode packagesNode = advertNode.get(PACKAGES);
            if (isNotNull(packagesNode)) {
                ObjectMapper objectMapper = getObjectMapper();
                apsPackages = Arrays.asList(objectMapper.treeToValue(packagesNode, ApsPackage[].class));
            }
        } catch (JsonProcessingException e) {
            // The Jackson error is kept as the cause, so the whole user-adverts parse fails if one
            // advert's packages cannot be bound.
            throw new ServerResponseException("Error parsing packages in user adverts", e);
        }

        return new UserAdvert(advertisement, price, statistics, apsPackages);
    }

    static List<ServiceSchedule> parseServiceSchedules(JsonNode schedulesResponse) {
        JsonNode schedulesNode = schedulesResponse.get("schedules");
        // A missing or null "schedules" key gives an empty list. Iterating the node visits array
        // elements, or the values of an object, and nothing for a scalar.
        if (!isNotNull(schedulesNode)) {
            return new ArrayList<>();
        }
        List<ServiceSchedule> list = new ArrayList<>();
        for (JsonNode scheduleNode : schedulesNode) {
            list.add(parseServiceSchedule(scheduleNode));
        }
        return list;
    }

    private static ServiceSchedule parseServiceSchedule(JsonNode scheduleNode) {
        // Each field is set on the builder only when present, so absent fields keep the builder's
        // defaults. The "service" value is passed to setResources.
        ServiceSchedule.Builder builder = new ServiceSchedule.Builder();
        JsonNode node;

        node = scheduleNode.get("advertId");
        if (isNotNull(node)) {
            builder.setAdvertId(node.asLong());
        }

        node = scheduleNode.get("storageId");
        if (isNotNull(node)) {
            builder.setStorage(node.asText());
        }

        node = scheduleNode.get("schedule");
        if (isNotNull(node)) {
            builder.setSchedule(parseSchedule(node));
        }

        node = scheduleNode.get("service");
        if (isNotNull(node)) {
            builder.setResources(node.asText());
        }

        node = scheduleNode.get("createdAt");
        if (isNotNull(node)) {
            Date date;
            try {
                // Timestamps are parsed in ISO 8601 format; an unparseable value becomes new
                // Date(0L), the epoch, so a bad createdAt or suspendedAt does not fail the
                // schedule.
                date = Utils.formatDate(node.asText(), "iso_8601");
            } catch (ParseException ignored) {
                date = new Date(0L);
            }
            builder.setCreatedAt(date);
        }

        node = scheduleNode.get("suspendedAt");
        if (isNotNull(node)) {
            Date date;
            try {
                date = Utils.formatDate(node.asText(), "iso_8601");
            } catch (ParseException ignored) {
                date = new Date(0L);
            }
            builder.setSuspendedAt(date);
        }

        node = scheduleNode.get("useBudget");
        if (isNotNull(node)) {
            builder.setUseBudget(node.asBoolean());
        }

        node = scheduleNode.get("budget");
        if (isNotNull(node)) {
            builder.setBudget(node.asLong());
        }

        node = scheduleNode.get("budgetSpent");
        if (isNotNull(node)) {
            builder.setBudgetSpent(node.asLong());
        }

        node = scheduleNode.get("status");
        if (isNotNull(node)) {
            builder.setStatus(node.asInt());
        }

        node = scheduleNode.get("suspendReason");
        if (isNotNull(node)) {
            builder.setSuspendReason(node.asText());
        }

        node = scheduleNode.get("suspendStatus");
        if (isNotNull(node)) {
            builder.setSuspendStatus(node.asInt());
        }

        return builder.build();
    }

    private static Schedule parseSchedule(JsonNode schedulesNode) {
        Schedule schedule = new Schedule();

        // The schedule object is keyed by day, and each value is an object of hour lists handed to
        // parseScheduleHours.
        Iterator<Map.Entry<String, JsonNode>> iterator = schedulesNode.fields();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonNode> temp = iterator.next();
            List<ScheduleHour> scheduleHours = parseScheduleHours(temp.getValue());
            schedule.setDay(temp.getKey(), scheduleHours);
        }

        return schedule;
    }

    private static List<ScheduleHour> parseScheduleHours(JsonNode schedulesNode) {
        List<ScheduleHour> list = new ArrayList<>();

        Iterator<Map.Entry<String, JsonNode>> iterator = schedulesNode.fields();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonNode> temp = iterator.next();
            for (JsonNode hourNode : temp.getValue()) {
                // Keys must be integers, since Integer.parseInt throws NumberFormatException,
                // which is not caught here. Each value is an array, and every element becomes its
                // own ScheduleHour; for example {"1": [9, 10]} yields ScheduleHour(1, 9) and
                // ScheduleHour(1, 10).
                ScheduleHour scheduleHour = new ScheduleHour(Integer.parseInt(temp.getKey()), hourNode.asInt());
                list.add(scheduleHour);
            }
        }

        return list;
    }

    private static Statistics parseStatistics(JsonNode statisticsNode) {
        Statistics statistics = new Statistics();

        // Statistics arrive as an object keyed by metric name, and each value is parsed into one
        // StatisticsItem stored under that name.
        Iterator<Map.Entry<String, JsonNode>> iterator = statisticsNode.fields();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonNode> temp = iterator.next();
            StatisticsItem statisticsItem = parseStatisticsItem(temp.getValue());
            statistics.addItem(temp.getKey(), statisticsItem);
        }

        return statistics;
    }

    private static StatisticsItem parseStatisticsItem(JsonNode node) {
        JsonNode temp;

        int total;
        temp = node.get("total");
        // Missing or null total and last_week counts become 0.
        total = isNotNull(temp) ? temp.asInt() : 0;

        int last_week;
        temp = node.get("last_week");
        last_week = isNotNull(temp) ? temp.asInt() : 0;

        return new StatisticsItem(total, last_week);
    }

    private static Map<String, List<OrderBy>> getOrderByFromDeeplink(JsonNode orderByJson) throws ServerResponseException {
        // Up to three sections, data, system_data and relevance, are read, each under its own map
        // key. An absent section is left out of the map rather than stored as an empty list.
        Map<String, List<OrderBy>> orderByMap = new HashMap<>();
        JsonNode orderDataJson = orderByJson.get("data");
        if (isNotNull(orderDataJson)) {
            orderByMap.put("data", getSQBOrderByFromDeeplinkOrderJson(orderDataJson));
        }
        JsonNode orderSystemDataJson = orderByJson.get("system_data");
        if (isNotNull(orderSystemDataJson)) {
            orderByMap.put("system_data", getSQBOrderByFromDeeplinkOrderJson(orderSystemDataJson));
        }
        JsonNode orderRelevanceJson = orderByJson.get("relevance");
        if (isNotNull(orderRelevanceJson)) {
            orderByMap.put("relevance", getSQBOrderByFromDeeplinkOrderJson(orderRelevanceJson));
        }
        return orderByMap;
    }

    private static List<OrderBy> getSQBOrderByFromDeeplinkOrderJson(JsonNode orderDeeplinkJson) throws ServerResponseException {
        try {
            ObjectMapper objectMapper = getObjectMapper();

            DeeplinkOrderResponseToSQBOrderMapper deeplinkOrderResponseToSQBOrderMapper = new DeeplinkOrderResponseToSQBOrderMapper();
            List<OrderBy> orderList = new ArrayList<>();
            // The section must be a JSON array of deeplink order entries; each one is mapped
            // one-to-one into an OrderBy in the same order.
            OrderByDeeplinkModel[] deeplinkModel = objectMapper.treeToValue(orderDeeplinkJson, OrderByDeeplinkModel[].class);
            for (OrderByDeeplinkModel orderByDeeplinkModel : deeplinkModel) {
                orderList.add(deeplinkOrderResponseToSQBOrderMapper.map(orderByDeeplinkModel));
            }
            return orderList;
        } catch (JsonProcessingException e) {
            // Binding failures become a ServerResponseException carrying only the Jackson message.
            throw new ServerResponseException(e.getMessage());
        }
    }

    private static SimilarSearchParamsData parseSimilarAdvertsSearch(final JsonNode node) {
        List<String> autoList = new ArrayList<>();
        List<String> regionList = new ArrayList<>();
        List<String> priceList = new ArrayList<>();
        List<String> yearList = new ArrayList<>();

        // Keys such as "auto.car.mm" and "region.list" are literal field names that contain dots,
        // not nested paths. The auto, price and year filters are read only when they are arrays,
        // and any other shape leaves that list empty.
        JsonNode autoNode = node.get("auto.car.mm");
        if (isNotNull(autoNode)) {
            if (autoNode.isArray()) {
                for (JsonNode autoItem : autoNode) {
                    autoList.add(autoItem.asText());
                }
            }
        }
        JsonNode regionNode = node.get("region");
        if (isNotNull(regionNode)) {
            // region and region.list are each appended as one text value, so regionList can hold
            // up to two entries with region first; for example {"region": "3", "region.list":
            // "3,5"} gives ["3", "3,5"].
            regionList.add(regionNode.asText());
        }
        JsonNode regionListNode = node.get("region.list");
        if (isNotNull(regionListNode)) {
            regionList.add(regionListNode.asText());
        }
        JsonNode priceNode = node.get("price-user");
        if (isNotNull(priceNode)) {
            if (priceNode.isArray()) {
                for (JsonNode priceItem : priceNode) {
                    priceList.add(priceItem.asText());
                }
            }
        }
        JsonNode yearNode = node.get("year");
        if (isNotNull(yearNode)) {
            if (yearNode.isArray()) {
                for (JsonNode yearItem : yearNode) {
                    yearList.add(yearItem.asText());
                }
            }
        }

        return new SimilarSearchParamsData(autoList, regionList, priceList, yearList);
    }
}
