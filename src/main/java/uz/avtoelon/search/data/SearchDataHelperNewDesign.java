/*
 * Builds the parameter list for a category's search form and registers, for parameters that need
 * it, a HardcodedDescriptor in the adapter's static sHardcodedDescriptors map. getSearchDataParams
 * walks the category's original parameters in order, drops those marked Remove, adjusts a few, and
 * inserts extra ones right after their source: fetched dependents, a find-in-text checkbox and
 * sometimes a car generation select. The make… helpers build descriptors chained through their
 * parent field, such as make to model to complectation or generation, and region to city. They
 * find existing links through findHardcodedDescriptor and register any they create.
 * sHardcodedDescriptors is static, so descriptors from earlier helpers stay visible to later ones.
 */
package uz.avtoelon.search.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.HtmlValuesDescriptor;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.api.models.validators.NumberMinValidator;
import kz.albevo.sdk.api.models.validators.Validator;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.data.HardcodedDescriptor;
import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.data.QueryOp;
import uz.avtoelon.database.AvtoelonDatabaseManager;
import uz.avtoelon.search.adapter.SearchDataAdapterNewDesign;
import uz.avtoelon.util.AppUtils;

/**
 * The constructor only stores its inputs; all work happens in getSearchDataParams, which appends
 * to mSearchParams and never clears it, so a second call on the same helper appends a second full
 * set of parameters.
 */
public class SearchDataHelperNewDesign {

    static final String HARDCODED_PARAMETER_TEXT = "text";
    static final String HARDCODED_PARAMETER_PRICE_CURRENCY = "price.currency";
    private static final String HARDCODED_PARAMETER_FIND_IN_TEXT = "find-in-text";
    private static final String HARDCODED_PARAMETER_PRICE_USER = "price-user";
    private static final String HARDCODED_PARAMETER_RENT = "rent";
    public static final String HARDCODED_PARAMETER_CAR_MAKE = "auto.car.mm";
    private static final String HARDCODED_PARAMETER_CAR_MULTIPLE = "auto.car.mm.multiple";
    private static final String HARDCODED_PARAMETER_CAR_GENERATION = "auto.car.mm.multiple.generation.notidentical";
    public static final String HARDCODED_PARAMETER_CAR_MODEL = "auto.cat.mm";
    public static final String HARDCODED_PARAMETER_CAR_COMPLECTATION = "auto.car.complectation";
    private static final String HARDCODED_PARAMETER_SPECIAL_MAKE = "special.make.m";
    private static final String HARDCODED_PARAMETER_AUTO_CONDITION = "auto.condition";
    private static final String HARDCODED_PARAMETER_SPARE_SPECIAL_MAKE = "spare.special.make";
    static final String HARDCODED_PARAMETER_AUTO_RUN = "auto.run";
    private static final String HARDCODED_PARAMETER_MOTO_MAKE = "auto.moto.make";
    private static final String HARDCODED_PARAMETER_TRUCK_MAKE = "auto.truck.make";
    private static final String HARDCODED_PARAMETER_BUS_MAKE = "auto.bus.make";
    private static final String HARDCODED_PARAMETER_SPEC_MAKE = "auto.spec.make";

    public static final String HARDCODED_PARAMETER_REGION = "region.list";
    public static final String HARDCODED_PARAMETER_REGION_CITY = "region";
    private static final String HARDCODED_PARAMETER_MULTIPLE_SELECT = "multiple.select";
    /**
     * Compared with Category.getId() in the complectation descriptor: in this category a model's
     * complectations are looked up only when the selected model value reports isLocalProduced().
     */
    private static final long USED_CAR_CATEGORY_ID = 2;
    private static final String HARDCODED_CATEGORY_USED_CAR = "auto.car";
    private static final String HARDCODED_CATEGORY_SPARE_PARTS = "spare.parts";
    private static final String HARDCODED_CATEGORY_SPARE_SHOP_PARTS = "shop.spare.parts";
    /**
     * Maps a parameter name to the view type the adapter uses for it. getSearchDataParams reads
     * only the Remove entries; names missing from the map get null, which is never Remove, so such
     * parameters are kept.
     */
    public static final Map<String, SearchDataAdapterNewDesign.ViewType> sHardcodedParams = new HashMap<String, SearchDataAdapterNewDesign.ViewType>() {{
        put(HARDCODED_PARAMETER_PRICE_CURRENCY,     SearchDataAdapterNewDesign.ViewType.Hide);
        put(HARDCODED_PARAMETER_RENT,               SearchDataAdapterNewDesign.ViewType.CheckboxRight);
        put(HARDCODED_PARAMETER_AUTO_RUN,           SearchDataAdapterNewDesign.ViewType.Input);
        put(HARDCODED_PARAMETER_FIND_IN_TEXT,       SearchDataAdapterNewDesign.ViewType.CheckboxLeft);
        put("auto.car.grbody",                      SearchDataAdapterNewDesign.ViewType.GrBody);
        put(HARDCODED_PARAMETER_PRICE_USER,         SearchDataAdapterNewDesign.ViewType.Price);
        put("auto.car.kaspi_state",                 SearchDataAdapterNewDesign.ViewType.CheckboxRight);

        put("auto-car-checked_state",               SearchDataAdapterNewDesign.ViewType.CheckboxRight);
        put("auto-car-checked_state_float",         SearchDataAdapterNewDesign.ViewType.CheckboxRight);

        // fields not supported by new design
        put("price",                                SearchDataAdapterNewDesign.ViewType.Remove);
        put("has_change",                           SearchDataAdapterNewDesign.ViewType.Remove);
        put("spare.oil.make",                       SearchDataAdapterNewDesign.ViewType.Remove);
        put("spare.belt.make",                      SearchDataAdapterNewDesign.ViewType.Remove);
        put(HARDCODED_PARAMETER_AUTO_CONDITION,     SearchDataAdapterNewDesign.ViewType.Remove);

        put(HARDCODED_PARAMETER_CAR_MAKE,           SearchDataAdapterNewDesign.ViewType.SelectDependentTriple);
        put(HARDCODED_PARAMETER_SPECIAL_MAKE,       SearchDataAdapterNewDesign.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_SPARE_SPECIAL_MAKE, SearchDataAdapterNewDesign.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_MOTO_MAKE,          SearchDataAdapterNewDesign.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_TRUCK_MAKE,         SearchDataAdapterNewDesign.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_BUS_MAKE,           SearchDataAdapterNewDesign.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_SPEC_MAKE,          SearchDataAdapterNewDesign.ViewType.SelectDependent);

        // hardcoded parameters
        put(HARDCODED_PARAMETER_CAR_MODEL,          SearchDataAdapterNewDesign.ViewType.Hide);
        put(HARDCODED_PARAMETER_CAR_COMPLECTATION,  SearchDataAdapterNewDesign.ViewType.Hide);

        put(HARDCODED_PARAMETER_REGION,             SearchDataAdapterNewDesign.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_REGION_CITY,        SearchDataAdapterNewDesign.ViewType.Hide);
        put(HARDCODED_PARAMETER_CAR_GENERATION,     SearchDataAdapterNewDesign.ViewType.Hide);
    }};

