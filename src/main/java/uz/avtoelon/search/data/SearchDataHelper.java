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
import uz.avtoelon.search.adapter.SearchDataAdapter;
import uz.avtoelon.util.AppUtils;

public class SearchDataHelper {
    /**
     * Maps a parameter name to the adapter view type. Within this class only the Remove entries
     * are read, by getSearchDataParams. The double-brace initialiser creates an anonymous HashMap
     * subclass. Its forward references to the constants declared further down still work because
     * those constants are compile-time constant strings, so their values are inlined.
     */
    public static final Map<String, SearchDataAdapter.ViewType> sHardcodedParams = new HashMap<String, SearchDataAdapter.ViewType>() {{
        put(HARDCODED_PARAMETER_PRICE_CURRENCY, SearchDataAdapter.ViewType.Hide);

        put(HARDCODED_PARAMETER_RENT, SearchDataAdapter.ViewType.CheckboxRight);
        put(HARDCODED_PARAMETER_AUTO_RUN, SearchDataAdapter.ViewType.Input);
        put(HARDCODED_PARAMETER_FIND_IN_TEXT, SearchDataAdapter.ViewType.CheckboxLeft);
        put("auto.car.grbody", SearchDataAdapter.ViewType.GrBody);
        put(HARDCODED_PARAMETER_PRICE_USER, SearchDataAdapter.ViewType.Price);
        put("auto.car.kaspi_state", SearchDataAdapter.ViewType.CheckboxRight);
        put("auto-car-checked_state", SearchDataAdapter.ViewType.CheckboxRight);
        put("auto-car-checked_state_float", SearchDataAdapter.ViewType.CheckboxRight);

        // Names mapped to Remove are left out of the search list. The single exception is
        // auto.condition, which getSearchDataParams keeps outside the two car categories.
        put("price", SearchDataAdapter.ViewType.Remove);
        put("has_change", SearchDataAdapter.ViewType.Remove);
        put("spare.oil.make", SearchDataAdapter.ViewType.Remove);
        put("spare.belt.make", SearchDataAdapter.ViewType.Remove);
        put(HARDCODED_PARAMETER_AUTO_CONDITION, SearchDataAdapter.ViewType.Remove);

        put(HARDCODED_PARAMETER_CAR_MAKE, SearchDataAdapter.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_SPECIAL_MAKE, SearchDataAdapter.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_SPARE_SPECIAL_MAKE, SearchDataAdapter.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_MOTO_MAKE, SearchDataAdapter.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_TRUCK_MAKE, SearchDataAdapter.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_BUS_MAKE, SearchDataAdapter.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_SPEC_MAKE, SearchDataAdapter.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_CAR_MODEL, SearchDataAdapter.ViewType.Hide);
        put(HARDCODED_PARAMETER_CAR_COMPLECTATION, SearchDataAdapter.ViewType.Hide);

        put(HARDCODED_PARAMETER_REGION, SearchDataAdapter.ViewType.SelectDependent);
        put(HARDCODED_PARAMETER_REGION_CITY, SearchDataAdapter.ViewType.Hide);

        put(HARDCODED_PARAMETER_CAR_GENERATION, SearchDataAdapter.ViewType.Hide);
    }};

    /**
     * Maps a category name to a string that is handed to makeOnlyInTitleHardcodedDescriptor. A
     * category gets the extra find-in-text checkbox only if it is a key here and its parameter
     * list contains the text parameter.
     */
    static final Map<String, String> sHardcodedCategories = new HashMap<String, String>() {{
        put(HARDCODED_CATEGORY_SPARE_PARTS, "data.spare.name");
        put(HARDCODED_CATEGORY_SPARE_SHOP_PARTS, "data.shop.name");
        put("shop.spare.tire", "data.shop.name");
        put("spare.wheel.tire", "data.title");
        put("spare.wheel.disc", "data.title");
        put("spare.accessory.main", "data.title");
        put("spare.consumables", "data.title");
        put("spare.carsforparts", "data.title");
    }};

    private static final String HARDCODED_CATEGORY_USED_CAR = "auto.car";

    static final String HARDCODED_PARAMETER_AUTO_RUN = "auto.run";
    private static final String HARDCODED_PARAMETER_FIND_IN_TEXT = "find-in-text";
    private static final String HARDCODED_PARAMETER_PRICE_USER = "price-user";
    private static final String HARDCODED_PARAMETER_RENT = "rent";
    static final String HARDCODED_PARAMETER_PRICE_CURRENCY = "price.currency";
    private static final String HARDCODED_PARAMETER_AUTO_CONDITION = "auto.condition";
    public static final String HARDCODED_PARAMETER_CAR_MAKE = "auto.car.mm";
    public static final String HARDCODED_PARAMETER_CAR_MODEL = "auto.cat.mm";
    public static final String HARDCODED_PARAMETER_CAR_COMPLECTATION = "auto.car.complectation";
    public static final String HARDCODED_PARAMETER_REGION = "region.list";
    public static final String HARDCODED_PARAMETER_REGION_CITY = "region";
    private static final String HARDCODED_PARAMETER_MOTO_MAKE = "auto.moto.make";
    private static final String HARDCODED_PARAMETER_TRUCK_MAKE = "auto.truck.make";
    private static final String HARDCODED_PARAMETER_BUS_MAKE = "auto.bus.make";
    private static final String HARDCODED_PARAMETER_SPEC_MAKE = "auto.spec.make";
    /**
     * Handled exactly like HARDCODED_PARAMETER_CAR_MULTIPLE by makeHardcodedDescriptor, so both
     * names get a make-like descriptor with model and generation children.
     */
    private static final String HARDCODED_PARAMETER_MULTIPLE_SELECT = "multiple.select";
    static final String HARDCODED_PARAMETER_TEXT = "text";
    private static final String HARDCODED_PARAMETER_CAR_MULTIPLE = "auto.car.mm.multiple";
    private static final String HARDCODED_CATEGORY_SPARE_PARTS = "spare.parts";
    private static final String HARDCODED_CATEGORY_SPARE_SHOP_PARTS = "shop.spare.parts";
    private static final String HARDCODED_PARAMETER_SPECIAL_MAKE = "special.make.m";
    private static final String HARDCODED_PARAMETER_SPARE_SPECIAL_MAKE = "spare.special.make";
    /**
     * Name of the generation parameter. makeAutoCarGenerationHardcodedDescriptor builds this
     * parameter locally when mSearchParams does not already contain it.
     */
    private static final String HARDCODED_PARAMETER_CAR_GENERATION = "auto.car.mm.multiple.generation.notidentical";

