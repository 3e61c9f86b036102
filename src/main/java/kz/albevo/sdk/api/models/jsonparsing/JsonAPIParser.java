/*
 * Converts Jackson JsonNode trees from the API into the SDK's model objects: parameters with their
 * validators and HTML value descriptors, search responses, advertisements with their files and
 * credit details, balance operations, comments, users, payment methods, counters and view counts.
 * Most parsers read a field by key and use a default such as -1, 0, "", false or null when
 * isNotNull finds it absent or JSON null. Untyped sections become plain Java maps and lists
 * through the mutually recursive parseMap, parseArray and getRightNodeValue. Some nested blocks
 * are instead bound to API classes with the shared ObjectMapper and passed to Koin-injected
 * mappers that produce domain models. The ObjectMapper and ValidatorFactory are static and created
 * on first use.
 */
package kz.albevo.sdk.api.models.jsonparsing;

import androidx.collection.LongSparseArray;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.UploadPhotoData;
import kz.albevo.sdk.api.models.AdditionalInfo;
import kz.albevo.sdk.api.models.AdvertService;
import kz.albevo.sdk.api.models.AdvertServiceTranslatableLabel;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.ApiToOwnAdvertPromoteMapper;
import kz.albevo.sdk.api.models.ApiToTitleBlockMapper;
import kz.albevo.sdk.api.models.BalanceOperation;
import kz.albevo.sdk.api.models.BalanceResponse;
import kz.albevo.sdk.api.models.Comment;
import kz.albevo.sdk.api.models.Counter;
import kz.albevo.sdk.api.models.CreditDetail;
import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.HtmlValuesDescriptor;
import kz.albevo.sdk.api.models.Mask;
import kz.albevo.sdk.api.models.NbViewsItem;
import kz.albevo.sdk.api.models.NbViewsResponse;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.api.models.PaymentMethod;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.api.models.files.FileInAdv;
import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.api.models.search.ApiOwnAdvertPromote;
import kz.albevo.sdk.api.models.search.ApiTitleBlock;
import kz.albevo.sdk.api.models.search.SearchResponse;
import kz.albevo.sdk.api.models.search.Sort;
import kz.albevo.sdk.api.models.validators.Validator;
import kz.albevo.sdk.api.models.validators.ValidatorFactory;
import kz.albevo.sdk.api.models.validators.ValidatorUnrecognizedException;
import kz.albevo.sdk.api.thinclient.data.ApiToAdvertisementV2Mapper;
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2;
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2Price;
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2;
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Price;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.searchresults.domain.model.OwnAdvertPromote;
import uz.avtoelon.searchresults.domain.model.TitleBlock;

/**
 * Every member is static, so callers use the class directly and share the one ObjectMapper and
 * ValidatorFactory it creates.
 */
public class JsonAPIParser {

    /**
     * Log tag passed to every Logger.e call in this class.
     */
    private static final String TAG = Logger.makeLogTag("JsonAPIParser", "kt-sdk_");
    /**
     * Used by parseCounters both as the count for a missing status and as the DELETE value that
     * ends its loop.
     */
    private static final long DEFAULT_COUNT = 0;
    private static final String UPLOAD_PHOTO_FILE_ID_KEY = "file_id";
    /**
     * Equals the fallback used in parseUploadPhotoData, so a missing or non-numeric file_id is
     * reported as an upload with no id.
     */
    private static final long NO_PHOTO_ID_ASSIGNED = -1;
    private static final String EXTRA_KEY = "extra";
    private static final String NB_VIEWS_KEY = "nb_views";
    private static final String NB_PHONE_VIEWS_KEY = "nb_phone_views";
    private static final String DATA_KEY = "data";
    private static final String STATUS = "status";
    private static final String EMPTY_STRING = "";

    /**
     * Built on the first getObjectMapper call; the parsers read it through that method so they
     * never see it null.
     */
    private static ObjectMapper objectMapper;
    /**
     * Built by getValidatorFactory on first use and then reused for every validator lookup.
     */
    private static ValidatorFactory sValidatorFactory;

    /**
     * Koin resolves these mappers on the first getValue() call, not when the class loads, so Koin
     * must be started before the first advertisementData, ownAdvertPromote or title block is
     * mapped.
     */
    private static Lazy<ApiToAdvertisementV2Mapper> mApiToAdvertisementV2Mapper = KoinJavaComponent.inject(ApiToAdvertisementV2Mapper.class);
    private static Lazy<ApiToOwnAdvertPromoteMapper> mApiToOwnAdvertPromoteMapper = KoinJavaComponent.inject(ApiToOwnAdvertPromoteMapper.class);
    private static Lazy<ApiToTitleBlockMapper> mApiToTitleBlockMapper = KoinJavaComponent.inject(ApiToTitleBlockMapper.class);