    /**
     * Category name to the string handed to makeOnlyInTitleHardcodedDescriptor. A category's
     * presence here is what makes getSearchDataParams add the find-in-text checkbox after its
     * "text" parameter; categories not listed get no checkbox.
     */
    static final Map<String, String> sHardcodedCategories = new HashMap<String, String>() {{
        put("spare.parts",         "data.spare.name");
        put("shop.spare.parts",    "data.shop.name");
        put("shop.spare.tire",     "data.shop.name");
        put("spare.wheel.tire",    "data.title");
        put("spare.wheel.disc",    "data.title");
        put("spare.accessory.main","data.title");
        put("spare.consumables",   "data.title");
        put("spare.carsforparts",  "data.title");
    }};

    private Category mCategory;
    /**
     * Shallow copy of the constructor's list; the helpers search it by name for make, model and
     * region parameters that are not yet registered.
     */
    private List<Parameter> mOriginalData;
    /**
     * Output of getSearchDataParams, also appended to by helpers that fetch missing parents;
     * dependent descriptors look up entries here by name to update their ids.
     */
    private List<Parameter> mSearchParams;
    /**
     * City values grouped by their getAdditional() string, filled by makeCityHardcodedDescriptor
     * and read later by the city descriptor's getDescriptor.
     */
    private Map<String, List<HtmlValue>> mRegions;
    private ResourceManager mResourceManager;

    public SearchDataHelperNewDesign(Category category, List<Parameter> data) {
        mResourceManager = KoinJavaComponent.get(ResourceManager.class);

        mCategory = category;
        // Copying means later changes to the caller's list do not affect the iteration in
        // getSearchDataParams.
        mOriginalData = new ArrayList<>(data);
        mSearchParams = new ArrayList<>();
        mRegions = new HashMap<>();
    }