    /**
     * Compared with mCategory.getId() in the complectation descriptor. In the category with this
     * id, only locally produced parent values unlock a complectation list.
     */
    private static final long USED_CAR_CATEGORY_ID = 2L;

    /**
     * Cities grouped by their additional field, filled by makeCityHardcodedDescriptor. The city
     * descriptor reads this field through the outer instance each time getDescriptor runs, so it
     * sees the map as it is at that moment.
     */
    private Map<String, List<HtmlValue>> mRegions;

    private Category mCategory;
    /**
     * A new list holding the same Parameter objects as the argument. getSearchDataParams iterates
     * over it, and the factories search it for parent parameters.
     */
    private List<Parameter> mOriginalData;
    /**
     * The result list returned by getSearchDataParams. Entries are appended, by the main loop and
     * as side effects of the factories, and are never removed, so the returned list reflects every
     * call made on this helper.
     */
    private List<Parameter> mSearchParams;

    /**
     * Resolved from the Koin container when the helper is constructed. It supplies the localized
     * labels and hints.
     */
    private ResourceManager mResourceManager = KoinJavaComponent.get(ResourceManager.class);

    /**
     * Both arguments must be non-null: the list is copied here, and the category's name and id are
     * read later by getSearchDataParams and by the descriptors.
     */
    public SearchDataHelper(Category category, List<Parameter> originalData) {
        mCategory = category;
        mOriginalData = new ArrayList<>(originalData);
        mSearchParams = new ArrayList<>();
        mRegions = new HashMap<>();
    }