    /**
     * Creates the mapper on the first call and returns that same instance afterwards. Because
     * unquoted field names are allowed, readTree accepts input such as {id: 1} as well as {"id":
     * 1}.
     */
    public static ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            // здесь собраны спец настройки
            objectMapper.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        }
        return objectMapper;
    }

    /**
     * Builds a Parameter by reading each field with its own default. Numbers use asLong(-1), so -1
     * covers both a missing key and a value that cannot be read as a number. The English and Uzbek
     * labels default to null, and the other texts default to "". The type text is mapped through
     * Parameter.getParameterTypeByName, with UNKNOWN when the key is missing. The validators list
     * and the HTML descriptor stay null, not empty, when their keys are absent.
     */
    public static Parameter parseParameter(JsonNode parameterNode) {
        // asLong also parses numeric text. For example, "id":"12" gives 12, "id":"abc" gives -1,
        // and a missing id gives -1.
        long id = isNotNull(parameterNode.get("id")) ? parameterNode.get("id").asLong(-1) : -1;
        long parentId = isNotNull(parameterNode.get("parent_id")) ? parameterNode.get("parent_id").asLong(-1) : -1;
        long version = isNotNull(parameterNode.get("version")) ? parameterNode.get("version").asLong(-1) : -1;
        String name = isNotNull(parameterNode.get("name")) ? parameterNode.get("name").asText() : "";
        String label = isNotNull(parameterNode.get("label")) ? parameterNode.get("label").asText() : "";
        String labelEng = isNotNull(parameterNode.get("labelEng")) ? parameterNode.get("labelEng").asText() : null;
        String labelUzb = isNotNull(parameterNode.get("labelUzb")) ? parameterNode.get("labelUzb").asText() : null;
        String formLabel = isNotNull(parameterNode.get("formLabel")) ? parameterNode.get("formLabel").asText() : "";
        String updatedAt = isNotNull(parameterNode.get("updatedAt")) ? parameterNode.get("updatedAt").asText() : "";
        boolean required = isNotNull(parameterNode.get("required")) ? parameterNode.get("required").asBoolean(false) : false;
        boolean isModerated = isNotNull(parameterNode.get("is_moderated")) ? parameterNode.get("is_moderated").asBoolean(false) : false;
        boolean hasDependents = isNotNull(parameterNode.get("has_dependents")) ? parameterNode.get("has_dependents").asBoolean(false) : false;
        Parameter.ParameterType parameterType = isNotNull(parameterNode.get("type")) ? Parameter.getParameterTypeByName(parameterNode.get("type").asText()) : Parameter.ParameterType.UNKNOWN;

        // The validators value may be an array or a single entry. The JsonNode overload handles
        // both and drops any name the factory does not recognise.
        List<Validator> validatorsList = isNotNull(parameterNode.get("validators")) ? parseValidatorsList(parameterNode.get("validators")) : null;

        HtmlValuesDescriptor htmlValuesDescriptor = isNotNull(parameterNode.get("html")) ? parseHtmlPresenterModel(parameterNode.get("html")) : null;

        return new Parameter(id, parentId, version, name, label, labelEng, labelUzb, formLabel, updatedAt,
                required, isModerated, hasDependents, parameterType, validatorsList, htmlValuesDescriptor);
    }

    /**
     * Maps each parameter id to its version. A null or non-array node gives an empty map. Each
     * element is expected to carry both id and version, and asLong() turns non-numeric values into
     * 0. If an id repeats, the later element's version replaces the earlier one.
     */
    public static Map<Long, Long> parseParameterVersions(JsonNode parametersNode) {
        Map<Long, Long> map = new HashMap<>();
        if (parametersNode != null && parametersNode.isArray()) {
            for (JsonNode parameterNode : parametersNode) {
                map.put(parameterNode.get("id").asLong(), parameterNode.get("version").asLong());
            }
        }
        return map;
    }

    /**
     * An array gives one Parameter per element. Any other node, an object or otherwise, is treated
     * as a single parameter and gives a one-element list. The node itself must not be Java null.
     */
    public static List<Parameter> parseParameterList(JsonNode parametersNode) {
        List<Parameter> list;
        if (parametersNode.isArray()) {
            list = new ArrayList<>(parametersNode.size());
            for (JsonNode parameterNode : parametersNode) {
                Parameter parameter = parseParameter(parameterNode);
                list.add(parameter);
            }
        } else {
            list = new ArrayList<>();
            Parameter parameter = parseParameter(parametersNode);
            list.add(parameter);
        }
        return list;
    }

    /**
     * Only a missing "parameters" key gives an empty list. A key that is present, even with a JSON
     * null value, is passed on to parseParameterList.
     */
    public static List<Parameter> parseParameterListFromCategory(JsonNode categoryNode) {
        JsonNode parametersNode = categoryNode.get("parameters");
        if (parametersNode != null) {
            return parseParameterList(parametersNode);
        }
        return new ArrayList<>();
    }

    /**
     * Parses the JSON text and hands the tree to the JsonNode overload. Null input gives an empty
     * list. Unreadable text is logged and also gives an empty list instead of throwing.
     */
    public static List<Validator> parseValidatorsList(String validators) {
        JsonNode rootNode;
        if (validators != null) {
            try {
                rootNode = getObjectMapper().readTree(validators);
                return parseValidatorsList(rootNode);
            } catch (IOException e) {
                Logger.e(TAG, e.getLocalizedMessage(), e);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Accepts an array of validators or a single validator node. A validator the factory rejects
     * is logged and skipped, so the result can be shorter than the input: three names with one
     * unknown give a two-element list.
     */
    public static List<Validator> parseValidatorsList(JsonNode validatorsNode) {
        List<Validator> list;
        if (validatorsNode.isArray()) {
            list = new ArrayList<>(validatorsNode.size());
            for (JsonNode validatorNode : validatorsNode) {
                try {
                    Validator validator = parseValidator(validatorNode);
                    list.add(validator);
                } catch (ValidatorUnrecognizedException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        } else {
            list = new ArrayList<>();
            try {
                Validator validator = parseValidator(validatorsNode);
                list.add(validator);
            } catch (ValidatorUnrecognizedException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
        return list;
    }

    /**
     * @param validatorNode String with validator name or object validator
     * @return parsed validator
     * @throws ValidatorUnrecognizedException validator in the list not exists in our factory
     */
    public static Validator parseValidator(JsonNode validatorNode) throws ValidatorUnrecognizedException {
        String name;
        // A Java null node is a caller error, so it throws IllegalArgumentException and is not
        // reported as an unrecognised validator.
        if (validatorNode == null) {
            throw new IllegalArgumentException("You sent null validatorNode to create validator");
        }
        // Two shapes are accepted. A bare string such as "required" is the name itself, and an
        // object such as {"name":"required"} supplies its "name" field. Any other node throws
        // ValidatorUnrecognizedException.
        if (validatorNode.isTextual()) {
            name = validatorNode.asText();
        } else if (validatorNode.has("name")) {
            name = validatorNode.get("name").asText();
        } else {
            throw new ValidatorUnrecognizedException("Can't parse validator node: " + validatorNode.toString());
        }
        // The lookup goes through the shared factory, which can also throw
        // ValidatorUnrecognizedException for a name it does not know.
        return getValidatorFactory().getValidatorByName(name);
    }

    /**
     * Составляет список из массива валидаторов
     *
     * @param validatorsString строка JSON массива валидаторов
     * @return строка JSON массива (листа) объектов класса Validator
     */
    @Deprecated
    public static String composeValidatorList(String validatorsString) throws IOException {
        // Builds the text of a JSON array from the "name" field of each element. For example,
        // [{"name":"a"},{"name":"b"}] becomes ["a","b"]. When Utils.isEmpty accepts the input, the
        // result is "[]". Invalid JSON makes readTree throw IOException to the caller.
        String result = EMPTY_STRING;
        if (!Utils.isEmpty(validatorsString)) {
            JsonNode validatorsNode = getObjectMapper().readTree(validatorsString);
            for (int i = 0; i < validatorsNode.size(); i++) {
                // A comma is placed before every element except the first, so the elements are
                // separated without a trailing comma.
                if (i > 0) {
                    result = result + ",";
                }
                // JsonNode concatenation uses its JSON form, so a textual name keeps its double
                // quotes in the output.
                result = result + validatorsNode.get(i).get("name");
            }
        }
        return "[" + result + "]";
    }

    /**
     * The element and type texts become enums, with UNKNOWN when they are missing. The "values"
     * and "popular" lists are parsed through parseHtmlValues and stay null when absent. The
     * popular values are not a constructor argument, so they are set on the descriptor afterwards.
     */
    public static HtmlValuesDescriptor parseHtmlPresenterModel(JsonNode htmlNode) {
        HtmlValuesDescriptor.ElementType elementType = isNotNull(htmlNode.get("element")) ? HtmlValuesDescriptor.getElementTypeByName(htmlNode.get("element").asText()) : HtmlValuesDescriptor.ElementType.UNKNOWN;
        HtmlValuesDescriptor.ValueType valueType = isNotNull(htmlNode.get("type")) ? HtmlValuesDescriptor.getValueTypeByName(htmlNode.get("type").asText()) : HtmlValuesDescriptor.ValueType.UNKNOWN;
        List<HtmlValue> htmlValues = isNotNull(htmlNode.get("values")) ? parseHtmlValues(htmlNode.get("values")) : null;
        List<HtmlValue> popularHtmlValues = isNotNull(htmlNode.get("popular")) ? parseHtmlValues(htmlNode.get("popular")) : null;
        String elementSearch = isNotNull(htmlNode.get("elementSearch")) ? htmlNode.get("elementSearch").asText() : null;
        HtmlValuesDescriptor htmlValuesDescriptor = new HtmlValuesDescriptor(elementType, valueType, htmlValues, elementSearch);
        htmlValuesDescriptor.setPopularValues(popularHtmlValues);

        return htmlValuesDescriptor;
    }

    /**
     * Unlike parseValidatorsList(String), invalid JSON here throws IOException instead of being
     * logged.
     */
    public static List<HtmlValue> parseHtmlValues(String htmlValuesJsonString) throws IOException {
        JsonNode htmlNode = getObjectMapper().readTree(htmlValuesJsonString);
        return parseHtmlValues(htmlNode);
    }

    /**
     * For an array, each element is parsed and JSON-null elements are skipped. A single non-null
     * node gives a one-element list, and a JSON-null non-array node gives null instead of an empty
     * list.
     */
    public static List<HtmlValue> parseHtmlValues(JsonNode htmlNode) {
        List<HtmlValue> list;
        if (htmlNode.isArray()) {
            list = new ArrayList<>(htmlNode.size());
            for (JsonNode htmlValueNode : htmlNode) {
                if (isNotNull(htmlValueNode)) {
                    HtmlValue htmlValues = parseHtmlValue(htmlValueNode);
                    list.add(htmlValues);
                }
            }
        } else {
            if (isNotNull(htmlNode)) {
                list = new ArrayList<>();
                HtmlValue htmlValues = parseHtmlValue(htmlNode);
                list.add(htmlValues);
            } else list = null;
        }
        return list;
    }

    public static HtmlValue parseHtmlValue(JsonNode htmlValueNode) {
        // Key and value default to "", while the optional texts default to null.
        String key = isNotNull(htmlValueNode.get("key")) ? htmlValueNode.get("key").asText() : "";
        String value = isNotNull(htmlValueNode.get("value")) ? htmlValueNode.get("value").asText() : "";
        String additional = isNotNull(htmlValueNode.get("additional")) ? htmlValueNode.get("additional").asText() : null;
        String produced = isNotNull(htmlValueNode.get("produced")) ? htmlValueNode.get("produced").asText() : null;
        String category = isNotNull(htmlValueNode.get("auto.car.grbody")) ? htmlValueNode.get("auto.car.grbody").asText() : null;

        // The parent id is accepted under either spelling. When both are present, "parentId" wins.
        String parentId = isNotNull(htmlValueNode.get("parentId")) ?
                htmlValueNode.get("parentId").asText() : (isNotNull(htmlValueNode.get("parent_id")) ? htmlValueNode.get("parent_id").asText() : null);

        // The extra map is converted recursively, so nested objects and arrays become Maps and
        // Lists.
        Map<String, Object> extra = isNotNull(htmlValueNode.get(EXTRA_KEY)) ? parseMap(htmlValueNode.get(EXTRA_KEY)) : null;
        Map<String, Object> rawValues;
        // When "rawValues" exists, it becomes the raw map and its "value" entry overrides the
        // plain value through toString(). For example, {"value":"x","rawValues":{"value":5}} gives
        // the value "5". If rawValues is not an object, parseMap returns an empty map and no
        // override happens.
        if (htmlValueNode.has("rawValues")) {
            rawValues = JsonAPIParser.parseMap(htmlValueNode.get("rawValues"));
            Object rawValue = rawValues.get("value");
            if (rawValue != null) {
                value = rawValue.toString();
            }
        } else {
            // Without "rawValues", the whole node becomes the raw map, so key, value and every
            // other field are also available there.
            rawValues = JsonAPIParser.parseMap(htmlValueNode);
        }
        return new HtmlValue(key, value, additional, produced, category, parentId, extra, rawValues);
    }

    /**
     * Assembles the search result. limit, offset and nbTotal are 0 when missing and -1 when
     * present but not numeric. A non-array "identifiers" gives an empty list. isSavedSearch and
     * searchBannerText stay null when absent, which keeps absence distinct from false or "". The
     * declared JsonProcessingException comes from parseSortList, which does not catch binding
     * errors.
     */
    public static SearchResponse parseSearchResponse(JsonNode dataNode) throws JsonProcessingException {
        JsonNode ownAdvertPromoteNode = dataNode.get("ownAdvertPromote");
        OwnAdvertPromote ownAdvertPromote = isNotNull(ownAdvertPromoteNode) ? parseOwnAdvertPromote(ownAdvertPromoteNode) : null;
        // For example, "limit":"abc" gives -1, a missing limit gives 0, and "limit":20 gives 20.
        long limit = isNotNull(dataNode.get("limit")) ? dataNode.get("limit").asLong(-1) : 0;
        long offset = isNotNull(dataNode.get("offset")) ? dataNode.get("offset").asLong(-1) : 0;
        long nbTotal = isNotNull(dataNode.get("nbTotal")) ? dataNode.get("nbTotal").asLong(-1) : 0;

        JsonNode identifiersNode = dataNode.get("identifiers");
        List<Long> identifiers;
        if (isNotNull(identifiersNode) && identifiersNode.isArray()) {
            identifiers = new ArrayList<>(identifiersNode.size());
            for (JsonNode identifierNode : identifiersNode) {
                // asLong() without a default turns a non-numeric identifier into 0 instead of
                // skipping it.
                identifiers.add(identifierNode.asLong());
            }
        } else {
            identifiers = new ArrayList<>();
        }

        // "adverts" may be an array or a single advert object. Either one goes through
        // parseAdvertisement.
        List<Advertisement> advertisements = isNotNull(dataNode.get("adverts")) ? parseAdvertisementList(dataNode.get("adverts")) : new ArrayList<>();
        String uuid = isNotNull(dataNode.get("uuid")) ? dataNode.get("uuid").asText() : "";
        String typeList = isNotNull(dataNode.get("typeList")) ? dataNode.get("typeList").asText() : "";

        JsonNode sortNode = dataNode.get("sorts");
        // Unlike the title blocks and ownAdvertPromote, a sorts node that cannot be bound is not
        // caught here, so it makes the whole search response fail.
        List<Sort> sorts = parseSortList(sortNode);

        JsonNode isSavedSearchNode = dataNode.get("isSavedSearch");
        Boolean isSavedSearch = isNotNull(isSavedSearchNode) ? isSavedSearchNode.asBoolean() : null;

        JsonNode searchBannerTextNode = dataNode.get("searchBannerText");
        String searchBannerText = isNotNull(searchBannerTextNode) ? searchBannerTextNode.asText() : null;

        // Each block is null when its key is missing or when binding fails.
        TitleBlock recommendByRegionBlock = parseTitleBlock(dataNode.get("recommendByRegionTexts"));
        TitleBlock recommendByPriceBlock = parseTitleBlock(dataNode.get("recommendByPriceTexts"));

        Map<String, Object> analytics = new HashMap<>();
        JsonNode analyticsNode = dataNode.get("analytics");

        // The map stays empty when analytics is absent. Otherwise convertJsonStringToMap re-reads
        // the node as a Map.
        if (isNotNull(analyticsNode)) {
            analytics = convertJsonStringToMap(analyticsNode);
        }

        return new SearchResponse(limit, offset, nbTotal, identifiers, advertisements, sorts, uuid, typeList, isSavedSearch,
                searchBannerText, ownAdvertPromote, recommendByRegionBlock, recommendByPriceBlock, analytics);
    }

    /**
     * Binds the node to ApiTitleBlock and maps it through the injected mapper. A missing node
     * returns null, and a binding error is logged and also returns null.
     */
    private static TitleBlock parseTitleBlock(JsonNode titleNode) {
        if (isNotNull(titleNode)) {
            try {
                ApiTitleBlock apiTitleBlock =
                        getObjectMapper().treeToValue(titleNode, ApiTitleBlock.class);
                return mApiToTitleBlockMapper.getValue().map(apiTitleBlock);
            } catch (JsonProcessingException e) {
                Logger.e(TAG, e.getLocalizedMessage(), e);
            }
        }
        return null;
    }

    /**
     * Binds the whole node as a Sort array. Arrays.asList returns a fixed-size list backed by that
     * array, so callers cannot add or remove entries. A missing node gives a modifiable ArrayList
     * instead.
     */
    private static List<Sort> parseSortList(JsonNode sortNode) throws JsonProcessingException {
        List<Sort> sorts;
        if (isNotNull(sortNode)) {
            Sort[] sortsArray = getObjectMapper().treeToValue(sortNode, Sort[].class);
            sorts = Arrays.asList(sortsArray);
        } else {
            sorts = new ArrayList<>();
        }
        return sorts;
    }

    /**
     * Reads the JSON text with the shared mapper and delegates, so invalid JSON throws IOException
     * to the caller.
     */
    public static List<Advertisement> parseAdvertisementList(String advertisementString) throws IOException {
        JsonNode advertisementNode = getObjectMapper().readTree(advertisementString);
        return parseAdvertisementList(advertisementNode);
    }

    /**
     * An array gives one Advertisement per element. Any other node is treated as one advert and
     * gives a one-element list.
     */
    private static List<Advertisement> parseAdvertisementList(JsonNode advertisementsNode) {
        List<Advertisement> advertisements;
        if (advertisementsNode.isArray()) {
            advertisements = new ArrayList<>(advertisementsNode.size());
            for (JsonNode advertisementNode : advertisementsNode) {
                Advertisement ad = parseAdvertisement(advertisementNode);
                advertisements.add(ad);
            }
        } else {
            advertisements = new ArrayList<>();
            Advertisement ad = parseAdvertisement(advertisementsNode);
            advertisements.add(ad);
        }
        return advertisements;
    }

    /**
     * Text entry point for a single advert. Invalid JSON throws IOException, and the tree goes to
     * the JsonNode overload.
     */
    public static Advertisement parseAdvertisement(String advertisementString) throws IOException {
        JsonNode advertisementNode = getObjectMapper().readTree(advertisementString);
        return parseAdvertisement(advertisementNode);
    }

    /**
     * Binds the node to ApiOwnAdvertPromote and maps it with the injected mapper. The result is
     * null when the node is missing or JSON null, or when binding fails, in which case the error
     * is logged.
     */
    public static OwnAdvertPromote parseOwnAdvertPromote(JsonNode ownAdvertPromoteNode) throws JsonProcessingException {
        OwnAdvertPromote ownAdvertPromote = null;
        if (isNotNull(ownAdvertPromoteNode)) {
            try {
                ApiOwnAdvertPromote apiOwnAdvertPromote = getObjectMapper().treeToValue(ownAdvertPromoteNode, ApiOwnAdvertPromote.class);
                ownAdvertPromote = mApiToOwnAdvertPromoteMapper.getValue().map(apiOwnAdvertPromote);
            } catch (JsonProcessingException e) {
                Logger.e(TAG, e.getLocalizedMessage(), e);
            }
        }
        return ownAdvertPromote;
    }

    /**
     * A missing, null or non-numeric file_id reads as -1, which becomes an UploadPhotoData without
     * an id. For example, {"file_id":42} gives id 42. A server value of exactly -1 is treated the
     * same as no id.
     */
    public static UploadPhotoData parseUploadPhotoData(JsonNode data) {
        JsonNode photoIdNode = data.get(UPLOAD_PHOTO_FILE_ID_KEY);
        long photoId = isNotNull(photoIdNode) ? photoIdNode.asLong(-1) : -1;
        return photoId == NO_PHOTO_ID_ASSIGNED ? new UploadPhotoData(null) : new UploadPhotoData(photoId);
    }

    /**
     * The advert's service prices: each numeric field is the cost of the service it names, and
     * "after" is the time from which restoring is available.
     */
    public static ApsPrice parsePrice(JsonNode priceNode) {
        ApsPrice price = new ApsPrice();
        // Walks every field of the price object. The "after" key sets the restore time, with
        // ApsPrice.DEFAULT_AFTER when it cannot be read as a long. Every other numeric field
        // becomes a service cost, and non-numeric fields are ignored. For example,
        // {"after":3600,"up":100,"label":"x"} gives restore 3600 and cost up=100. asInt truncates
        // decimals, so 9.5 becomes 9.
        Iterator<Map.Entry<String, JsonNode>> fields = priceNode.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            if (ApsPrice.AFTER_KEY.equals(field.getKey())) {
                price.setRestoreAvailableAfter(field.getValue().asLong(ApsPrice.DEFAULT_AFTER));
            } else if (field.getValue().isNumber()) {
                price.putServiceCost(field.getKey(), field.getValue().asInt());
            }
        }
        return price;
    }

    public static Advertisement parseAdvertisement(JsonNode advertisementNode) {
        // The id and version are -1 when missing or non-numeric. The storage comes from storage_id
        // through Storage.getStorageType, with UNKNOWN when that key is missing.
        long id = isNotNull(advertisementNode.get("id")) ? advertisementNode.get("id").asLong(-1) : -1;
        JsonNode storageNode = advertisementNode.get("storage_id");
        Storage storage = isNotNull(storageNode) ? Storage.getStorageType(storageNode.asText()) : Storage.UNKNOWN;
        long version = isNotNull(advertisementNode.get("version")) ? advertisementNode.get("version").asLong(-1) : -1;
        String updatedAt = isNotNull(advertisementNode.get("updated_at")) ? advertisementNode.get("updated_at").asText() : "";

        AdvertisementV2 advertisementV2 = null;
        // The nested advertisementData block is bound to ApiAdvertisementV2 and mapped to the
        // domain model. If binding fails, the error is logged and advertisementV2 stays null while
        // the rest of the advert is still parsed.
        if (isNotNull(advertisementNode.get("advertisementData"))) {
            try {
                ApiAdvertisementV2 apiAdvertisementV2 = getObjectMapper().treeToValue(advertisementNode.get("advertisementData"),
                        ApiAdvertisementV2.class);
                advertisementV2 = mApiToAdvertisementV2Mapper.getValue().map(apiAdvertisementV2);
            } catch (JsonProcessingException e) {
                Logger.e(TAG, e.getLocalizedMessage(), e);
            }
        }

        // These maps default to empty HashMaps, never null, so callers can read them without null
        // checks. In contrast, files, services and credit details below stay null when their keys
        // are absent.
        Map<String, Object> data = isNotNull(advertisementNode.get(DATA_KEY)) ? parseMap(advertisementNode.get(DATA_KEY)) : new HashMap<>();
        Map<String, Object> extraData = isNotNull(advertisementNode.get("extra_data")) ? parseMap(advertisementNode.get("extra_data")) : new HashMap<>();
        Map<String, Object> systemData = isNotNull(advertisementNode.get("system_data")) ? parseMap(advertisementNode.get("system_data")) : new HashMap<>();
        Map<String, Object> serviceData = isNotNull(advertisementNode.get("service_data")) ? parseMap(advertisementNode.get("service_data")) : new HashMap<>();
        Map<String, Object> section = isNotNull(advertisementNode.get("section")) ? parseMap(advertisementNode.get("section")) : new HashMap<>();
        // The key is capitalised "Files". parseFiles accepts either an array of file objects or an
        // object keyed by file id.
        List<FileInAdv> files = isNotNull(advertisementNode.get("Files")) ? parseFiles(advertisementNode.get("Files")) : null;

        List<AdvertService> servicesList = isNotNull(advertisementNode.get("services")) ?
                parseAdvertServicesList(advertisementNode.get("services")) : null;

        List<CreditDetail> briefCreditDetails = isNotNull(advertisementNode.get("brief_credit_details")) ?
                parseCreditDetails(advertisementNode.get("brief_credit_details")) : null;

        List<CreditDetail> creditDetails = isNotNull(advertisementNode.get("credit_details")) ?
                parseCreditDetails(advertisementNode.get("credit_details")) : null;

        JsonNode creditButtonLabelNode = advertisementNode.get("credit_details_button_text");
        String creditButtonLabel = isNotNull(creditButtonLabelNode) ? creditButtonLabelNode.asText() : null;

        JsonNode ownerNode = advertisementNode.get("owner");
        // owner and inBazaar are primitives that default to false. greatPrice and hasDiscount
        // below are boxed and stay null when missing, so "unknown" stays separate from false.
        boolean owner = isNotNull(ownerNode) ? ownerNode.asBoolean() : false;

        JsonNode inBazaarNode = advertisementNode.get("inBazaar");
        boolean inBazaar = isNotNull(inBazaarNode) ? inBazaarNode.asBoolean() : false;

        JsonNode greatPriceNode = advertisementNode.get("greatPrice");
        Boolean greatPrice = isNotNull(greatPriceNode) ? greatPriceNode.asBoolean() : null;

        JsonNode hasDiscountNode = advertisementNode.get("hasDiscount");
        Boolean hasDiscount = isNotNull(hasDiscountNode) ? hasDiscountNode.asBoolean() : null;

        JsonNode originalPriceNode = advertisementNode.get("originalPrice");
        AdvertisementV2Price originalPrice = null;
        // The original price is bound to ApiAdvertisementV2Price, and each missing component
        // becomes -1. For example, {"price1":1000} gives price1 1000 and price2 -1. A binding
        // error is logged and leaves originalPrice null.
        if (isNotNull(originalPriceNode)) {
            try {
                ApiAdvertisementV2Price apiAdvertisementV2Price = getObjectMapper().treeToValue(originalPriceNode, ApiAdvertisementV2Price.class);
                if (apiAdvertisementV2Price != null) {
                    originalPrice = new AdvertisementV2Price(
                            apiAdvertisementV2Price.getPrice1() == null ? -1 : apiAdvertisementV2Price.getPrice1(),
                            apiAdvertisementV2Price.getPrice2() == null ? -1 : apiAdvertisementV2Price.getPrice2()
                    );
                }
            } catch (JsonProcessingException e) {
                Logger.e(TAG, e.getLocalizedMessage(), e);
            }
        }

        // The advert node's full JSON text is passed along with the parsed fields, so the raw
        // server form is kept with the model.
        return new Advertisement(id, storage, version, updatedAt, advertisementV2, data, extraData,
                systemData, serviceData, section, files, advertisementNode.toString(),
                servicesList, briefCreditDetails, creditDetails, creditButtonLabel, owner, inBazaar,
                greatPrice, hasDiscount, originalPrice);
    }

    /**
     * True only when status is present and asBoolean(false) reads it as true. Jackson treats a
     * non-zero number and the text "true" as true, so "status":1 gives true and "status":"ok"
     * gives false.
     */
    public static boolean parseStatus(JsonNode rootNode) {
        JsonNode statusNode = rootNode.get(STATUS);
        return isNotNull(statusNode) && statusNode.asBoolean(false);
    }

    public static BalanceResponse parseBalanceOperations(JsonNode rootNode) {
        // A missing or non-array "items" leaves the operations list empty instead of null.
        JsonNode itemsNode = rootNode.get("items");
        List<BalanceOperation> balanceOperations = new ArrayList<>();
        if (isNotNull(itemsNode)) {
            JsonNode operationsNode = rootNode.get("items");
            if (operationsNode.isArray()) {
                for (int i = 0; i < operationsNode.size(); i++) {
                    JsonNode subNode = operationsNode.get(i);
                    balanceOperations.add(parseBalanceOperation(subNode));
                }
            }
        }

        int limit = 0;
        // has() is also true for a JSON null value, and asInt() on a null node gives 0, so both a
        // missing key and a null value end as 0.
        if (rootNode.has("limit")) {
            limit = rootNode.get("limit").asInt();
        }

        int offset = 0;
        if (rootNode.has("offset")) {
            offset = rootNode.get("offset").asInt();
        }

        int nbTotal = 0;
        if (rootNode.has("nbTotal")) {
            nbTotal = rootNode.get("nbTotal").asInt();
        }
        return new BalanceResponse(limit, offset, nbTotal, balanceOperations);
    }

    /**
     * The id is -1 when missing or non-numeric, and advert_id is 0 when missing. amount stays
     * text, so its number format is passed on unchanged.
     */
    public static BalanceOperation parseBalanceOperation(JsonNode operationNode) {
        JsonNode operationId = operationNode.get("id");
        long id = isNotNull(operationId) ? operationId.asLong(-1) : -1;
        JsonNode signNode = operationNode.get("sign");
        // sign is true only when the value reads as exactly 1. For example, 1 gives true, while 0,
        // -1 or a missing sign give false.
        boolean sign = isNotNull(signNode) && signNode.asInt() == 1;
        JsonNode amountNode = operationNode.get("amount");
        String amount = isNotNull(amountNode) ? amountNode.asText() : "";
        JsonNode createdAtNode = operationNode.get("created_at");
        String createdAt = isNotNull(createdAtNode) ? createdAtNode.asText() : "";
        JsonNode commentNode = operationNode.get("comment");
        String comment = isNotNull(commentNode) ? commentNode.asText() : "";
        JsonNode advertIdNode = operationNode.get("advert_id");
        long advertId = isNotNull(advertIdNode) ? advertIdNode.asLong() : 0;
        JsonNode typeNode = operationNode.get("type");
        String type = isNotNull(typeNode) ? typeNode.asText() : "";

        return new BalanceOperation(id, sign, amount, createdAt, comment, advertId, type);
    }

    /**
     * Reads an array of comments; anything else gives an empty list. A missing number is 0, a
     * missing text is "" and a missing flag is false.
     */
    public static List<Comment> parseComments(JsonNode commentsNode) {
        List<Comment> comments = new ArrayList<>();
        // A missing, JSON-null or non-array node returns the empty list.
        if (!isNotNull(commentsNode) || !commentsNode.isArray()) {
            return comments;
        }
        // path() returns a missing node instead of null for an absent key, so asLong(), asText()
        // and asBoolean() produce 0, "" and false without separate checks.
        for (JsonNode commentNode : commentsNode) {
            comments.add(new Comment(
                    commentNode.path(Comment.COMMENT_ID).asLong(),
                    commentNode.path(Comment.COMMENT_OBJECT_ID).asLong(),
                    commentNode.path(Comment.COMMENT_USER_ID).asLong(),
                    commentNode.path(Comment.COMMENT_REPLY_TO).asLong(),
                    commentNode.path(Comment.COMMENT_NAME).asText(),
                    commentNode.path(Comment.COMMENT_EMAIL).asText(),
                    commentNode.path(Comment.COMMENT_CONTENT).asText(),
                    commentNode.path(Comment.COMMENT_CREATED_AT).asText(),
                    commentNode.path(Comment.COMMENT_STATUS).asText(),
                    commentNode.path(Comment.COMMENT_IS_OWNER).asBoolean(),
                    commentNode.path(Comment.COMMENT_IS_VISIBLE).asBoolean()
            ));
        }
        return comments;
    }

    /**
     * Accepts two shapes. An array is parsed element by element, each element using its own "id".
     * An object is read as id-keyed entries, so {"17":{...}} gives file 17. Object keys must be
     * decimal ids, because Long.parseLong throws otherwise. In both shapes, reading stops after
     * 500 entries.
     */
    private static List<FileInAdv> parseFiles(JsonNode filesArray) {
        List<FileInAdv> files = new ArrayList<>(filesArray.size());
        int i = 0;
        if (filesArray.isArray()) {
            for (JsonNode fileNode : filesArray) {
                FileInAdv file = parseFile(fileNode);
                files.add(file);
                i++;
                // The counter is checked after each add, so at most 500 files are returned,
                // however many the server sends.
                if (i == 500) break;
            }
        } else {
            if (filesArray.isObject()) {
                Iterator<Map.Entry<String, JsonNode>> it = filesArray.fields();
                Map.Entry<String, JsonNode> entry;
                while (it.hasNext()) {
                    entry = it.next();
                    long id = Long.parseLong(entry.getKey());
                    FileInAdv file = parseFile(entry.getValue(), id);
                    files.add(file);
                    i++;
                    if (i == 500) break;
                }
            }
        }
        return files;
    }

    /**
     * Returns null when the element has no id or a JSON-null id. Otherwise it delegates with that
     * id.
     */
    private static FileInAdv parseFile(JsonNode fileNode) {
        JsonNode idNode = fileNode.get("id");
        FileInAdv fileInAdv = null;
        if (isNotNull(idNode)) {
            fileInAdv = parseFile(fileNode, idNode.asLong());
        }
        return fileInAdv;
    }

    /**
     * Reads the common file fields. Only a mime-type starting with "image/" is handed to
     * parsePhoto, which reads these fields again and adds the dimensions. For example,
     * "image/jpeg" gives a Photo, while "application/pdf" or a missing type (read as "") gives a
     * plain FileInAdv.
     */
    private static FileInAdv parseFile(JsonNode fileNode, long id) {
        JsonNode mimeTypeNode = fileNode.get("mime-type");
        String mimeType = isNotNull(mimeTypeNode) ? mimeTypeNode.asText() : "";
        JsonNode pathNode = fileNode.get("path");
        String path = isNotNull(pathNode) ? pathNode.asText() : "";
        JsonNode sizeNode = fileNode.get("size");
        long size = isNotNull(sizeNode) ? sizeNode.asLong() : 0;

        if (!mimeType.startsWith("image/")) {
            return new FileInAdv(id, mimeType, path, size);
        }

        return parsePhoto(fileNode, id);
    }

    /**
     * A non-array node gives an empty list, and JSON-null elements are skipped, so each entry
     * comes from a real object.
     */
    protected static List<AdvertService> parseAdvertServicesList(JsonNode arrayNode) {
        if (!arrayNode.isArray()) {
            return new ArrayList<>();
        }

        List<AdvertService> services = new ArrayList<>(arrayNode.size());
        for (JsonNode subNode : arrayNode) {
            if (isNotNull(subNode)) {
                AdvertService creditDetail = parseAdvertService(subNode);
                services.add(creditDetail);
            }
        }

        return services;

    }

    /**
     * The name defaults to "", and the title defaults to a label with all three languages empty.
     * order and price are -1 when missing.
     */
    private static AdvertService parseAdvertService(JsonNode advertServiceNode) {
        String name = isNotNull(advertServiceNode.get("name")) ? advertServiceNode.get("name").asText() : "";
        AdvertServiceTranslatableLabel title = new AdvertServiceTranslatableLabel("", "", "");
        if (isNotNull(advertServiceNode.get("title_localized"))) {
            title = parseAdvertServiceTitlesLocalized(advertServiceNode.get("title_localized"));
        }
        int order = isNotNull(advertServiceNode.get("order")) ? advertServiceNode.get("order").asInt() : -1;
        int price = isNotNull(advertServiceNode.get("price")) ? advertServiceNode.get("price").asInt() : -1;

        return new AdvertService(name, title, order, price);
    }

    /**
     * Each of the three language texts falls back to "" on its own, so a partial translation keeps
     * the languages that are present.
     */
    private static AdvertServiceTranslatableLabel parseAdvertServiceTitlesLocalized(JsonNode titleNode) {
        String uz = isNotNull(titleNode.get("uz")) ? titleNode.get("uz").asText() : "";
        String ru = isNotNull(titleNode.get("ru")) ? titleNode.get("ru").asText() : "";
        String en = isNotNull(titleNode.get("en")) ? titleNode.get("en").asText() : "";
        return new AdvertServiceTranslatableLabel(uz, ru, en);
    }

    /**
     * Width and height are 0 when missing, as is size. The mime type and path default to "".
     */
    private static Photo parsePhoto(JsonNode photoNode, long id) {
        JsonNode mimeTypeNode = photoNode.get("mime-type");
        String mimeType = isNotNull(mimeTypeNode) ? mimeTypeNode.asText() : "";
        JsonNode pathNode = photoNode.get("path");
        String path = isNotNull(pathNode) ? pathNode.asText() : "";
        JsonNode sizeNode = photoNode.get("size");
        long size = isNotNull(sizeNode) ? sizeNode.asLong() : 0;
        JsonNode widthNode = photoNode.get("width");
        long width = isNotNull(widthNode) ? widthNode.asLong() : 0;
        JsonNode heightNode = photoNode.get("height");
        long height = isNotNull(heightNode) ? heightNode.asLong() : 0;

        return new Photo(id, mimeType, path, size, width, height);
    }

    /**
     * Visits Counter.Status values in declaration order and looks each one up by its lowercased
     * name. A counter is added only when its key is present, except that LIVE is always added,
     * with 0 when missing.
     */
    public static List<Counter> parseCounters(JsonNode counter) {
        List<Counter> counters;
        Counter.Status[] statuses = Counter.Status.values();
        counters = new ArrayList<>(statuses.length);
        for (Counter.Status status : statuses) {
            JsonNode valueNode = counter.get(status.nameLowerCased());
            long value = isNotNull(valueNode) ? valueNode.asLong(DEFAULT_COUNT) : DEFAULT_COUNT;
            // When DELETE reads as 0, whether missing or zero, the loop ends. No counter is added
            // for DELETE, and statuses declared after it are not read. For example, "delete":0
            // cuts the list there, while "delete":3 adds DELETE 3 and continues.
            if (status.equals(Counter.Status.DELETE) && value == DEFAULT_COUNT) break;
            if (isNotNull(valueNode) || Counter.Status.LIVE.equals(status)) {
                counters.add(new Counter(status, value));
            }
        }
        return counters;
    }

    /**
     * Maps each advert id key to a version. Both must read as decimal longs. An entry that fails
     * is logged and skipped, and the other entries are kept.
     */
    public static LongSparseArray<Long> parseAdvertsVersions(JsonNode advertising) {
        LongSparseArray<Long> map = new LongSparseArray<>();
        Iterator<Map.Entry<String, JsonNode>> it = advertising.fields();
        while (it.hasNext()) {
            Map.Entry entry = it.next();
            Object symbol = entry;
            long advertId;
            try {
                advertId = Long.parseLong((String) entry.getKey());
                // The version is parsed from the node's JSON text. A numeric 3 gives "3" and
                // parses, but a textual "3" gives the text with its quotes, so the entry is
                // skipped.
                long version = Long.valueOf("" + entry.getValue());
                map.put(advertId, version);
            } catch (NumberFormatException e) {
                Logger.e(TAG, "Error parsing advert id and version " + symbol, e);
            }
        }
        return map;
    }

    /**
     * id and projectId are -1 when missing, and projectId comes from "localProjectId". balance
     * defaults to 0, texts default to "", and additionalInfo defaults to an empty builder result.
     */
    public static User parseUser(JsonNode userNode) {
        int id = isNotNull(userNode.get("id")) ? userNode.get("id").asInt() : -1;
        int projectId = isNotNull(userNode.get("localProjectId")) ? userNode.get("localProjectId").asInt() : -1;
        String name = isNotNull(userNode.get("name")) ? userNode.get("name").asText() : "";
        String regionId = isNotNull(userNode.get("regionId")) ? userNode.get("regionId").asText() : "";
        String region = isNotNull(userNode.get("region")) ? userNode.get("region").asText() : "";
        boolean isActivated = isNotNull(userNode.get("isActivated")) ? userNode.get("isActivated").asBoolean() : false;
        String createdAt = isNotNull(userNode.get("createdAt")) ? userNode.get("createdAt").asText() : "";
        String email = isNotNull(userNode.get("email")) ? userNode.get("email").asText() : "";
        int balance = isNotNull(userNode.get("balance")) ? userNode.get("balance").asInt() : 0;
        AdditionalInfo additionalInfo = isNotNull(userNode.get("additionalInfo"))
                ? parseAdditionalInfo(userNode.get("additionalInfo"))
                : new AdditionalInfo.Builder().build();

        User.Builder userBuilder = new User.Builder(id, projectId);
        userBuilder.setActivated(isActivated);
        userBuilder.setCreatedAt(createdAt);
        userBuilder.setUsername(name);
        userBuilder.setRegion(region);
        userBuilder.setRegionId(regionId);
        userBuilder.setEmail(email);
        userBuilder.setBalance(balance);
        userBuilder.setAdditionalInfo(additionalInfo);

        return userBuilder.build();
    }

    private static AdditionalInfo parseAdditionalInfo(JsonNode additionalInfoNode) {
        Map<String, Object> values;
        AdditionalInfo.Builder builder = new AdditionalInfo.Builder();
        // Jackson converts the node into a Map of plain Java values such as String, Boolean,
        // Integer, Map and List. Each getValue call below then keeps a value only when it has the
        // expected type.
        values = getObjectMapper().convertValue(additionalInfoNode, Map.class);
        builder.setCreatedAt(getValue(String.class, "created_at", "", values));
        builder.setAddress(getValue(String.class, "address", "", values));
        builder.setAlias(getValue(String.class, "alias", "", values));
        builder.setBiography(getValue(String.class, "biography", "", values));
        // Only a real JSON boolean is kept here. For example, "isDisabled":1 is an Integer, not a
        // Boolean, so the result is false.
        builder.setDisabled(getValue(Boolean.class, "isDisabled", false, values));
        builder.setGender(getValue(String.class, "gender", "", values));
        builder.setMapLatitude(getValue(String.class, "map_latitude", "", values));
        builder.setMapLongitude(getValue(String.class, "map_longitude", "", values));
        builder.setMapZoom(getValue(String.class, "map_zoom", "", values));
        builder.setBiography(getValue(String.class, "biography", "", values));
        builder.setName(getValue(String.class, "name", "", values));
        builder.setProfileLink(getValue(String.class, "profileLink", "", values));
        builder.setProfileLogo(getValue(String.class, "profileLogo", "", values));
        builder.setWhatsapp(getValue(String.class, "whatsapp-phones", "", values));
        builder.setViberPhones(getValue(String.class, "viber-phones", "", values));
        builder.setPhones(getValue(String.class, "phones", "", values));
        builder.setWebsite(getValue(String.class, "website", "", values));
        builder.setSkype(getValue(String.class, "skype", "", values));
        builder.setFacebook(getValue(String.class, "facebook", "", values));
        builder.setVkontakte(getValue(String.class, "vk", "", values));
        builder.setMailruAgent(getValue(String.class, "mailru-agent", "", values));
        builder.setIcq(getValue(String.class, "icq", "", values));
        // The rate must be a JSON string. A numeric "rate":4 arrives as an Integer, fails the
        // String check and becomes "".
        builder.setRate(getValue(String.class, "rate", "", values));
        builder.setRateCount(getValue(String.class, "rate_count", "", values));

        return builder.build();
    }

    /**
     * An array gives one User per element in order. Any other node is treated as one user and
     * gives a one-element list.
     */
    public static List<User> parseUsers(JsonNode usersArrayNode) {
        List<User> users = new ArrayList<>();
        if (usersArrayNode.isArray()) {
            Iterator<JsonNode> iterator = usersArrayNode.elements();
            while (iterator.hasNext()) {
                JsonNode node = iterator.next();
                User user = parseUser(node);
                users.add(user);
            }
        } else {
            User user = parseUser(usersArrayNode);
            users.add(user);
        }

        return users;
    }

    public static List<PaymentMethod> parsePaymentMethods(JsonNode paymentMethodsArrayNode) {
        // The result stays null, not an empty list, when the node is not an array, so callers must
        // check for null.
        List<PaymentMethod> list = null;
        if (paymentMethodsArrayNode.isArray()) {
            PaymentMethod.Builder paymentKoodBuilder;
            list = new ArrayList<>(paymentMethodsArrayNode.size());
            for (int i = 0; i < paymentMethodsArrayNode.size(); i++) {
                JsonNode node = paymentMethodsArrayNode.get(i);
                // A new builder is made for each element, so no values carry over from the
                // previous payment method.
                paymentKoodBuilder = new PaymentMethod.Builder();

                String label = isNotNull(node.get("label")) ? node.get("label").asText() : "";
                String labelUz = isNotNull(node.get("label_uzb")) ? node.get("label_uzb").asText() : "";
                String labelEng = isNotNull(node.get("label_eng")) ? node.get("label_eng").asText() : "";
                String name = isNotNull(node.get("name")) ? node.get("name").asText() : "";
                String formUrl = isNotNull(node.get("formUrl")) ? node.get("formUrl").asText() : "";
                String successUrl = isNotNull(node.get("successUrl")) ? node.get("successUrl").asText() : null;
                String errorUrl = isNotNull(node.get("errorUrl")) ? node.get("errorUrl").asText() : null;
                // The price is -1 when missing or non-numeric. successUrl and errorUrl stay null
                // when absent, while the other texts default to "".
                int price = isNotNull(node.get("price")) ? node.get("price").asInt(-1) : -1;
                boolean hasAuth = isNotNull(node.get("hasAuth")) ? node.get("hasAuth").asBoolean(false) : false;

                paymentKoodBuilder.setLabel(label);
                paymentKoodBuilder.setLabelUz(labelUz);
                paymentKoodBuilder.setLabelEng(labelEng);
                paymentKoodBuilder.setName(name);
                paymentKoodBuilder.setFormUrl(formUrl);
                paymentKoodBuilder.setSuccessUrl(successUrl);
                paymentKoodBuilder.setErrorUrl(errorUrl);
                paymentKoodBuilder.setPrice(price);
                paymentKoodBuilder.setHasAuth(hasAuth);
                list.add(paymentKoodBuilder.build());
            }
        }
        return list;
    }

    /**
     * Only object nodes are converted. Arrays, scalars and JSON null give an empty map. Each value
     * goes through getRightNodeValue, so {"a":1,"b":[true]} gives a=Integer 1 and b=List [true].
     */
    protected static Map<String, Object> parseMap(JsonNode node) {
        Map<String, Object> extra;
        if (node instanceof ObjectNode) {
            extra = new HashMap<>(node.size());
            Iterator<Map.Entry<String, JsonNode>> it = node.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> entry = it.next();
                Object value = getRightNodeValue(entry.getValue());
                extra.put(entry.getKey(), value);
            }
        } else {
            extra = new HashMap<>();
        }
        return extra;
    }

    /**
     * A non-array node gives an empty list. JSON-null elements are kept as null entries, so the
     * list keeps the source length and positions.
     */
    protected static List<Object> parseArray(JsonNode node) {
        List<Object> list;
        if (!node.isArray()) {
            return new ArrayList<>();
        }

        list = new ArrayList<>(node.size());
        for (JsonNode subNode : node) {
            Object value = getRightNodeValue(subNode);
            list.add(value);
        }

        return list;

    }

    /**
     * A non-array node gives an empty list, and JSON-null elements are skipped.
     */
    protected static List<CreditDetail> parseCreditDetails(JsonNode node) {
        List<CreditDetail> list;
        if (!node.isArray()) {
            return new ArrayList<>();
        }

        list = new ArrayList<>(node.size());
        for (JsonNode subNode : node) {
            if (isNotNull(subNode)) {
                CreditDetail creditDetail = getCreditDetail(subNode);
                list.add(creditDetail);
            }
        }

        return list;

    }

    /**
     * Both title and value fall back to "" when missing or JSON null.
     */
    private static CreditDetail getCreditDetail(JsonNode node) {
        String title = isNotNull(node.get("title")) ? node.get("title").asText() : "";
        String value = isNotNull(node.get("value")) ? node.get("value").asText() : "";

        return new CreditDetail(title, value);
    }

    /**
     * Returns the stored value only when it is non-null and its runtime class can be assigned to
     * clazz. Otherwise it returns the default. For example, clazz String with a stored Boolean
     * true returns the default. The cast is unchecked, so clazz and the default value must agree
     * on T.
     */
    private static <T> T getValue(Class clazz, String key, T defaultValue, Map<String, Object> values) {
        Object object = values.get(key);
        T result = null;
        if (object != null && clazz.isAssignableFrom(object.getClass()))
            result = (T) object;
        if (object == null || result == null)
            return defaultValue;
        return result;
    }

    /**
     * Created on first use and reused for every parseValidator call.
     */
    private static ValidatorFactory getValidatorFactory() {
        if (sValidatorFactory == null) {
            sValidatorFactory = new ValidatorFactory();
        }
        return sValidatorFactory;
    }

    /**
     * Converts a node kind to a Java value: text to String, boolean to Boolean, long-sized integer
     * to Long, int-sized integer to Integer, double to Double, object to Map, array to List, and
     * JSON null to null. Any other node kind is returned as the JsonNode itself.
     */
    public static Object getRightNodeValue(JsonNode node) {
        Object object;
        if (node.isTextual()) {
            object = node.asText();
        } else if (node.isBoolean()) {
            object = node.asBoolean();
        } else if (node.isLong()) {
            object = node.asLong(-1);
        } else if (node.isInt()) {
            object = node.asInt(-1);
        } else if (node.isDouble()) {
            object = node.asDouble(-1);
        } else if (node.isObject()) {
            object = parseMap(node);
        } else if (node.isArray()) {
            object = parseArray(node);
        } else if (node.isNull()) {
            object = null;
        } else {
            object = node;
        }
        return object;
    }

    /**
     * False both for a key missing from its parent (Java null) and for an explicit JSON null, so
     * the two cases share the same default.
     */
    public static boolean isNotNull(JsonNode node) {
        return node != null && !node.isNull();
    }

    /**
     * Builds a map from each key under "data" to its view counts. A missing or JSON-null "data"
     * gives an empty map.
     */
    public static NbViewsResponse parseNbViewsData(JsonNode response) {
        Map<String, NbViewsItem> map = new HashMap<>();
        if (response.hasNonNull(DATA_KEY)) {
            JsonNode dataNode = response.get(DATA_KEY);
            map = new HashMap<>(dataNode.size());
            Iterator<Map.Entry<String, JsonNode>> fields = dataNode.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> entry = fields.next();
                NbViewsItem nbViewsItem = parseNbViewsItem(entry.getValue());
                map.put(entry.getKey(), nbViewsItem);
            }
        }
        return new NbViewsResponse(map);
    }

    /**
     * Each item is expected to contain both nb_views and nb_phone_views. A value that cannot be
     * read as a number becomes 0.
     */
    private static NbViewsItem parseNbViewsItem(JsonNode jsonNode) {
        return new NbViewsItem(
                jsonNode.get(NB_VIEWS_KEY).asLong(0),
                jsonNode.get(NB_PHONE_VIEWS_KEY).asLong(0)
        );
    }

    /**
     * Elements without a non-null "format" are skipped, and a non-array root gives an empty list.
     */
    public static List<Mask> parseMasks(JsonNode rootNode) {
        List<Mask> masks = new ArrayList<>();
        if (rootNode.isArray()) {
            for (JsonNode node : rootNode) {
                JsonNode formatField = node.get("format");
                if (isNotNull(formatField)) {
                    Mask mask = new Mask(formatField.asText());
                    masks.add(mask);
                }
            }
        }
        return masks;
    }

    private static Map<String, Object> convertJsonStringToMap(JsonNode analyticsNode) {

        // Writes the node back to JSON text and reads it into a Map with a new mapper that uses
        // default settings. Any failure, for example analytics being an array such as [1,2], gives
        // an empty map.
        String analyticsAsString = String.valueOf(analyticsNode);
        Map<String, Object> theMap = new HashMap<>();
        try {
            ObjectMapper mapper = new ObjectMapper();
            theMap = mapper.readValue(analyticsAsString, new TypeReference<Map<String, Object>>() {
            });
        } catch (Exception e) {
            // fall back to an empty map
            theMap = new HashMap<>();
        }
        return theMap;
    }
}