    /**
     * Makes one pass over mOriginalData. Each parameter is copied, filtered or adjusted and
     * appended, followed by any generated companions, and then given a descriptor if none is
     * registered under its name. Companions thus sit directly after their source: for example a
     * make, then its fetched model, then a generation select for spare.parts.
     */
    public List<Parameter> getSearchDataParams(){

        String categoryName = mCategory.getName();
        int paramsCount = mOriginalData.size();
        for (int i = 0; i < paramsCount; i++) {
            // Each original is wrapped in a new Parameter before validators, labels or ids are
            // changed on it.
            Parameter parameter = new Parameter(mOriginalData.get(i));
            String parameterName = parameter.getName();

            /**
             * Удаляем параметры, не поддерживаемые в новом поиске
             * (кроме состояния авто в категориях "auto.newcar" и "auto.car")
             **/
            if (sHardcodedParams.get(parameterName) == SearchDataAdapterNewDesign.ViewType.Remove) {
                // auto.condition is the only Remove entry kept, and only for the auto.newcar and
                // auto.car categories; every other Remove entry is skipped before it reaches
                // mSearchParams or the descriptor map.
                if ((HARDCODED_PARAMETER_AUTO_CONDITION.equals(parameterName) && ("auto.newcar".equals(categoryName) || "auto.car".equals(categoryName)))) {
                    // don't remove
                } else {
                    continue;
                }
            } else {
                HtmlValuesDescriptor descriptor = parameter.getHtmlValuesDescriptor();
                // Only free-input parameters qualify here; RADIO and CHECKBOXGROUP inputs and
                // parameters without a descriptor are left untouched.
                if (descriptor != null && descriptor.getElement() == HtmlValuesDescriptor.ElementType.INPUT && descriptor.getType() != HtmlValuesDescriptor.ValueType.RADIO && descriptor.getType() != HtmlValuesDescriptor.ValueType.CHECKBOXGROUP) {
                    if ("auto.newcar".equals(categoryName)) {
                        // CHANGE values for NUMBER_MIN validator
                        if (parameter.getName().equals("year")) {
                            // The validator list is copied, edited, and set back whole, rather
                            // than changed in place through getValidators().
                            ArrayList<Validator> validatorList = new ArrayList<>(parameter.getValidators());

                            for (int j = 0; j < validatorList.size(); j++) {
                                Validator validator = validatorList.get(j);
                                if (validator.getClass().equals(NumberMinValidator.class)) {
                                    Calendar calendar = Calendar.getInstance();

                                    // Each NumberMinValidator (matched by exact class, not
                                    // subclasses) becomes one whose minimum is the current
                                    // calendar year minus two, so the year filter for new cars
                                    // starts two years back from today.
                                    validatorList.set(j, new NumberMinValidator(calendar.get(Calendar.YEAR) - 2));
                                }
                            }
                            parameter.setValidators(validatorList);
                        }
                    }
                }
            }

            // Added before its dependent and its find-in-text companion, so those land right after
            // it in the result.
            mSearchParams.add(parameter);

            // The dependent is fetched for the parameter's first value key only; with no values,
            // or a null answer from the API client, nothing is added and only the final
            // registration step below runs.
            if (parameter.hasDependents() == true) {
                List<HtmlValue> values = parameter.getHtmlValues();
                Parameter dependent = (values != null && values.size() > 0) ?
                        AvtoelonApiClient.getInstance().getDependentParameter(parameter.getId(), values.get(0).getKey()) :
                        null;
                // Like the originals, the dependent is wrapped in a new Parameter before its label
                // is set.
                dependent = (dependent != null) ? new Parameter(dependent) : null;
                if (dependent != null) {
                    mSearchParams.add(dependent);
                    // The parent descriptor may already be registered under its own name or
                    // reachable as the parent of another entry; when it is not, a new one is built
                    // below and linked only through the dependent's descriptor.
                    HardcodedDescriptor parentDescriptor = findHardcodedDescriptor(parameterName);
                    HardcodedDescriptor descriptor;
                    if (HARDCODED_PARAMETER_CAR_MAKE.equals(parameterName)) {
                        dependent.setLabel(mResourceManager.getString(R.string.hardcoded_parameter_car_model));
                        String noneLabel = mResourceManager.getString(R.string.hardcoded_parameter_car_model_empty_value);
                        // For a car make the parent gets the make descriptor, which filters makes
                        // for auto.newcar and emits the make query op.
                        if (parentDescriptor == null) {
                            parentDescriptor = makeAutoCarMakeHardcodedDescriptor(parameter);
                        }
                        descriptor = makeDependentHardcodedDescriptor(dependent, noneLabel, parentDescriptor);

                        // add generation parameter
                        if ("spare.parts".equals(categoryName)) {
                            parentDescriptor = makeAutoCarGenerationHardcodedDescriptor(descriptor);
                            SearchDataAdapterNewDesign.sHardcodedDescriptors.put(parentDescriptor.parameterName, parentDescriptor);
                        }
                    } else {
                        // Non-car dependents get a generic "Выберите <form label>" empty label and
                        // a parent descriptor with no overrides.
                        String noneLabel = "Выберите " + dependent.getFormLabel();
                        if (parentDescriptor == null) {
                            parentDescriptor = new HardcodedDescriptor(parameterName, null, parameter.getHtmlValuesDescriptor(), null) {
                            };
                        }
                        descriptor = makeDependentHardcodedDescriptor(dependent, noneLabel, parentDescriptor);
                    }
                    // Registered under the dependent's name. The parent descriptor is not put in
                    // the map here, but the final step finds it through this entry's parent link
                    // and stores that same instance under the parent's name.
                    SearchDataAdapterNewDesign.sHardcodedDescriptors.put(dependent.getName(), descriptor);
                }
            }

            // When the category is listed in sHardcodedCategories, a synthetic find-in-text
            // checkbox is inserted right after the text field.
            if (HARDCODED_PARAMETER_TEXT.equals(parameterName)) {
                String categoryText = sHardcodedCategories.get(categoryName);
                if (categoryText != null) {
                    HtmlValuesDescriptor descriptor = new HtmlValuesDescriptor(HtmlValuesDescriptor.ElementType.SELECT, HtmlValuesDescriptor.ValueType.CHECKBOX, null);
                    // A BOOLEAN parameter with ids -1, built locally rather than fetched, so the
                    // API client never sees it; the same resource string is used for both label
                    // arguments.
                    Parameter parameter2 = new Parameter(-1, -1, HARDCODED_PARAMETER_FIND_IN_TEXT, mResourceManager.getString(R.string.hardcoded_parameter_find_in_text), mResourceManager.getString(R.string.hardcoded_parameter_find_in_text), "-1", false, false, false, Parameter.ParameterType.BOOLEAN, null, descriptor);
                    mSearchParams.add(parameter2);
                    SearchDataAdapterNewDesign.sHardcodedDescriptors.put(parameter2.getName(), makeOnlyInTitleHardcodedDescriptor(parameter2, categoryText));
                }
            }

            // Parameters already handled above, such as a dependent registered on an earlier pass,
            // keep their existing descriptor.
            if (SearchDataAdapterNewDesign.sHardcodedDescriptors.get(parameterName) == null) {
                // Reusing a found descriptor keeps the parent chains intact: a make found as the
                // parent of its model's descriptor is registered as that same object, not as a
                // second copy.
                HardcodedDescriptor descriptor = findHardcodedDescriptor(parameterName);
                if (descriptor == null) {
                    descriptor = makeHardcodedDescriptor(parameter);
                }
                if (descriptor != null) {
                    SearchDataAdapterNewDesign.sHardcodedDescriptors.put(parameterName, descriptor);
                }
            }
        }

        return mSearchParams;
    }