    /**
     * Returns the internal mSearchParams list itself, not a copy, so a caller that edits it also
     * changes this helper's state. As a side effect the call fills the static descriptor map that
     * the adapter reads.
     */
    public List<Parameter> getSearchDataParams() {
        final ResourceManager resourceManager = mResourceManager;
        // Reassigned on every iteration and used only at the end of the loop body to register the
        // current parameter's descriptor.
        HardcodedDescriptor hardcodedDescriptor;

        String categoryName = mCategory.getName();
        // The bound is taken from mOriginalData, which is never modified. Factories that append
        // parents or children only grow mSearchParams, so the iteration count stays fixed.
        for (int i = 0, ic = mOriginalData.size(); i < ic; i++) {
            Parameter originalParameter = mOriginalData.get(i);
            // Copy searchParam
            Parameter searchParameter = new Parameter(originalParameter);
            // Take searchParam name
            String searchParamName = searchParameter.getName();

            // Skip removed parameters; auto.condition is kept outside of car categories
            if (sHardcodedParams.get(searchParamName) == SearchDataAdapter.ViewType.Remove) {
                // Example: "price" is skipped in every category. "auto.condition" in "spare.parts"
                // falls through and is added, but because it belongs to this branch it never
                // reaches the validator check in the else branch.
                if (!HARDCODED_PARAMETER_AUTO_CONDITION.equals(searchParamName)) continue;
                if (("auto.newcar".equals(categoryName) || "auto.car".equals(categoryName)))
                    continue;
            } else {
                HtmlValuesDescriptor descriptor = searchParameter.getHtmlValuesDescriptor();
                // Only plain INPUT fields are considered. Radio and checkbox-group inputs are
                // excluded even when their element is INPUT.
                if (descriptor != null &&
                        descriptor.getElement() == HtmlValuesDescriptor.ElementType.INPUT &&                // INPUT
                        descriptor.getType() != HtmlValuesDescriptor.ValueType.RADIO &&                 // !RADIO
                        descriptor.getType() != HtmlValuesDescriptor.ValueType.CHECKBOXGROUP) {         // !CHECKBOXGROUP

                    // Each validator whose class is exactly NumberMinValidator gets its minimum
                    // replaced by the current year minus two; subclasses fail the equals check and
                    // stay unchanged. The list is copied before editing and set back afterwards,
                    // so the list returned by getValidators is not changed in place.
                    if ("auto.newcar".equals(categoryName) && searchParameter.getName().equals("year")) {
                        ArrayList<Validator> validators = new ArrayList<>(searchParameter.getValidators());
                        for (int j = 0; j < validators.size(); j++) {
                            if (validators.get(j).getClass().equals(NumberMinValidator.class)) {
                                // Uses the default time zone and locale of the device.
                                int year_min = Calendar.getInstance().get(Calendar.YEAR) - 2;
                                validators.set(j, new NumberMinValidator(year_min));
                            }
                        }
                        searchParameter.setValidators(validators);
                    }
                }
            }

            // Add param to new searchParams
            mSearchParams.add(searchParameter);

            // Children
            if (searchParameter.hasDependents()) {
                // The child is fetched using only the first option's key, so it serves as a
                // template for the child's form. The descriptors' getDescriptor recomputes the
                // child's real values from whichever parent value is chosen. A parent with no
                // values gets no child.
                List<HtmlValue> htmlValues = searchParameter.getHtmlValues();
                Parameter childParam = (htmlValues != null && htmlValues.size() > 0) ? AvtoelonApiClient.getInstance().getDependentParameter(searchParameter.getId(), htmlValues.get(0).getKey()) : null;
                // Labels are later set on this new object rather than on the object returned by
                // the API client.
                Parameter childSearchParam = (childParam != null) ? new Parameter(childParam) : null;
                if (childSearchParam != null) {
                    mSearchParams.add(childSearchParam);

                    // Reuses a descriptor that is already registered, either under this name or as
                    // an ancestor inside another stored chain. A new one is built only when
                    // neither exists.
                    HardcodedDescriptor parentDescriptor = findHardcodedDescriptor(searchParamName);
                    String hint;
                    if (HARDCODED_PARAMETER_CAR_MAKE.equals(searchParamName)) {
                        childSearchParam.setLabel(resourceManager.getString(R.string.hardcoded_parameter_car_model));
                        hint = resourceManager.getString(R.string.hardcoded_parameter_car_model_empty_value);

                        if (parentDescriptor == null) {
                            // The make descriptor built here is not stored under the make's name
                            // at this point. It becomes reachable as the model descriptor's
                            // parent, and the lookup at the end of the loop then finds it by
                            // walking that chain.
                            parentDescriptor = makeAutoCarMakeHardcodedDescriptor(searchParameter);
                        }

                        HardcodedDescriptor childDescriptor = makeDependentHardcodedDescriptor(childSearchParam, hint, parentDescriptor);


                        //Add hardcoded parameter for Запчасти
                        if (HARDCODED_CATEGORY_SPARE_PARTS.equals(categoryName)) {
                            // Also appends the generation parameter to mSearchParams if it is
                            // missing. Its descriptor is chained under the model descriptor, so
                            // generation values depend on the chosen model.
                            HardcodedDescriptor yearDescriptor = makeAutoCarGenerationHardcodedDescriptor(childDescriptor);

                            SearchDataAdapter.sHardcodedDescriptors.put(yearDescriptor.parameterName, yearDescriptor);
                        }

                        // Swapping in the child descriptor makes the put below store the model
                        // descriptor under the child's name.
                        parentDescriptor = childDescriptor;
                    } else {
                        // The hint is a fixed prefix followed by the child's form label.
                        // makeDependentHardcodedDescriptor returns query ops only for the car
                        // model name, so these children get values from the parent but no query
                        // ops from that method.
                        hint = "Выберите " + childSearchParam.getFormLabel();
                        if (parentDescriptor == null) {
                            // No methods are overridden, so the parent keeps HardcodedDescriptor's
                            // default behaviour.
                            parentDescriptor = new HardcodedDescriptor(searchParamName, null, searchParameter.getHtmlValuesDescriptor(), null) {
                            };
                        }

                        parentDescriptor = makeDependentHardcodedDescriptor(childSearchParam, hint, parentDescriptor);
                    }

                    // Store hardcoded descriptor
                    SearchDataAdapter.sHardcodedDescriptors.put(childSearchParam.getName(), parentDescriptor);
                }
            }

            // Add hardcoded parameter (search in title) for categories listed in sHardcodedCategories
            if (HARDCODED_PARAMETER_TEXT.equals(searchParamName)) {
                // Example: in "spare.parts" the checkbox is appended right after the text
                // parameter and its children. In a category that is not a key of
                // sHardcodedCategories, nothing is added.
                String onlyInTitle = sHardcodedCategories.get(categoryName);
                if (onlyInTitle != null) {
                    // Create (onlyInTitle) parameter form
                    HtmlValuesDescriptor valuesDescriptor = new HtmlValuesDescriptor(
                            HtmlValuesDescriptor.ElementType.SELECT, HtmlValuesDescriptor.ValueType.CHECKBOX, null);
                    // Built locally rather than fetched: its numeric fields are -1, its type is
                    // BOOLEAN, and its descriptor is a SELECT/CHECKBOX. The label and form label
                    // use the same resource string.
                    Parameter findInTextParameter = new Parameter(-1, -1, HARDCODED_PARAMETER_FIND_IN_TEXT,
                            resourceManager.getString(R.string.hardcoded_parameter_find_in_text),
                            resourceManager.getString(R.string.hardcoded_parameter_find_in_text),
                            "-1",
                            false, false, false, Parameter.ParameterType.BOOLEAN, null, valuesDescriptor);

                    // Add (onlyInTitle) parameter to searchParameters list
                    mSearchParams.add(findInTextParameter);

                    // Store parameter hardcoded descriptor
                    HardcodedDescriptor hardcode = makeOnlyInTitleHardcodedDescriptor(findInTextParameter, onlyInTitle);
                    SearchDataAdapter.sHardcodedDescriptors.put(findInTextParameter.getName(), hardcode);
                }

            }

            // Lookup order: exact key in the static map, then findHardcodedDescriptor (which also
            // walks parent chains), then a new descriptor from makeHardcodedDescriptor. A null
            // result is not stored, so the lookup repeats for that name on later calls.
            hardcodedDescriptor = SearchDataAdapter.sHardcodedDescriptors.get(searchParamName);
            if (hardcodedDescriptor == null) {
                hardcodedDescriptor = findHardcodedDescriptor(searchParamName);
                if (hardcodedDescriptor == null) {
                    hardcodedDescriptor = makeHardcodedDescriptor(searchParameter);
                }
                if (hardcodedDescriptor != null) {
                    SearchDataAdapter.sHardcodedDescriptors.put(searchParamName, hardcodedDescriptor);
                }
            }
        }

        return mSearchParams;
    }

