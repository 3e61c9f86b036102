/*
 * Builds the domain `PostParameter` models that drive the post form's widgets. The first `map`
 * overload takes an SDK `Parameter` and picks a widget by parameter name, often refined by the
 * screen and the category name. The second builds searchable section pickers for brands, models
 * and regions from popular and regular item lists, and the third builds the complectation list
 * from dependent values. Shared helpers that check membership in the hardcoded spare and
 * popular-auto category lists decide titles, required flags, hints, symbol limits and dividers.
 * Names with no rule give `PostParameterUnknown`, except "year" in an unsupported category, which
 * throws.
 */
package uz.avtoelon.postv3.data.mapper

import kotlin.math.roundToInt
import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.validators.NumberMinValidator
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterDivider
import uz.avtoelon.postv3.domain.model.parameter.PostParameterInput
import uz.avtoelon.postv3.domain.model.parameter.PostParameterInputPrice
import uz.avtoelon.postv3.domain.model.parameter.PostParameterInputType
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem
import uz.avtoelon.postv3.domain.model.parameter.PostParameterSectionList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterType
import uz.avtoelon.postv3.domain.model.parameter.PostParameterUnknown
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.PostParameterYear
import uz.avtoelon.postv3.domain.model.parameter.SectionListSearch
import uz.avtoelon.postv3.domain.model.parameter.SectionListSection
import uz.avtoelon.postv3.hardcoded.POST_V3_SUPPORTED_POPULAR_AUTO_CATEGORY_LIST
import uz.avtoelon.postv3.hardcoded.POST_V3_SUPPORTED_SPARE_CATEGORY_LIST
import uz.avtoelon.postv3.hardcoded.PostHardcodedVolumesGeneration
import uz.avtoelon.postv3.hardcoded.PostHardcodedYearPeriodsGeneration
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.mapper.PostParameterValidatorMapper

private const val EMPTY_VALUE = ""
private const val ZERO_VALUE = 0
private const val NO_ID = 0
/**
 * Currency id preselected, with price 0, for price fields in spare categories.
 */
private const val PRICE_CURRENCY_UZS_VALUE = 2
/**
 * Maximum characters allowed in the price input.
 */
private const val MAX_SYMBOLS_PRICE_FIELD = 12
/**
 * Lower year bound used when the "year" parameter has no `NumberMinValidator`.
 */
private const val DEFAULT_MIN_YEAR = 1900
private const val LINE_COUNT_DESCRIPTION_FIELD = 4
private const val MAX_SYMBOLS_DESCRIPTION_FIELD = 2000
private const val SPARE_CATEGORY_NAME_PREFIX = "spare"
private const val LINE_COUNT_SPARE_NAME_FIELD = 1
private const val MAX_SYMBOLS_SPARE_NAME_FIELD = 75
private const val MAX_SYMBOLS_SPARE_DESCRIPTION_FIELD = 300
/**
 * Maximum characters for mileage, so at most six digits.
 */
private const val MAX_SYMBOLS_AUTO_RUN_FIELD = 6