    /**
     * Chooses a factory by exact parameter name: make, model, complectation, the two
     * multiple-select names, region, or city. Any other name gets null, and getSearchDataParams
     * then registers nothing for it.
     */
    private HardcodedDescriptor makeHardcodedDescriptor(final Parameter parameter) {
        String name = parameter.getName();
        return HARDCODED_PARAMETER_CAR_MAKE.equals(name) ?
                makeAutoCarMakeHardcodedDescriptor(parameter) :
                HARDCODED_PARAMETER_CAR_MODEL.equals(name) ?
                        makeAutoCarModelHardcodedDescriptor(parameter) :
                        HARDCODED_PARAMETER_CAR_COMPLECTATION.equals(name) ?
                                makeAutoCarComplectationHardcodedDescriptor(parameter) :
                                HARDCODED_PARAMETER_CAR_MULTIPLE.equals(name) || HARDCODED_PARAMETER_MULTIPLE_SELECT.equals(name) ?
                                        makeAutoCarMultipleHardcodedDescriptor(parameter) :
                                        HARDCODED_PARAMETER_REGION.equals(name) ?
                                                makeRegionHardcodedDescriptor(parameter) :
                                                HARDCODED_PARAMETER_REGION_CITY.equals(name) ?
                                                        makeCityHardcodedDescriptor(parameter) : null;
    }

    /**
     * Root of the car chain: no empty label and no parent. getQueryOps contributes the selected
     * make key only when save is true; without save it returns null.
     */
    private HardcodedDescriptor makeAutoCarMakeHardcodedDescriptor(Parameter parameter) {
        return new HardcodedDescriptor(parameter.getName(), null, parameter.getHtmlValuesDescriptor(), null){
            @Override
            public QueryOp[] getQueryOps(HardcodedDescriptor.HtmlValueTree tree, boolean save) {
                return (save) ? new QueryOp[]{new QueryOp(6, parameterName, tree.htmlValue.getKey())} : null;
            }

            @Override
            public HtmlValuesDescriptor getDescriptor(HardcodedDescriptor.HtmlValueTree parent) {
                // For new cars the make list is cut down to values passing AppUtils.isForNewCar;
                // if none pass, null is returned instead of an empty descriptor. Other categories
                // get the descriptor's values unchanged.
                if ("auto.newcar".equals(mCategory.getName())) {
                    List<HtmlValue> htmlValues = new ArrayList<>();
                    /* keep the htmlValues list relevant to new cars only */
                    List<HtmlValue> htmlValuesNewCarListAll = originalDescriptor.getHtmlValues();
                    int htmlValuesNewCarListAllSize = ((htmlValuesNewCarListAll != null) ? htmlValuesNewCarListAll.size() : 0);
                    for (int htmlValuesNewCarListAllIndex = 0; htmlValuesNewCarListAllIndex < htmlValuesNewCarListAllSize; htmlValuesNewCarListAllIndex++) {
                        HtmlValue htmlValue = htmlValuesNewCarListAll.get(htmlValuesNewCarListAllIndex);
                        if (AppUtils.isForNewCar(htmlValue)) {
                            htmlValues.add(htmlValue);
                        }
                    }
                    return (htmlValues.size() > 0) ?
                            new HtmlValuesDescriptor(originalDescriptor.getElement(), originalDescriptor.getType(), htmlValues) :
                            null;
                }

                return originalDescriptor;
            }
        };
    }