    /**
     * Picks a factory by parameter name and returns null for names that need no special handling.
     * Several factories also append parents or children to mSearchParams and register extra
     * descriptors as a side effect.
     */
    private HardcodedDescriptor makeHardcodedDescriptor(final Parameter parameter) {
        HardcodedDescriptor hardcodedDescriptor;
        String parameterName = parameter.getName();
        // Hardcoded descriptor by parameter.getName
        if (HARDCODED_PARAMETER_CAR_MAKE.equals(parameterName)) {
            hardcodedDescriptor = makeAutoCarMakeHardcodedDescriptor(parameter);
        } else if (HARDCODED_PARAMETER_CAR_MODEL.equals(parameterName)) {
            hardcodedDescriptor = makeAutoCarModelHardcodedDescriptor(parameter);
        } else if (HARDCODED_PARAMETER_CAR_COMPLECTATION.equals(parameterName)) {
            hardcodedDescriptor = makeAutoCarComplectationHardcodedDescriptor(parameter);
        } else if (HARDCODED_PARAMETER_CAR_MULTIPLE.equals(parameterName) || HARDCODED_PARAMETER_MULTIPLE_SELECT.equals(parameterName)) {
            hardcodedDescriptor = makeAutoCarMultipleHardcodedDescriptor(parameter);
        } else if (HARDCODED_PARAMETER_REGION.equals(parameterName)) {
            hardcodedDescriptor = makeRegionHardcodedDescriptor(parameter);
        } else if (HARDCODED_PARAMETER_REGION_CITY.equals(parameterName)) {
            hardcodedDescriptor = makeCityHardcodedDescriptor(parameter);
        } else {
            return null; //if no hardcode
        }

        return hardcodedDescriptor;
    }

    /**
     * A chain root with no hint and no parent. Its values come from the parameter's own
     * descriptor, possibly filtered for new cars.
     */
    private HardcodedDescriptor makeAutoCarMakeHardcodedDescriptor(Parameter parameter) {
        return new HardcodedDescriptor(parameter.getName(), null, parameter.getHtmlValuesDescriptor(), null) {
            @Override
            public QueryOp[] getQueryOps(HtmlValueTree root, boolean forced) {
                // Replace the make value only when saving
                if (forced) {
                    // root.htmlValue is dereferenced without a null check, so a forced call needs
                    // a chosen make. The single op targets this parameter's own name with the
                    // chosen key.
                    String key = root.htmlValue.getKey();
                    return new QueryOp[]{new QueryOp(6, parameterName, key)};
                }

                return null;
            }

            @Override
            public HtmlValuesDescriptor getDescriptor(HtmlValueTree root) {
                // No restrictions for all categories except a newcar
                if ("auto.newcar".equals(mCategory.getName())) {
                    // The category is read each time getDescriptor runs. Example: if 3 of 40 makes
                    // pass AppUtils.isForNewCar, the result holds those 3. If none pass, the
                    // result is null rather than an empty descriptor.
                    List<HtmlValue> values = new ArrayList<>();
                    List<HtmlValue> list = originalDescriptor.getHtmlValues();

                    for (int i = 0, ic = (list != null) ? list.size() : 0; i < ic; i++) {
                        HtmlValue hv = list.get(i);
                        if (!AppUtils.isForNewCar(hv))
                            continue;       // Skip, if not for new car
                        values.add(hv);
                    }

                    return (values.size() > 0) ? new HtmlValuesDescriptor(
                            originalDescriptor.getElement(),
                            originalDescriptor.getType(), values) : null;
                }
                return originalDescriptor;
            }
        };
    }

    /**
     * Needs a make descriptor as parent. If none is registered, the make parameter is taken from
     * the original data or else fetched from the API, and its descriptor is registered. Returns
     * null when no make parameter can be found at all.
     */
    private HardcodedDescriptor makeAutoCarModelHardcodedDescriptor(Parameter parameter) {
        Parameter mark = null;
        HardcodedDescriptor parentDescriptor = findHardcodedDescriptor(HARDCODED_PARAMETER_CAR_MAKE);
        if (parentDescriptor == null) {
            // Find parent parameter in old parameters list
            boolean checkHardcoded = false;
            for (Parameter _param : mOriginalData) {
                if (HARDCODED_PARAMETER_CAR_MAKE.equals(_param.getName())) {
                    mark = _param;
                    checkHardcoded = true;
                    break;
                }
            }

            // If parent parameter not found, get it from the API client
            if (mark == null)
                mark = AvtoelonApiClient.getInstance().getParameter(HARDCODED_PARAMETER_CAR_MAKE);

            // Add parent parameter to search params if it was not in the original data
            if (mark != null) {
                // Parameters from the original data are already appended by the main loop. Only a
                // make fetched from the API is added here, which keeps it from appearing twice.
                if (!checkHardcoded)
                    mSearchParams.add(mark);

                parentDescriptor = makeAutoCarMakeHardcodedDescriptor(mark);
                SearchDataAdapter.sHardcodedDescriptors.put(mark.getName(), parentDescriptor);
            }
        }

        if (parentDescriptor != null) {
            // Hint for the model selector
            String hint = mResourceManager.getString(R.string.hardcoded_parameter_car_model_empty_value);
            parentDescriptor = makeDependentHardcodedDescriptor(parameter, hint, parentDescriptor);
        }

        return parentDescriptor;
    }