class PostParameterMapper(
    private val validator: PostParameterValidatorMapper,
    private val resourceManager: ResourceManager,
    private val localeHelper: LocaleHelper,
    private val hardcodedVolumesGeneration: PostHardcodedVolumesGeneration,
    private val hardcodedYearPeriodsGeneration: PostHardcodedYearPeriodsGeneration
) {

    fun map(
        value: Parameter,
        screen: PostScreen,
        categoryName: String
    ): PostParameter {
        // Dispatch is by parameter name first; screen and category only matter inside the
        // individual branches.
        return when (value.name) {
            "auto.bus.make",
            "auto.truck.make",
            "auto.car.mm",
            "auto.spec.make",
            "auto.moto.make",
            "auto.bus.body",
            "auto.truck.body",
            "auto.spec.body",
            "auto.moto.body",
            "part-type",
            "wheel-size",
            "wheel-height",
            "wheel-width",
            -> {
                // Brand, body and wheel-dimension parameters share the selector widget; the spare
                // versus regular variant, the required flag and the divider are decided inside
                // `mapSelectorView` from the category.
                value.mapSelectorView(categoryName)
            }

            "auto.misc",
            "auto.car.eq",
            "auto.car.eq.media",
            "auto.car.eq.salon",
            "auto.car.eq.outside",
            "auto.car.eq.optics",
            -> {
                // Equipment groups become optional multi-select chips with no validators.
                value.mapChips()
            }

            "delivery",
            "spare.condition",
            "wheel-disc-type",
            "wheel-tire-type",
            -> {
                // Segments get a title and a required flag only in spare categories; elsewhere the
                // title is empty and the field is optional.
                value.mapSegmentV2(categoryName)
            }

            "auto.car.transm" -> {
                // Transmission is always required, whatever the category or screen.
                PostParameterList(
                    sourceParameter = PostParameter(
                        name = value.name,
                        type = PostParameterType.Select,
                        isRequired = true,
                        title = value.getLocalizedLabel(),
                        validators = validator.mapValidators(
                            categoryName = categoryName,
                            parameter = value
                        )
                    ),
                    items = value.getHtmlValues()?.map { value ->
                        mapListItem(value)
                    } ?: listOf()
                )
            }

            "auto.color" -> {
                PostParameterList(
                    sourceParameter = PostParameter(
                        name = value.name,
                        type = when (screen) {
                            PostScreen.Parameters,
                            PostScreen.ParametersWithRequiredInput,
                            -> PostParameterType.BottomList

                            PostScreen.ParametersWithSelectedPosition -> PostParameterType.SelectList
                            PostScreen.AutoCarColor -> PostParameterType.List
                            else -> PostParameterType.BottomList
                        },
                        title = value.getLocalizedLabel()
                    ),
                    items = value.getHtmlValues()?.map { value ->
                        mapListItem(value)
                    } ?: listOf()
                )
            }

            "auto.car.volume" -> {
                PostParameterList(
                    sourceParameter = PostParameter(
                        name = value.name,
                        type = when (screen) {
                            PostScreen.AutoCarVolume -> PostParameterType.List
                            else -> PostParameterType.BottomListVolume
                        },
                        isRequired = false,
                        title = value.getLocalizedLabel()
                    ),
                    items = hardcodedVolumesGeneration.getVolumeList()
                )
            }

            "auto.car.body" -> {
                // Body type is always a required plain list on every screen.
                PostParameterList(
                    sourceParameter = PostParameter(
                        name = value.name,
                        title = value.getLocalizedLabel(),
                        isRequired = true,
                        type = PostParameterType.List
                    ),
                    items = value.getHtmlValues()?.map { value ->
                        mapListItem(value)
                    } ?: listOf()
                )
            }

            "car.dwheel",
            "paint-condition",
            -> {
                // Drive wheel and paint condition become required select lists.
                value.mapSelect()
            }

            "text",
            "title",
            "spare.name",
            -> {
                // Description, title and spare name share one input builder; their hint, length
                // limit and line count depend on the name and category.
                value.mapTextInput(categoryName = categoryName)
            }

            "price.currency" -> {
                // Spare categories and "auto.car" get the plain price input; any other category,
                // such as "auto.truck", gets the variant with hints.
                val inputType = when (categoryName) {
                    "spare.wheel.disc",
                    "spare.wheel.tire",
                    "spare.consumables",
                    "spare.accessory.main",
                    "spare.carsforparts",
                    "spare.parts",
                    "auto.car",
                    -> {
                        PostParameterType.InputPrice
                    }

                    else -> PostParameterType.InputPriceWithHint
                }
                // Sorts the list returned by `getHtmlValues` in place by key compared as text, so
                // "10" comes before "2".
                value.getHtmlValues()?.sortBy { it.key }
                // Outside spare categories the title from `getSpareParameterTitle` is an empty
                // string.
                PostParameterInputPrice(
                    sourceParameter = PostParameter(
                        name = value.name,
                        title = getSpareParameterTitle(
                            postCategoryName = categoryName,
                            parameterName = value.name
                        ),
                        type = inputType,
                        isRequired = true,
                        validators = validator.mapValidators(
                            categoryName = categoryName,
                            parameter = value
                        )
                    ),
                    maxSymbols = MAX_SYMBOLS_PRICE_FIELD,
                    items = value.getPriceItemsWithDollarCurrency(),
                    selectedValue = when {
                        // Spare categories start with price 0 in the UZS currency id, while other
                        // categories start Empty so the user must choose.
                        isPostCategorySpare(categoryName) -> PostParameterValue.PriceValue(price = 0, currencyId = PRICE_CURRENCY_UZS_VALUE)
                        else -> PostParameterValue.Empty
                    }
                )
            }

            "bargain" -> {
                PostParameter(
                    name = value.name,
                    title = value.getLocalizedLabel(),
                    type = PostParameterType.Switch,
                    selectedValue = PostParameterValue.BooleanValue(
                        value = when (screen) {
                            // The bargain switch starts on only on the PriceWithHints screen.
                            PostScreen.PriceWithHints -> true
                            else -> false
                        }
                    )
                )
            }

            "sale-type" -> {
                PostParameterList(
                    sourceParameter = PostParameter(
                        name = value.name,
                        type = PostParameterType.Segment
                    ),
                    items = value.getHtmlValues()?.map { value ->
                        mapListItem(value)
                    } ?: listOf()
                )
            }

            "year" -> {
                // Year is only defined for these auto categories; any other category throws
                // `IllegalArgumentException`, so callers must not request "year" elsewhere.
                when (categoryName) {
                    "auto.car" -> {
                        // Cars pick from generated periods starting at the validator's minimum
                        // year, e.g. a minimum of 1960 gives periods from 1960 onward.
                        PostParameterYear(
                            sourceParameter = PostParameter(
                                name = value.name,
                                type = PostParameterType.Year,
                                isRequired = true,
                            ),
                            items = hardcodedYearPeriodsGeneration.getYearPeriods(
                                minYear = value.getMinYearFromYearParam()
                            )
                        )
                    }

                    "auto.bus",
                    "auto.moto",
                    "auto.spec",
                    "auto.truck",
                    -> {
                        // Other vehicle categories type the year as free digits limited to four
                        // characters.
                        PostParameterInput(
                            sourceParameter = PostParameter(
                                name = value.name,
                                type = PostParameterType.Input,
                                isRequired = true,
                                validators = validator.mapValidators(
                                    categoryName = categoryName,
                                    parameter = value
                                )
                            ),
                            inputType = PostParameterInputType.Digits,
                            maxSymbols = 4
                        )
                    }

                    else -> {
                        throw IllegalArgumentException("There is no PostParameter for this category")
                    }
                }
            }

            "rent-terms" -> {
                PostParameterList(
                    sourceParameter = PostParameter(
                        name = value.name,
                        type = PostParameterType.RentTerms
                    ),
                    items = value.getHtmlValues()?.map { value ->
                        mapListItem(value)
                    } ?: listOf()
                )
            }

            "auto.run" -> {
                // Mileage is optional at this level but still carries the server validators for
                // the category.
                PostParameterInput(
                    sourceParameter = PostParameter(
                        name = value.name,
                        type = PostParameterType.Input,
                        validators = validator.mapValidators(
                            categoryName = categoryName,
                            parameter = value
                        )
                    ),
                    inputType = PostParameterInputType.Price,
                    maxSymbols = MAX_SYMBOLS_AUTO_RUN_FIELD,
                    hint = resourceManager.getString(R.string.fragment_post_auto_run_parameter_hint)
                )
            }

            "auto.fuel" -> {
                PostParameterList(
                    sourceParameter = PostParameter(
                        name = value.name,
                        type = when (screen) {
                            // On the general parameter screens, popular auto categories get the
                            // selector widget and all others a select list.
                            PostScreen.Parameters,
                            PostScreen.ParametersWithRequiredInput,
                            -> {
                                when (categoryName) {
                                    in POST_V3_SUPPORTED_POPULAR_AUTO_CATEGORY_LIST.map { it.name } -> PostParameterType.SelectorView
                                    else -> PostParameterType.SelectList
                                }
                            }

                            PostScreen.ParametersWithSelectedPosition -> PostParameterType.SelectList
                            // Screens without a rule get type `None`.
                            PostScreen.AutoCarFuel -> PostParameterType.List
                            else -> PostParameterType.None
                        },
                        isRequired = true,
                        title = value.getLocalizedLabel(),
                        validators = validator.mapValidators(
                            categoryName = categoryName,
                            parameter = value
                        )
                    ),
                    items = value.getHtmlValues()?.map { value ->
                        mapListItem(value)
                    } ?: listOf()
                )
            }

            else -> PostParameterUnknown
        }
    }

    /**
     * Builds searchable section pickers from already mapped items: brands, models (the name
     * "auto.cat.mm") and regions. Only the section titles and the search key differ between
     * branches.
     */
    fun map(
        name: String,
        popular: List<PostParameterListItem>,
        regular: List<PostParameterListItem>,
    ): PostParameter {
        return when (name) {
            "auto.bus.make",
            "auto.truck.make",
            "auto.spec.make",
            "auto.moto.make",
            -> {
                // Bus, truck, special and moto makes use the bottom-sheet titles, while
                // "auto.car.mm" uses the list titles.
                PostParameterSectionList(
                    sourceParameter = getBaseParameterSectionList(name = name),
                    search = createBrandSearch(),
                    sections = createSectionsList(
                        popular,
                        regular,
                        resourceManager.getString(R.string.fragment_post_brand_bottom_sheet_dialog_popular_marks),
                        resourceManager.getString(R.string.fragment_post_brand_bottom_sheet_dialog_all_marks)
                    )
                )
            }

            "auto.car.mm",
            -> {
                PostParameterSectionList(
                    sourceParameter = getBaseParameterSectionList(name = name),
                    search = createBrandSearch(),
                    sections = createSectionsList(
                        popular,
                        regular,
                        resourceManager.getString(R.string.fragment_post_brand_popular_list_title),
                        resourceManager.getString(R.string.fragment_post_brand_list_title)
                    )
                )
            }

            "auto.cat.mm",
            -> {
                PostParameterSectionList(
                    sourceParameter = getBaseParameterSectionList(name = name),
                    search = createModelSearch(),
                    sections = createSectionsList(
                        popular,
                        regular,
                        resourceManager.getString(R.string.fragment_post_model_popular_list_title),
                        resourceManager.getString(R.string.fragment_post_model_list_title)
                    )
                )
            }

            "region" -> {
                PostParameterSectionList(
                    sourceParameter = getBaseParameterSectionList(name = name),
                    search = createCityOrRegionSearch(),
                    sections = createSectionsList(
                        popular,
                        regular,
                        resourceManager.getString(R.string.fragment_post_city_or_region_popular_list_title),
                        resourceManager.getString(R.string.fragment_post_city_or_region_list_title)
                    )
                )
            }

            else -> PostParameterUnknown
        }
    }

    /**
     * Only "auto.car.complectation" is handled; every other name gives `PostParameterUnknown`.
     */
    fun map(
        name: String,
        positions: List<DependentHtmlValue>
    ): PostParameter {
        return when (name) {
            "auto.car.complectation" -> {
                // Complectation is required but has no validators and starts Empty.
                PostParameterList(
                    sourceParameter = PostParameter(
                        name = name,
                        type = PostParameterType.List,
                        isRequired = true,
                        validators = listOf(),
                        selectedValue = PostParameterValue.Empty,
                    ),
                    items = positions.map {
                        // Items keep their production years and parent flags from the dependent
                        // values and are not searchable.
                        mapBrandOrModelListItem(it)
                    }
                )
            }

            else -> PostParameterUnknown
        }
    }

    /**
     * Chips are never required here and carry no validators.
     */
    private fun Parameter.mapChips(): PostParameterList {
        return PostParameterList(
            sourceParameter = PostParameter(
                name = name,
                type = PostParameterType.Chips,
                title = getLocalizedLabel()
            ),
            items = htmlValues?.map { item ->
                mapListItem(item)
            } ?: listOf(),
        )
    }

    /**
     * Required select list with no validators attached.
     */
    private fun Parameter.mapSelect(): PostParameterList {
        return PostParameterList(
            sourceParameter = PostParameter(
                name = name,
                type = PostParameterType.Select,
                title = getLocalizedLabel(),
                isRequired = true
            ),
            items = htmlValues?.map { item ->
                mapListItem(item)
            } ?: listOf(),
        )
    }

    private fun Parameter.mapSegmentV2(categoryName: String): PostParameterList {
        return PostParameterList(
            sourceParameter = PostParameter(
                name = name,
                type = PostParameterType.SegmentV2,
                title = getSpareParameterTitle(
                    postCategoryName = categoryName,
                    parameterName = this.name
                ),
                isRequired = isSpareParameterRequired(
                    postCategoryName = categoryName,
                    parameterName = this.name
                )
            ),
            items = htmlValues?.map { item ->
                mapListItem(item)
            } ?: listOf(),
        )
    }

    /**
     * Hint, symbol limit, line count, title and required flag are resolved by separate helpers
     * from the same name and category, so a new text parameter needs an entry in each of them.
     */
    private fun Parameter.mapTextInput(categoryName: String): PostParameter {
        val inputHint = getInputParameterHint(
            postCategoryName = categoryName,
            parameterName = name
        )

        val maxSymbolsCount = getMaxSymbolsForInput(
            postCategoryName = categoryName,
            parameterName = this.name
        )

        val linesAmount = getLineCountForInput(
            parameterName = this.name
        )
        // `inputType` None leaves free text; `lineCount` 4 for "text" makes a multi-line box.
        return PostParameterInput(
            sourceParameter = PostParameter(
                name = name,
                type = PostParameterType.Input,
                title = getSpareParameterTitle(
                    postCategoryName = categoryName,
                    parameterName = this.name
                ),
                isRequired = isSpareParameterRequired(
                    postCategoryName = categoryName,
                    parameterName = this.name
                )
            ),
            hint = inputHint,
            inputType = PostParameterInputType.None,
            lineCount = linesAmount,
            maxSymbols = maxSymbolsCount,
        )
    }

    /**
     * Uses a substring check: any category name containing "spare" gets the V2 selector, even
     * names not in the supported spare list.
     */
    private fun Parameter.mapSelectorView(categoryName: String): PostParameterList {
        return PostParameterList(
            sourceParameter = PostParameter(
                name = name,
                type = if (categoryName.contains("spare")) {
                    PostParameterType.SelectorViewV2
                } else {
                    PostParameterType.SelectorView
                },
                isRequired = isParameterListRequired(
                    postCategoryName = categoryName,
                    parameterName = this.name
                ),
                title = getLocalizedLabel()
            ),
            items = htmlValues?.map { item ->
                mapListItem(item)
            } ?: listOf(),
            divider = getParameterDivider(
                postCategoryName = categoryName,
                parameterName = name
            )
        )
    }

    /**
     * Throws for any other parameter, so it may only be called from the "year" branch.
     */
    private fun Parameter.getMinYearFromYearParam(): Int {
        if (name != "year") {
            throw IllegalArgumentException("$name parameter is not year")
        }
        // The minimum validator's value is rounded, e.g. 1949.6 becomes 1950; with no such
        // validator the bound is 1900.
        return (validators.find { it is NumberMinValidator } as? NumberMinValidator)?.value?.roundToInt()
            ?: DEFAULT_MIN_YEAR
    }

    /**
     * The values are rewritten in place before they are mapped, so the resulting items already
     * show "$" for key "1".
     */
    private fun Parameter.getPriceItemsWithDollarCurrency(): List<PostParameterListItem> {
        return htmlValues?.apply { setHtmlValuesWithDollarSymbol(this) }?.map { item ->
            mapListItem(item)
        } ?: listOf()
    }

    /**
     * Mutates the `HtmlValue` objects themselves, so any other holder of the same objects sees the
     * "$" texts afterwards.
     */
    private fun setHtmlValuesWithDollarSymbol(htmlValues: List<HtmlValue>?) {
        val rublesKey = "1"
        val dollarSymbol = "$"
        htmlValues?.filter { it.key == rublesKey }?.forEach { value ->
            value.setHtmlValueValue(dollarSymbol)
            value.setHtmlValueExtraSymbolValue(dollarSymbol)
            value.setHtmlValueExtraValueUz(dollarSymbol)
        }
    }

    /**
     * Only description and name inputs get a hint; every other name gets an empty string.
     */
    private fun getInputParameterHint(postCategoryName: String, parameterName: String): String {
        return when (parameterName) {
            "text" -> {
                getDescriptionHint(postCategoryName)
            }
            "title", "spare.name" -> {
                getSpareNameHint(postCategoryName)
            }
            else -> ""
        }
    }

    /**
     * Titles exist only in spare categories, so for other categories every parameter handled here
     * gets an empty title.
     */
    private fun getSpareParameterTitle(postCategoryName: String, parameterName: String): String {
        return when {
            isPostCategorySpare(postCategoryName) -> {
                when (parameterName) {
                    "price.currency" -> {
                        resourceManager.getString(R.string.fragment_post_spare_price_param_title)
                    }
                    "text" -> {
                        resourceManager.getString(R.string.fragment_post_spare_description_param_title)
                    }
                    "title", "spare.name" -> {
                        resourceManager.getString(R.string.fragment_post_spare_name_param_title)
                    }
                    "delivery" -> {
                        resourceManager.getString(R.string.fragment_post_spare_delivery_param_title)
                    }
                    "wheel-disc-type" -> {
                        resourceManager.getString(R.string.fragment_post_spare_wheel_disc_type_param_title)
                    }
                    "spare.condition" -> {
                        resourceManager.getString(R.string.fragment_post_spare_condition_param_title)
                    }
                    "wheel-tire-type" -> {
                        resourceManager.getString(R.string.fragment_post_spare_wheel_tire_type_param_title)
                    }
                    else -> ""
                }
            }
            else -> ""
        }
    }

    /**
     * Outside spare categories these inputs are always optional; inside them only price,
     * description, name and condition are required.
     */
    private fun isSpareParameterRequired(
        postCategoryName: String,
        parameterName: String
    ): Boolean {
        return when {
            isPostCategorySpare(postCategoryName) -> {
                when (parameterName) {
                    "price.currency",
                    "text",
                    "title",
                    "spare.name",
                    "spare.condition",
                    -> true
                    else -> false
                }
            }
            else -> false
        }
    }

    /**
     * In popular auto categories every selector is required, whatever its name; in spare
     * categories only wheel size and part type are.
     */
    private fun isParameterListRequired(postCategoryName: String, parameterName: String): Boolean {
        return when {
            isPostCategoryPopularAuto(postCategoryName) -> true
            isPostCategorySpare(postCategoryName) -> {
                when (parameterName) {
                    "wheel-size",
                    "part-type",
                    -> true
                    else -> false
                }
            }
            else -> false
        }
    }

    /**
     * Example: "spare.wheel.tire" with "wheel-height" gives a bottom divider without top padding.
     * Unlisted names in that category get no divider and no top padding, while every non-spare
     * category gets no divider with top padding.
     */
    private fun getParameterDivider(
        postCategoryName: String,
        parameterName: String
    ): PostParameterDivider {
        return when {
            isPostCategorySpare(postCategoryName) -> {
                when (postCategoryName) {
                    "spare.wheel.disc" -> {
                        when (parameterName) {
                            "auto.car.mm" -> PostParameterDivider.TopBottom
                            else -> PostParameterDivider.None(true)
                        }
                    }
                    "spare.wheel.tire" -> {
                        when (parameterName) {
                            "auto.car.mm" -> PostParameterDivider.TopBottom
                            "wheel-size" -> PostParameterDivider.Bottom(true)
                            "wheel-height" -> PostParameterDivider.Bottom(shouldAddTopPadding = false)
                            else -> PostParameterDivider.None(false)
                        }
                    }
                    "spare.carsforparts" -> {
                        when (parameterName) {
                            "auto.car.mm" -> PostParameterDivider.TopBottom
                            else -> PostParameterDivider.None(true)
                        }
                    }
                    "spare.parts" -> {
                        when (parameterName) {
                            "auto.car.mm" -> PostParameterDivider.TopBottom
                            else -> PostParameterDivider.None(shouldAddTopPadding = true)
                        }
                    }
                    else -> PostParameterDivider.None(true)
                }
            }
            else -> {
                PostParameterDivider.None(shouldAddTopPadding = true)
            }
        }
    }

    /**
     * Unlisted categories, including all auto categories, get an empty hint.
     */
    private fun getSpareNameHint(postCategoryName: String): String {
        val hint = when (postCategoryName) {
            "spare.wheel.disc" -> {
                resourceManager.getString(R.string.fragment_post_spare_wheel_disc_name_param_hint)
            }
            "spare.wheel.tire" -> {
                resourceManager.getString(R.string.fragment_post_spare_wheel_tire_name_param_hint)
            }
            "spare.consumables" -> {
                resourceManager.getString(R.string.fragment_post_spare_consumables_name_param_hint)
            }
            "spare.accessory.main" -> {
                resourceManager.getString(R.string.fragment_post_spare_accessory_name_param_hint)
            }
            "spare.carsforparts" -> {
                resourceManager.getString(R.string.fragment_post_spare_cars_for_parts_name_param_hint)
            }
            "spare.parts" -> {
                resourceManager.getString(R.string.fragment_post_spare_parts_name_param_hint)
            }
            else -> ""
        }
        return hint ?: ""
    }

    /**
     * Public so the description hint can be reused elsewhere; unknown categories share the generic
     * hint used for "auto.car".
     */
    fun getDescriptionHint(categoryName: String): String {
        return when (categoryName) {
            "spare.wheel.disc" -> {
                resourceManager.getString(R.string.fragment_post_spare_wheel_disc_description_param_hint)
            }
            "spare.wheel.tire" -> {
                resourceManager.getString(R.string.fragment_post_spare_wheel_tire_description_param_hint)
            }
            "auto.truck" -> {
                resourceManager.getString(R.string.fragment_post_description_auto_truck_param_hint)
            }
            "spare.consumables" -> {
                resourceManager.getString(R.string.fragment_post_spare_consumables_description_param_hint)
            }
            "spare.accessory.main" -> {
                resourceManager.getString(R.string.fragment_post_spare_accessory_description_param_hint)
            }
            "spare.carsforparts" -> {
                resourceManager.getString(R.string.fragment_post_spare_cars_for_parts_description_param_hint)
            }
            "auto.bus" -> {
                resourceManager.getString(R.string.fragment_post_description_auto_bus_param_hint)
            }
            "auto.car" -> {
                resourceManager.getString(R.string.fragment_post_description_parameter_hint)
            }
            "auto.moto" -> {
                resourceManager.getString(R.string.fragment_post_description_auto_moto_param_hint)
            }
            "auto.spec" -> {
                resourceManager.getString(R.string.fragment_post_description_auto_spec_param_hint)
            }
            "spare.parts" -> {
                resourceManager.getString(R.string.fragment_post_spare_parts_description_param_hint)
            }
            else -> {
                resourceManager.getString(R.string.fragment_post_description_parameter_hint)
            }
        }
    }

    /**
     * "title" and "spare.name" are limited to 75 characters in every category. "text" allows 300
     * in supported spare categories and 2000 otherwise, including when the category is null, and
     * any other name returns 0.
     */
    private fun getMaxSymbolsForInput(
        postCategoryName: String?,
        parameterName: String
    ): Int {
        return when (parameterName) {
            "title", "spare.name" -> {
                MAX_SYMBOLS_SPARE_NAME_FIELD
            }
            "text" -> {
                when (postCategoryName) {
                    in POST_V3_SUPPORTED_SPARE_CATEGORY_LIST.map { it.name } -> MAX_SYMBOLS_SPARE_DESCRIPTION_FIELD
                    else -> MAX_SYMBOLS_DESCRIPTION_FIELD
                }
            }
            else -> 0
        }
    }

    /**
     * Only names and descriptions get line counts (1 and 4); others return 0.
     */
    private fun getLineCountForInput(
        parameterName: String
    ): Int {
        return when (parameterName) {
            "title", "spare.name" -> {
                LINE_COUNT_SPARE_NAME_FIELD
            }
            "text" -> {
                LINE_COUNT_DESCRIPTION_FIELD
            }
            else -> 0
        }
    }

    /**
     * Builds a fresh list of names on every call; a null category is never a member.
     */
    private fun isPostCategorySpare(postCategoryName: String?): Boolean {
        return postCategoryName in POST_V3_SUPPORTED_SPARE_CATEGORY_LIST.map { it.name }
    }

    private fun isPostCategoryPopularAuto(postCategoryName: String?): Boolean {
        return postCategoryName in POST_V3_SUPPORTED_POPULAR_AUTO_CATEGORY_LIST.map { it.name }
    }

    /**
     * A non-numeric key yields id 0. The icon is taken from the "icon" extra only when it is a
     * String, otherwise it is empty, and items made here are always searchable.
     */
    fun mapListItem(
        htmlValue: HtmlValue,
        isParent: Boolean = false,
        subList: List<PostParameterListItem> = listOf()
    ): PostParameterListItem {
        return PostParameterListItem(
            id = htmlValue.key.toIntOrZero(),
            key = htmlValue.key.orEmpty(),
            value = htmlValue.value,
            title = htmlValue.value,
            iconKey = htmlValue.extra?.get("icon") as? String ?: "",
            isSearchable = true,
            isParent = isParent,
            sublist = subList,
        )
    }

    /**
     * Popular items are not searchable, take a title localized by the current locale, and never
     * carry sublists.
     */
    fun mapSectionPopularListItem(
        htmlValueDbModel: HtmlValueDbModel,
        iconKey: String = ""
    ): PostParameterListItem {
        return PostParameterListItem(
            id = htmlValueDbModel.key.toIntOrZero(),
            key = htmlValueDbModel.key,
            value = htmlValueDbModel.value,
            title = htmlValueDbModel.getLocalizedValue(),
            iconKey = iconKey,
            isSearchable = false,
            isParent = htmlValueDbModel.isParent,
            sublist = listOf()
        )
    }

    /**
     * Searchability defaults to false and the sublist is always empty; the production years pass
     * through unchanged.
     */
    fun mapBrandOrModelListItem(
        dependentHtmlValue: DependentHtmlValue,
        isSearchable: Boolean = false
    ): PostParameterListItem {
        return PostParameterListItem(
            id = dependentHtmlValue.key.toIntOrZero(),
            key = dependentHtmlValue.key,
            value = dependentHtmlValue.title,
            title = dependentHtmlValue.title,
            iconKey = "",
            isSearchable = isSearchable,
            isParent = dependentHtmlValue.isParent,
            sublist = listOf(),
            startProductionYear = dependentHtmlValue.startProductionYear,
            endProductionYear = dependentHtmlValue.endProductionYear
        )
    }

    private fun HtmlValueDbModel.getLocalizedValue(): String {
        // The Uzbek locale uses `valueUz`; every other locale uses the default value.
        return when (localeHelper.getLocale()) {
            LocaleHelper.LOCALE_UZ -> valueUz
            else -> value
        }
    }

    /**
     * Section pickers built here are always required.
     */
    private fun getBaseParameterSectionList(name: String, title: String = ""): PostParameter {
        return PostParameter(
            name = name,
            type = PostParameterType.SectionList,
            title = title,
            isRequired = true
        )
    }

    /**
     * searchInSection is the search key this picker sends: "models" here, "regions" and "marks" below.
     */
    private fun createModelSearch(): SectionListSearch {
        return SectionListSearch(
            title = resourceManager.getString(R.string.fragment_post_model_search_title),
            searchInSection = "models"
        )
    }

    private fun createCityOrRegionSearch(): SectionListSearch {
        return SectionListSearch(
            title = resourceManager.getString(R.string.fragment_post_city_or_region_search_title),
            searchInSection = "regions"
        )
    }

    private fun createBrandSearch(): SectionListSearch {
        return SectionListSearch(
            title = resourceManager.getString(R.string.fragment_post_brand_search_title),
            searchInSection = "marks"
        )
    }

    /**
     * Example: with no popular items the result is a single "regular" section. The regular section
     * is added even when its item list is empty.
     */
    private fun createSectionsList(
        popularData: List<PostParameterListItem>,
        data: List<PostParameterListItem>,
        popularTitle: String,
        regularTitle: String
    ): List<SectionListSection> {
        return buildList {
            if (popularData.isNotEmpty()) {
                add(
                    SectionListSection(
                        name = "popular",
                        title = popularTitle,
                        items = popularData
                    )
                )
            }
            add(
                SectionListSection(
                    name = "regular",
                    title = regularTitle,
                    items = data
                )
            )
        }
    }

    private fun String.toIntOrZero(): Int {
        return try {
            // Accepts an optional sign, so "+5" gives 5; anything else that fails to parse,
            // including an empty string, gives 0.
            Integer.parseInt(this)
        } catch (e: NumberFormatException) {
            0
        }
    }

    /**
     * Ids 3 to 6 map to their make parameter names; every other id, 2 included, falls back to
     * "auto.car.mm".
     */
    fun mapParameterKey(categoryId: Long): String {
        return when (categoryId) {
            4L -> "auto.bus.make"
            3L -> "auto.truck.make"
            5L -> "auto.spec.make"
            6L -> "auto.moto.make"
            else -> "auto.car.mm"
        }
    }
}