    /**
     * Needs a registered make descriptor as parent. If none exists, one is built from the
     * category's own make parameter or, failing that, from the API client's make parameter, which
     * is then appended to mSearchParams. Returns null only when neither source yields a make.
     */
    private HardcodedDescriptor makeAutoCarModelHardcodedDescriptor(Parameter parameter) {
        HardcodedDescriptor parent = findHardcodedDescriptor(HARDCODED_PARAMETER_CAR_MAKE);
        if (parent == null) {
            Parameter mm = null;
            for (Parameter item : mOriginalData) {
                if (HARDCODED_PARAMETER_CAR_MAKE.equals(item.getName())) {
                    mm = item;
                    break;
                }
            }
            // Only the API fallback is appended to mSearchParams; a make found in mOriginalData is
            // already in, or will be added to, the output by the main loop.
            if (mm == null) {
                mm = AvtoelonApiClient.getInstance().getParameter(HARDCODED_PARAMETER_CAR_MAKE);
                if (mm != null) {
                    mSearchParams.add(mm);
                }
            }
            if (mm != null) {
                parent = makeAutoCarMakeHardcodedDescriptor(mm);
                SearchDataAdapterNewDesign.sHardcodedDescriptors.put(mm.getName(), parent);
            }
        }
        // The model descriptor's getDescriptor fetches models from the selected make's node, and
        // its getQueryOps writes make and model keys.
        return (parent != null) ?
                makeDependentHardcodedDescriptor(parameter, mResourceManager.getString(R.string.hardcoded_parameter_car_model_empty_value), parent) :
                null;
    }

    /**
     * Builds the third level of make, model and complectation. When no model descriptor exists, it
     * builds the missing model, and a make if needed, fetching the model as the make's dependent
     * for the make's first value key. Then it builds the model descriptor through
     * makeAutoCarModelHardcodedDescriptor, which now finds the make just registered.
     */
    private HardcodedDescriptor makeAutoCarComplectationHardcodedDescriptor(Parameter parameter) {
        HardcodedDescriptor parent = findHardcodedDescriptor(HARDCODED_PARAMETER_CAR_MODEL);
        if (parent == null) {
            Parameter cat_mm = null;
            for (Parameter item : mOriginalData) {
                if (HARDCODED_PARAMETER_CAR_MODEL.equals(item.getName())) {
                    cat_mm = item;
                    break;
                }
            }
            // Reached when the category has no model parameter; a make found in mOriginalData is
            // used as is, otherwise the API client's make is appended to mSearchParams first.
            if (cat_mm == null) {
                Parameter mm = null;
                for (Parameter item : mOriginalData) {
                    if (HARDCODED_PARAMETER_CAR_MAKE.equals(item.getName())) {
                        mm = item;
                        break;
                    }
                }
                if (mm == null) {
                    mm = AvtoelonApiClient.getInstance().getParameter(HARDCODED_PARAMETER_CAR_MAKE);
                    if (mm != null) {
                        mSearchParams.add(mm);
                    }
                }
                if (mm != null) {
                    HardcodedDescriptor mmDescriptor = makeAutoCarMakeHardcodedDescriptor(mm);
                    SearchDataAdapterNewDesign.sHardcodedDescriptors.put(mm.getName(), mmDescriptor);
                    List<HtmlValue> values = mm.getHtmlValues();
                    // Same rule as in getSearchDataParams: the model is the make's dependent for
                    // the first make value, or null when the make has no values.
                    cat_mm = (values != null && values.size() > 0) ?
                            AvtoelonApiClient.getInstance().getDependentParameter(mm.getId(), values.get(0).getKey()) :
                            null;
                    if (cat_mm != null) {
                        cat_mm.setLabel(mResourceManager.getString(R.string.hardcoded_parameter_car_model));
                        mSearchParams.add(cat_mm);
                    }
                }
            }
            if (cat_mm != null) {
                parent = makeAutoCarModelHardcodedDescriptor(cat_mm);
                if (parent != null) {
                    SearchDataAdapterNewDesign.sHardcodedDescriptors.put(cat_mm.getName(), parent);
                }
            }
        }
        // Returns null whenever no model descriptor could be found or built, so the caller
        // registers nothing for the complectation.
        return (parent != null) ?
                new HardcodedDescriptor(parameter.getName(), mResourceManager.getString(R.string.hardcoded_parameter_car_complectation_empty_value), parameter.getHtmlValuesDescriptor(), parent) {
                    @Override
                    public HtmlValuesDescriptor getDescriptor(HardcodedDescriptor.HtmlValueTree parent) {
                        HtmlValuesDescriptor descriptor = null;
                        HardcodedDescriptor.HtmlValueTree model_item = parent.parent;
                        long categoryId = mCategory.getId();
                        // The argument is this level's tree node: its parent is the selected model
                        // and that node's parent the selected make. Both need values, and in the
                        // used-car category the model must also be locally produced; otherwise
                        // null is returned.
                        if (model_item != null && model_item.htmlValue != null && (model_item.htmlValue.isLocalProduced() || categoryId != USED_CAR_CATEGORY_ID) && model_item.parent != null && model_item.parent.htmlValue != null) {
                            String carName = model_item.parent.htmlValue.getKey();
                            String modelName = model_item.htmlValue.getKey();
                            // Complectations come from the local database keyed by make key and
                            // model key, not from the API client; a null result yields a null
                            // descriptor.
                            Parameter parameter = AvtoelonDatabaseManager.getInstance().getComplectationParameter(carName, modelName);
                            descriptor = (parameter != null) ? parameter.getHtmlValuesDescriptor() : null;
                        }
                        return descriptor;
                    }
                } :
                null;
    }