    /**
     * Builds the chain make, model, complectation. The model is taken from the original data, or
     * else built from the make's first value through the API. The make is fetched and registered
     * first when needed. Returns null when no model descriptor results.
     */
    private HardcodedDescriptor makeAutoCarComplectationHardcodedDescriptor(Parameter parameter) {
        Parameter carModelParameter = null;
        HardcodedDescriptor parentDescriptor = findHardcodedDescriptor(HARDCODED_PARAMETER_CAR_MODEL);
        if (parentDescriptor == null) {
            // Find parent parameter in old parameters list
            for (Parameter _param : mOriginalData) {
                if (HARDCODED_PARAMETER_CAR_MODEL.equals(_param.getName())) {
                    carModelParameter = _param;
                    break;
                }
            }

            // Set only when the make comes from the original data, mirroring the rule used in
            // makeAutoCarModelHardcodedDescriptor.
            boolean checkHardcoded = false;
            Parameter carMakeParameter = null;
            // If parent parameter not found, build it from the car make parameter
            if (carModelParameter == null) {
                for (Parameter _param : mOriginalData) {
                    if (HARDCODED_PARAMETER_CAR_MAKE.equals(_param.getName())) {
                        carMakeParameter = _param;
                        checkHardcoded = true;
                        break;
                    }
                }

                if (carMakeParameter == null)
                    carMakeParameter = AvtoelonApiClient.getInstance().getParameter(HARDCODED_PARAMETER_CAR_MAKE);
                if (carMakeParameter != null) {
                    if (!checkHardcoded)
                        mSearchParams.add(carMakeParameter);

                    HardcodedDescriptor carMakeDescriptor = makeAutoCarMakeHardcodedDescriptor(carMakeParameter);
                    SearchDataAdapter.sHardcodedDescriptors.put(carMakeParameter.getName(), carMakeDescriptor);

                    List<HtmlValue> htmlValues = carMakeParameter.getHtmlValues();
                    if (htmlValues != null && htmlValues.size() > 0) {
                        // Only the first make key is used, giving a template model parameter. The
                        // model list shown later is recomputed from the chosen make.
                        carModelParameter = AvtoelonApiClient.getInstance().getDependentParameter(carMakeParameter.getId(), htmlValues.get(0).getKey());

                        if (carModelParameter != null) {
                            carModelParameter.setLabel(mResourceManager.getString(R.string.hardcoded_parameter_car_model));
                            // Appended unconditionally because this model was fetched, not taken
                            // from the original data. A model found in the original data is added
                            // by the main loop instead.
                            mSearchParams.add(carModelParameter);
                        }
                    }
                }
            }

            if (carModelParameter != null) {
                // This call finds the make descriptor registered above (or an earlier one) and
                // links the model under it.
                parentDescriptor = makeAutoCarModelHardcodedDescriptor(carModelParameter);
                if (parentDescriptor != null) {
                    SearchDataAdapter.sHardcodedDescriptors.put(carModelParameter.getName(), parentDescriptor);
                }
            }
        }

        if (parentDescriptor != null) {
            // Hint for the complectation selector
            String hint = mResourceManager.getString(R.string.hardcoded_parameter_car_complectation_empty_value);

            return new HardcodedDescriptor(parameter.getName(), hint, parameter.getHtmlValuesDescriptor(), parentDescriptor) {
                @Override
                public HtmlValuesDescriptor getDescriptor(HtmlValueTree root) {
                    HtmlValuesDescriptor descriptor = null;

                    // Expects a tree at least two levels deep above the complectation node. The
                    // database lookup takes the grandparent's key as its first argument and the
                    // parent's key as its second.
                    HtmlValueTree yearTree = root.parent, modelTree;
                    long currentCategoryId = mCategory.getId();
                    // Example: in the category whose id equals USED_CAR_CATEGORY_ID, a parent
                    // value that is not locally produced yields null. In any other category the
                    // lookup goes ahead whatever that flag says.
                    if (yearTree != null && yearTree.htmlValue != null &&
                            (yearTree.htmlValue.isLocalProduced() || currentCategoryId != USED_CAR_CATEGORY_ID)) {
                        modelTree = yearTree.parent;
                        if (modelTree != null && modelTree.htmlValue != null) {
                            // Get descriptor using model and year keys
                            String modelId = yearTree.htmlValue.getKey();
                            String remoteId = modelTree.htmlValue.getKey();

                            // Returns null both when the database has no entry and when the tree
                            // conditions above fail.
                            Parameter parameter = AvtoelonDatabaseManager.getInstance().getComplectationParameter(remoteId, modelId);
                            if (parameter == null) {
                                return null;
                            }

                            HtmlValuesDescriptor valuesDescriptor = parameter.getHtmlValuesDescriptor();
                            descriptor = valuesDescriptor;
                        }
                    }

                    return descriptor;
                }
            };
        }

        return null;
    }