    /**
     * Adds a generation select under a model descriptor. The generation parameter is reused from
     * mSearchParams when present, else created as an INTEGER SELECT/ENUM with no values and
     * appended. Its values are fetched later per selected model.
     */
    private HardcodedDescriptor makeAutoCarGenerationHardcodedDescriptor(HardcodedDescriptor cat_mmDescriptor) {
        Parameter generation_parameter = null;
        for (Parameter item : mSearchParams) {
            if (HARDCODED_PARAMETER_CAR_GENERATION.equals(item.getName())) {
                generation_parameter = item;
                break;
            }
        }

        if (generation_parameter == null) {
            String generation_label;
            generation_label = mResourceManager.getString(R.string.hardcoded_parameter_car_generation);
            generation_parameter = new Parameter(-1, -1, HARDCODED_PARAMETER_CAR_GENERATION, generation_label, generation_label, "-1", false, false, false, Parameter.ParameterType.INTEGER, new ArrayList<Validator>(), new HtmlValuesDescriptor(
                    HtmlValuesDescriptor.ElementType.SELECT, HtmlValuesDescriptor.ValueType.ENUM, null));
            generation_parameter.setLabel(generation_label);
            mSearchParams.add(generation_parameter);
        }

        // The empty label reuses the complectation empty-value string.
        return new HardcodedDescriptor(generation_parameter.getName(), mResourceManager.getString(R.string.hardcoded_parameter_car_complectation_empty_value), generation_parameter.getHtmlValuesDescriptor(), cat_mmDescriptor) {
            @Override
            public QueryOp[] getQueryOps(HardcodedDescriptor.HtmlValueTree tree, boolean save) {

                // The ops go under the make's parameter name, reached as parent.parent (generation
                // to model to make), and need both the model and make nodes selected; any missing
                // link returns null.
                if (parent != null && parent.parent != null) {
                    if (tree.parent != null && tree.parent.htmlValue != null) {
                        if (tree.parent.parent != null && tree.parent.parent.htmlValue != null) {
                            String mm_parameter_name = parent.parent.parameterName;
                            // With save the ops carry the make key, the model key and this
                            // generation key; without save the generation key is left out.
                            return (save) ?
                                    new QueryOp[]{
                                            new QueryOp(9, mm_parameter_name, null),
                                            new QueryOp(6, mm_parameter_name, tree.parent.parent.htmlValue.getKey()),
                                            new QueryOp(2, mm_parameter_name, tree.parent.htmlValue.getKey()),
                                            new QueryOp(2, mm_parameter_name, tree.htmlValue.getKey())
                                    } :
                                    new QueryOp[]{
                                            new QueryOp(9, mm_parameter_name, null),
                                            new QueryOp(6, mm_parameter_name, tree.parent.parent.htmlValue.getKey()),
                                            new QueryOp(2, mm_parameter_name, tree.parent.htmlValue.getKey())
                                    };
                        }
                    }
                }
                return null;
            }

            @Override
            public HtmlValuesDescriptor getDescriptor(HardcodedDescriptor.HtmlValueTree parent) {
                // Values are loaded only once a model (parent.parent) and a make above it are both
                // selected; an empty or null answer returns null.
                if (parent.parent != null && parent.parent.htmlValue != null) {
                    if (parent.parent.parent != null && parent.parent.parent.htmlValue != null) {
                        // The model node's paramId is used because the model is a dependent
                        // parameter whose id depends on the selected make.
                        long parameterId = parent.parent.paramId;
                        String key = parent.parent.htmlValue.getKey();
                        List<HtmlValue> htmlValues = AvtoelonApiClient.getInstance().getGenerationHtmlValues(parameterId, key);
                        if (htmlValues != null && htmlValues.size() > 0) {
                            return new HtmlValuesDescriptor(originalDescriptor.getElement(), originalDescriptor.getType(), htmlValues);
                        }
                    }
                }
                return null;
            }
        };
    }

    /**
     * Handles the multiple-make parameters by giving them the API client's make values and id,
     * then building the make descriptor under this parameter's own name. When the API returns no
     * make, nothing is changed and null is returned.
     */
    private HardcodedDescriptor makeAutoCarMultipleHardcodedDescriptor(Parameter parameter) {
        Parameter mm = AvtoelonApiClient.getInstance().getParameter(HARDCODED_PARAMETER_CAR_MAKE);
        HardcodedDescriptor mmDescriptor = null;
        Parameter cat_mm = null;

        if (mm != null) {
            parameter.setHtmlValuesDescriptor(mm.getHtmlValuesDescriptor());
            parameter.setId(mm.getId());
            mmDescriptor = makeAutoCarMakeHardcodedDescriptor(parameter);

            // In shop.spare.parts no model or generation levels are added; the multiple-make
            // descriptor stands alone.
            if (!HARDCODED_CATEGORY_SPARE_SHOP_PARTS.equals(mCategory.getName())) {
                for (Parameter item : mSearchParams) {
                    if (HARDCODED_PARAMETER_CAR_MODEL.equals(item.getName())) {
                        cat_mm = item;
                        break;
                    }
                }

                if (cat_mm == null) {
                    List<HtmlValue> values = parameter.getHtmlValues();
                    if (!HARDCODED_CATEGORY_SPARE_SHOP_PARTS.equals(mCategory.getName()) && values != null && values.size() > 0) {
                        cat_mm = AvtoelonApiClient.getInstance().getDependentParameter(parameter.getId(), values.get(0).getKey());
                        if (cat_mm != null) {
                            mSearchParams.add(cat_mm);
                        }
                    }
                }
            }
        }
        // The model descriptor is parented to the multiple-make descriptor, so its query ops are
        // written under the multiple parameter's name.
        if (cat_mm != null && mmDescriptor != null) {
            cat_mm.setLabel(mResourceManager.getString(R.string.hardcoded_parameter_car_model));
            HardcodedDescriptor cat_mmDescriptor;
            cat_mmDescriptor = makeDependentHardcodedDescriptor(cat_mm, mResourceManager.getString(R.string.hardcoded_parameter_car_model_empty_value), mmDescriptor);
            SearchDataAdapterNewDesign.sHardcodedDescriptors.put(cat_mm.getName(), cat_mmDescriptor);

            // add generation parameter
            cat_mmDescriptor = makeAutoCarGenerationHardcodedDescriptor(cat_mmDescriptor);
            // Each call chains a generation level under the model and appends the generation
            // parameter to mSearchParams if it is not there yet.
            SearchDataAdapterNewDesign.sHardcodedDescriptors.put(cat_mmDescriptor.parameterName, cat_mmDescriptor);
        }

        return mmDescriptor;
    }

    /**
     * Generic child level: values are fetched from the API client for the selected parent node.
     * Only the car model emits query ops; every other dependent returns null from getQueryOps.
     */
    private HardcodedDescriptor makeDependentHardcodedDescriptor(Parameter parameter, String noneLabel, HardcodedDescriptor parent) {
        return new HardcodedDescriptor(parameter.getName(), noneLabel, parameter.getHtmlValuesDescriptor(), parent) {
            @Override
            public QueryOp[] getQueryOps(HardcodedDescriptor.HtmlValueTree tree, boolean save) {
                if (HARDCODED_PARAMETER_CAR_MODEL.equals(parameterName)) {
                    if (parent != null && tree.parent != null && tree.parent.htmlValue != null && tree.htmlValue != null) {
                        String mm_parameter_name = parent.parameterName;
                        // With save the ops carry the parent make key and this model key; without
                        // save only the make key is written.
                        return (save) ?
                                new QueryOp[]{new QueryOp(9, mm_parameter_name, null), new QueryOp(6, mm_parameter_name, tree.parent.htmlValue.getKey()), new QueryOp(2, mm_parameter_name, tree.htmlValue.getKey())} :
                                new QueryOp[]{new QueryOp(9, mm_parameter_name, null), new QueryOp(6, mm_parameter_name, tree.parent.htmlValue.getKey())};
                    }
                }
                return null;
            }

            @Override
            public HtmlValuesDescriptor getDescriptor(HardcodedDescriptor.HtmlValueTree parent) {
                HtmlValuesDescriptor descriptor = null;
                if (parent.parent != null && parent.parent.htmlValue != null) {
                    long parameterId = parent.parent.paramId;
                    String key = parent.parent.htmlValue.getKey();
                    // The dependent is fetched per parent selection, so changing the make reloads
                    // the model list.
                    Parameter copy = AvtoelonApiClient.getInstance().getDependentParameter(parameterId, key);
                    if (copy != null) {
                        /* needed to retain parameterId found as the parameter is dependent */
                        Parameter parameter = null;
                        // Copies the fetched id onto the same-named entry in mSearchParams, since
                        // the dependent's id varies with the parent value; the match is by name
                        // and stops at the first hit.
                        for (Parameter parameterTemp : mSearchParams) {
                            if (parameterTemp.getName().equals(copy.getName())) {
                                parameter = parameterTemp;
                                break;
                            }
                        }
                        if (parameter != null) {
                            parameter.setId(copy.getId());
                        }

                        // For new-car models the values are filtered with AppUtils.isForNewCar. If
                        // none pass, the descriptor stays null rather than falling back to the
                        // unfiltered list.
                        if (HARDCODED_PARAMETER_CAR_MODEL.equals(parameterName) && "auto.newcar".equals(mCategory.getName())) {
                            List<HtmlValue> htmlValues = new ArrayList<>();
                            /* keep the htmlValues list relevant to new cars only */
                            List<HtmlValue> htmlValuesNewCarListAll = copy.getHtmlValues();
                            int htmlValuesNewCarListAllSize = ((htmlValuesNewCarListAll != null) ? htmlValuesNewCarListAll.size() : 0);
                            for (int htmlValuesNewCarListAllIndex = 0; htmlValuesNewCarListAllIndex < htmlValuesNewCarListAllSize; htmlValuesNewCarListAllIndex++) {
                                HtmlValue htmlValue = htmlValuesNewCarListAll.get(htmlValuesNewCarListAllIndex);
                                if (AppUtils.isForNewCar(htmlValue)) {
                                    htmlValues.add(htmlValue);
                                }
                            }

                            HtmlValuesDescriptor htmlValuesDescriptor = copy.getHtmlValuesDescriptor();
                            descriptor = (htmlValues.size() > 0) ?
                                    new HtmlValuesDescriptor(htmlValuesDescriptor.getElement(), htmlValuesDescriptor.getType(), htmlValues) :
                                    descriptor;
                        } else {
                            descriptor = copy.getHtmlValuesDescriptor();
                        }
                    }
                }

                return descriptor;
            }
        };
    }