    /**
     * Reuses a generation parameter already present in mSearchParams (not in the original data),
     * or else creates one as an ENUM select and appends it. The returned descriptor has the given
     * model descriptor as its parent.
     */
    private HardcodedDescriptor makeAutoCarGenerationHardcodedDescriptor(HardcodedDescriptor parentDescriptor) {
        Parameter carGeneration = null;
        for (Parameter _param : mSearchParams) {
            if (HARDCODED_PARAMETER_CAR_GENERATION.equals(_param.getName())) {
                carGeneration = _param;
                break;
            }
        }

        // If generation parameter not found create it
        if (carGeneration == null) {
            // Create (generation year) parameter form
            HtmlValuesDescriptor valuesDescriptor = new HtmlValuesDescriptor(
                    HtmlValuesDescriptor.ElementType.SELECT, HtmlValuesDescriptor.ValueType.ENUM, null);

            String label = mResourceManager.getString(R.string.hardcoded_parameter_car_generation);
            carGeneration = new Parameter(-1, -1, HARDCODED_PARAMETER_CAR_GENERATION,
                    label,
                    label,
                    "-1",
                    false, false, false, Parameter.ParameterType.INTEGER, new ArrayList<>(), valuesDescriptor);

            // Add (generation year) parameter to searchParams
            carGeneration.setLabel(label);
            mSearchParams.add(carGeneration);
        }

        final String hint = mResourceManager.getString(R.string.hardcoded_parameter_car_complectation_empty_value);

        // Car generation hardcoded descriptor
        return new HardcodedDescriptor(carGeneration.getName(), hint, carGeneration.getHtmlValuesDescriptor(), parentDescriptor) {
            @Override
            public QueryOp[] getQueryOps(HtmlValueTree root, boolean forced) {
                // All ops target the name two descriptors up, which in the chains built here is
                // the make's name. Both the descriptor chain and the tree must reach two levels
                // up, or null is returned.
                if (this.parent != null && this.parent.parent != null &&
                        root.parent != null && root.parent.htmlValue != null &&
                        root.parent.parent != null && root.parent.parent.htmlValue != null) {

                    String modelName = this.parent.parent.parameterName;

                    // Example: with make key A, model key B and chosen key C, a forced call yields
                    // four ops on the make's name carrying null, A, B and C. A non-forced call
                    // yields three ops carrying null, A and B. root.htmlValue is not null-checked
                    // in the forced path.
                    if (forced) {
                        String markKey = root.parent.parent.htmlValue.getKey();
                        String modelKey = root.parent.htmlValue.getKey();
                        String key = root.htmlValue.getKey();

                        return new QueryOp[]{
                                new QueryOp(9, modelName, null),                      // Remove child parameters
                                new QueryOp(6, modelName, markKey),                  // <Parent> mark replace
                                new QueryOp(2, modelName, modelKey),                     // <Parent> model add
                                new QueryOp(2, modelName, key)                           // Generation key add
                        };
                    }

                    String markKey = root.parent.parent.htmlValue.getKey();
                    String key = root.parent.htmlValue.getKey();

                    return new QueryOp[]{
                            new QueryOp(9, modelName, null),                          // Remove child parameters
                            new QueryOp(6, modelName, markKey),                      // <Parent> mark replace
                            new QueryOp(2, modelName, key)                               // <Parent> model add
                    };
                }

                return null;
            }

            @Override
            public HtmlValuesDescriptor getDescriptor(HtmlValueTree root) {
                HtmlValuesDescriptor descriptor = null;
                if (root.parent != null && root.parent.htmlValue != null &&
                        root.parent.parent != null && root.parent.parent.htmlValue != null) {
                    // Get descriptor using model parameter id and key
                    long id = root.parent.paramId;
                    String key = root.parent.htmlValue.getKey();

                    List<HtmlValue> values = AvtoelonApiClient.getInstance().getGenerationHtmlValues(id, key);
                    if (values != null && values.size() > 0) {
                        descriptor = new HtmlValuesDescriptor(
                                originalDescriptor.getElement(),
                                originalDescriptor.getType(), values);
                    }
                }
                return descriptor;
            }
        };
    }