    /**
     * Region root: no empty label, no parent and no overrides, so it shows the parameter's own
     * values.
     */
    private HardcodedDescriptor makeRegionHardcodedDescriptor(Parameter parameter) {
        return new HardcodedDescriptor(parameter.getName(), null, parameter.getHtmlValuesDescriptor(), null) {
        };
    }

    /**
     * The city descriptor is parented to the region descriptor, which is built from mOriginalData
     * when not registered. Only when a region parent exists are the city values grouped into
     * mRegions by getAdditional().
     */
    private HardcodedDescriptor makeCityHardcodedDescriptor(Parameter parameter) {
        HardcodedDescriptor parent = findHardcodedDescriptor(HARDCODED_PARAMETER_REGION);
        if (parent == null) {
            Parameter mm = null;
            for (Parameter item : mOriginalData) {
                if (HARDCODED_PARAMETER_REGION.equals(item.getName())) {
                    mm = item;
                    break;
                }
            }
            if (mm != null) {
                parent = makeRegionHardcodedDescriptor(mm);
                SearchDataAdapterNewDesign.sHardcodedDescriptors.put(mm.getName(), parent);
            }
        }
        if (parent != null) {
            List<HtmlValue> values = parameter.getHtmlValues();
            if (values != null) {
                // A fresh map replaces the old one; the anonymous descriptor below reads the
                // mRegions field at call time, so it always sees the latest grouping.
                mRegions = new HashMap<>();
                for (HtmlValue htmlValue : values) {
                    String key = htmlValue.getAdditional();
                    List<HtmlValue> items = mRegions.get(key);
                    if (items == null) {
                        items = new ArrayList<>();
                        mRegions.put(key, items);
                    }
                    items.add(htmlValue);
                }
            }
        }

        // Built even when no region parent was found; mRegions then keeps its previous contents.
        return new HardcodedDescriptor(parameter.getName(), mResourceManager.getString(R.string.hardcoded_parameter_region_city_empty_value), parameter.getHtmlValuesDescriptor(), parent) {
            @Override
            public HtmlValuesDescriptor getDescriptor(HardcodedDescriptor.HtmlValueTree parent) {
                // When nothing was grouped, all cities are shown unfiltered.
                if (mRegions.isEmpty()) {
                    return originalDescriptor;
                }
                if (parent.parent != null && parent.parent.htmlValue != null) {
                    // The list is looked up by the selected region's getValue(). For example,
                    // cities whose additional values are A, A and B group as A to two items and B
                    // to one, so a region with value B gets one city. A value with no group yields
                    // a descriptor with a null list.
                    String additional = parent.parent.htmlValue.getValue();
                    return new HtmlValuesDescriptor(originalDescriptor.getElement(), originalDescriptor.getType(), mRegions.get(additional));
                }
                return null;
            }
        };
    }

    /**
     * Descriptor for the synthetic find-in-text checkbox. It has no values and no parent, and both
     * branches of getQueryOps return a single op flagged with -1 and true.
     */
    private HardcodedDescriptor makeOnlyInTitleHardcodedDescriptor(Parameter parameter, final String savedCategories) {
        return new HardcodedDescriptor(parameter.getName(), null, null, null){
            @Override
            public QueryOp[] getQueryOps(HardcodedDescriptor.HtmlValueTree tree, boolean save) {
                if (save) {
                    // добавляем значение только в случае если на форме отмечено поле поиска по названию.
                    return new QueryOp[] {new QueryOp(5, parameterName, "1",-1,true)};
                }
                // Without save, a single op is returned with a null value in place of "1".
                return new QueryOp[]{new QueryOp(9, parameterName, null,-1,true)};
            }
        };
    }

    /**
     * Looks a descriptor up by its key first, then by walking every registered descriptor's parent
     * chain for one whose parameterName matches. This finds parents that are only linked, not
     * stored under their own name. Returns null when the map is null or empty.
     */
    private HardcodedDescriptor findHardcodedDescriptor(final String name) {
        if (SearchDataAdapterNewDesign.sHardcodedDescriptors != null && SearchDataAdapterNewDesign.sHardcodedDescriptors.size() > 0) {
            // Iteration runs over a copy, so the registered map itself is not touched while the
            // chains are walked.
            Map<String, HardcodedDescriptor> map = new HashMap<>(SearchDataAdapterNewDesign.sHardcodedDescriptors);
            HardcodedDescriptor parent = null;
            HardcodedDescriptor item = map.get(name);
            if (item == null) {
                // HashMap order is unspecified, so if two chains hold different descriptors with
                // the same name, which one is returned depends on that order.
                for (Map.Entry<String, HardcodedDescriptor> entry : map.entrySet()) {
                    item = entry.getValue();
                    boolean found = false;
                    do {
                        if (item.parameterName.equals(name)) {
                            found = true;
                            parent = item;
                            break;
                        }
                        item = item.parent;
                    } while (item != null);
                    if (found == true) {
                        break;
                    }
                }
            } else {
                parent = item;
            }

            // Either the direct hit or the first matching ancestor found; null when no chain
            // contains the name.
            return parent;
        }

        return null;
    }
}