    /**
     * Makes the given parameter behave like the car make by overwriting its values descriptor and
     * id with the make's. For the main loop, the mutated object is the copied search parameter.
     * Unless the category is shop.spare.parts, it also sets up model and generation descriptors.
     */
    private HardcodedDescriptor makeAutoCarMultipleHardcodedDescriptor(Parameter parameter) {
        HardcodedDescriptor parentDescriptor = null;
        Parameter carModelParameter = null;

        Parameter carParameter = AvtoelonApiClient.getInstance().getParameter(HARDCODED_PARAMETER_CAR_MAKE);
        if (carParameter != null) {
            HtmlValuesDescriptor valuesDescriptor = carParameter.getHtmlValuesDescriptor();
            parameter.setHtmlValuesDescriptor(valuesDescriptor);

            parameter.setId(carParameter.getId());

            parentDescriptor = makeAutoCarMakeHardcodedDescriptor(parameter);

            // In shop.spare.parts no model is looked up, so only the make-like descriptor is
            // returned.
            if (!HARDCODED_CATEGORY_SPARE_SHOP_PARTS.equals(mCategory.getName())) {
                for (Parameter _param : mSearchParams) {
                    if (HARDCODED_PARAMETER_CAR_MODEL.equals(_param.getName())) {
                        carModelParameter = _param;
                        break;
                    }
                }

                // If model parameter not found, get it from the API client
                if (carModelParameter == null) {
                    List<HtmlValue> htmlValues = parameter.getHtmlValues();
                    if (!HARDCODED_CATEGORY_SPARE_SHOP_PARTS.equals(mCategory.getName()) && htmlValues != null && htmlValues.size() > 0) {
                        // Fetched with the first make key as a template, then appended because it
                        // did not come from the original data.
                        carModelParameter = AvtoelonApiClient.getInstance().getDependentParameter(parameter.getId(), htmlValues.get(0).getKey());
                        if (carModelParameter != null)
                            mSearchParams.add(carModelParameter);
                    }
                }
            }
        }

        // Model and generation descriptors are registered only when both a model parameter and the
        // make-like descriptor exist.
        if (carModelParameter != null && parentDescriptor != null) {
            // Label and hint for the model selector
            carModelParameter.setLabel(mResourceManager.getString(R.string.hardcoded_parameter_car_model));
            String hint = mResourceManager.getString(R.string.hardcoded_parameter_car_model_empty_value);

            HardcodedDescriptor childDescriptor = makeDependentHardcodedDescriptor(carModelParameter, hint, parentDescriptor);
            // Store car model hardcoded descriptor
            SearchDataAdapter.sHardcodedDescriptors.put(carModelParameter.getName(), childDescriptor);

            HardcodedDescriptor yearDescriptor = makeAutoCarGenerationHardcodedDescriptor(childDescriptor);

            SearchDataAdapter.sHardcodedDescriptors.put(yearDescriptor.parameterName, yearDescriptor);
        }

        // The caller registers this descriptor under the multiple parameter's own name.
        return parentDescriptor;
    }

    /**
     * A generic child descriptor that derives its values from the chosen parent value. Query ops
     * are produced only when its own name is the car model name.
     */
    private HardcodedDescriptor makeDependentHardcodedDescriptor(Parameter parameter, String hint, HardcodedDescriptor parentDescriptor) {
        return new HardcodedDescriptor(parameter.getName(), hint, parameter.getHtmlValuesDescriptor(), parentDescriptor) {
            @Override
            public QueryOp[] getQueryOps(HtmlValueTree root, boolean forced) {
                // Only for car
                if (!HARDCODED_PARAMETER_CAR_MODEL.equals(parameterName))
                    return null;

                // The ops target the parent descriptor's name. Example: make key A and model key B
                // give three ops carrying null, A and B when forced, and two ops carrying null and
                // A otherwise.
                if (this.parent != null && root.parent != null && root.parent.htmlValue != null && root.htmlValue != null) {
                    String modelName = this.parent.parameterName;

                    if (forced) {
                        String markKey = root.parent.htmlValue.getKey();
                        String modelKey = root.htmlValue.getKey();

                        return new QueryOp[]{
                                new QueryOp(9, modelName, null),                  // Remove child parameters
                                new QueryOp(6, modelName, markKey),              // <Parent> mark replace
                                new QueryOp(2, modelName, modelKey)                  // Model key add
                        };
                    }

                    String markKey = root.parent.htmlValue.getKey();

                    return new QueryOp[]{
                            new QueryOp(9, modelName, null),                      // Remove child parameters
                            new QueryOp(6, modelName, markKey)                   // <Parent> mark replace
                    };
                }

                return null;
            }

            @Override
            public HtmlValuesDescriptor getDescriptor(HtmlValueTree root) {
                HtmlValuesDescriptor descriptor = null;
                if (root.parent != null && root.parent.htmlValue != null) {
                    // Get descriptor using parent type & key
                    long modelId = root.parent.paramId;
                    String markKey = root.parent.htmlValue.getKey();

                    Parameter parameter = AvtoelonApiClient.getInstance().getDependentParameter(modelId, markKey);
                    if (parameter != null) {
                        // Store id in existing parameter (by name)
                        Parameter existingParameter = null;
                        for (Parameter tempSearchParameter : mSearchParams) {
                            if (tempSearchParameter.getName().equals(parameter.getName())) {
                                existingParameter = tempSearchParameter;
                                break;
                            }
                        }
                        if (existingParameter != null) {
                            // Copies the fetched id onto the same-named entry in mSearchParams, so
                            // that entry carries the id that matches the chosen parent value.
                            existingParameter.setId(parameter.getId());
                        }

                        // For car models in category NewCar keep only values available as new cars
                        if (HARDCODED_PARAMETER_CAR_MODEL.equals(parameterName) && "auto.newcar".equals(mCategory.getName())) {
                            // Same new-car filter as the make descriptor: only matching values are
                            // kept, and the result is null when none match.
                            ArrayList<HtmlValue> values = new ArrayList<>();
                            List<HtmlValue> list = parameter.getHtmlValues();
                            for (int i = 0, ic = (list != null) ? list.size() : 0; i < ic; i++) {
                                HtmlValue hv = list.get(i);
                                if (!AppUtils.isForNewCar(hv))
                                    continue;       // Skip, if not for new car
                                values.add(hv);
                            }

                            HtmlValuesDescriptor valuesDescriptor = parameter.getHtmlValuesDescriptor();

                            descriptor = (values.size() > 0) ? new HtmlValuesDescriptor(
                                    valuesDescriptor.getElement(),
                                    valuesDescriptor.getType(), values) : null;
                        } else {
                            HtmlValuesDescriptor valuesDescriptor = parameter.getHtmlValuesDescriptor();
                            descriptor = valuesDescriptor;
                        }
                    }
                }

                return descriptor;
            }
        };
    }

    /**
     * A chain root with no overrides, hint or parent. Its values are the region parameter's own
     * descriptor.
     */
    private HardcodedDescriptor makeRegionHardcodedDescriptor(Parameter parameter) {
        return new HardcodedDescriptor(parameter.getName(), null, parameter.getHtmlValuesDescriptor(), null) {
        };
    }

    private HardcodedDescriptor makeCityHardcodedDescriptor(Parameter parameter) {
        // The region parent is found in the registry or taken from the original data only; there
        // is no API fallback. Without one, the city descriptor is still built, with a null parent
        // and mRegions left empty.
        HardcodedDescriptor parentDescriptor = findHardcodedDescriptor(HARDCODED_PARAMETER_REGION);
        if (parentDescriptor == null) {
            // Find parent parameter in old parameters list
            Parameter childParam = null;
            for (Parameter _param : mOriginalData) {
                if (HARDCODED_PARAMETER_REGION.equals(_param.getName())) {
                    childParam = _param;
                    break;
                }
            }

            // Register descriptor for the region parameter
            if (childParam != null) {
                parentDescriptor = makeRegionHardcodedDescriptor(childParam);
                SearchDataAdapter.sHardcodedDescriptors.put(childParam.getName(), parentDescriptor);
            }
        }

        // Group cities by region (additional field) to show them after a region is selected
        if (parentDescriptor != null) {
            // Example: cities c1 and c2 with additional "R1" and c3 with "R2" give {R1: [c1, c2],
            // R2: [c3]}. The map is replaced rather than merged, and a null additional value
            // becomes a null key.
            List<HtmlValue> values = parameter.getHtmlValues();
            if (values != null) {
                mRegions = new HashMap<>();
                for (HtmlValue value : values) {
                    String regionName = value.getAdditional();
                    List<HtmlValue> list = mRegions.get(regionName);
                    if (list == null) {
                        list = new ArrayList<>();
                        mRegions.put(regionName, list);
                    }

                    list.add(value);
                }
            }
        }

        // Hint for the city selector
        String hint = mResourceManager.getString(R.string.hardcoded_parameter_region_city_empty_value);

        return new HardcodedDescriptor(parameter.getName(), hint, parameter.getHtmlValuesDescriptor(), parentDescriptor) {
            @Override
            public HtmlValuesDescriptor getDescriptor(HtmlValueTree root) {
                HtmlValuesDescriptor descriptor = null;
                // An empty map means the grouping was never done, so the full city list is shown.
                // Otherwise the group is found by the selected region's value. With no region
                // chosen the result is null, and an unmatched region gives a descriptor around a
                // null list.
                if (mRegions.isEmpty())
                    return originalDescriptor;
                if (root.parent != null && root.parent.htmlValue != null) {
                    descriptor = new HtmlValuesDescriptor(
                            originalDescriptor.getElement(),
                            originalDescriptor.getType(), mRegions.get(root.parent.htmlValue.getValue()));
                }

                return descriptor;
            }
        };
    }

    /**
     * Carries no hint, no values descriptor and no parent. A forced call yields one op with "1",
     * and a non-forced call yields one op with null. Both pass -1 and true as extra arguments.
     */
    private HardcodedDescriptor makeOnlyInTitleHardcodedDescriptor(Parameter parameter, final String onlyInTitle) {
        return new HardcodedDescriptor(parameter.getName(), null, null, null) {
            @Override
            public QueryOp[] getQueryOps(HtmlValueTree root, boolean forced) {
                if (forced) {
                    return new QueryOp[]{
                            new QueryOp(5, parameterName, "1", -1, true)
                    };
                } else {
                    return new QueryOp[]{
                            new QueryOp(9, parameterName, null, -1, true)
                    };
                }
            }
        };
    }

    /**
     * Returns the descriptor stored under the name, or else the first descriptor with that
     * parameterName found by walking each stored descriptor's parent chain. HashMap iteration
     * order is unspecified, so if several chains hold different descriptors with the same name,
     * which one is returned is not fixed.
     */
    private HardcodedDescriptor findHardcodedDescriptor(String searchParamName) {
        HardcodedDescriptor parentDescriptor = null;
        // A null or empty registry yields null. The search then runs over a snapshot copy of the
        // static map.
        if (SearchDataAdapter.sHardcodedDescriptors != null && SearchDataAdapter.sHardcodedDescriptors.size() > 0) {
            Map<String, HardcodedDescriptor> hardcodedDescriptorMap = new HashMap<>(SearchDataAdapter.sHardcodedDescriptors);
            HardcodedDescriptor desc;

            // Search descriptor by name
            if ((desc = hardcodedDescriptorMap.get(searchParamName)) != null) {
                parentDescriptor = desc;
            } else {
                // Search parent descriptors and maybe find
                for (Map.Entry<String, HardcodedDescriptor> entry : hardcodedDescriptorMap.entrySet()) {
                    boolean hasParent = false;
                    desc = entry.getValue();
                    while (true) {
                        // Example: the map holds only the model's key, and that descriptor's
                        // parent is the make descriptor. Searching for the make name matches one
                        // step up this walk. The walk ends when parent is null.
                        if (desc.parameterName.equals(searchParamName)) {
                            hasParent = true;
                            parentDescriptor = desc;
                            break;
                        }

                        if ((desc = desc.parent) == null)
                            break;
                    }

                    if (hasParent)
                        break;
                }
            }
        }

        return parentDescriptor;
    }
}
