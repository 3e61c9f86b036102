/*
 * Turns parameter descriptions from the API, and list items prepared elsewhere, into the
 * PostParameter models that drive the post form. Each of the three map overloads dispatches on the
 * parameter name. The name fixes the widget type, the length limits, the default switch value, and
 * whether validators or a label are attached. Any name not listed becomes PostParameterUnknown.
 * The item mappers build PostParameterListItem values from API values, stored rows or dependent
 * values, and are public so callers can assemble the popular and regular lists passed into the
 * section-list overload.
 */
package uz.torvilio.postv3.data.mapper

import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.torvilio.R
import uz.torvilio.database.model.HtmlValueDbModel
import uz.torvilio.post.domain.model.DependentHtmlValue
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterInput
import uz.torvilio.postv3.domain.model.parameter.PostParameterInputPrice
import uz.torvilio.postv3.domain.model.parameter.PostParameterInputType
import uz.torvilio.postv3.domain.model.parameter.PostParameterList
import uz.torvilio.postv3.domain.model.parameter.PostParameterListItem
import uz.torvilio.postv3.domain.model.parameter.PostParameterSectionList
import uz.torvilio.postv3.domain.model.parameter.PostParameterType
import uz.torvilio.postv3.domain.model.parameter.PostParameterUnknown
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.SectionListSearch
import uz.torvilio.postv3.domain.model.parameter.SectionListSection
import uz.torvilio.postv3.hardcoded.PostHardcodedVolumesGeneration
import uz.torvilio.postv3.presentation.mapper.PostParameterValidatorMapper

/**
 * Keeps no mutable fields, so each result depends only on its input, the injected helpers, the
 * resource strings and the current locale.
 */
class PostParameterMapper(
        private val validator: PostParameterValidatorMapper,
        private val resourceManager: ResourceManager,
        private val localeHelper: LocaleHelper,
        private val hardcodedVolumesGeneration: PostHardcodedVolumesGeneration
) {
    /**
     * Maps one API Parameter by its name. Lists take their items from htmlValues, with null
     * treated as an empty list, except the volume list. Price, text, year, sale-type and
     * rent-terms get no label, and auto.run gets a resource string. The other named cases use
     * localizedLabel. Only price, year, auto.run, transmission and fuel get validators from the
     * validator mapper.
     */
    fun map(value: Parameter): PostParameter {
        return when (value.name) {
            "auto.car.eq.media", "auto.car.eq.salon", "auto.car.eq.optics", "auto.misc", "auto.car.eq.outside", "auto.car.eq" -> {
                PostParameterList(
                        list = value.htmlValues.orEmpty().map { mapListItem(it) },
                        parameter = PostParameter(value.name, PostParameterType.Chips, label = value.localizedLabel)
                )
            }
            "auto.color" -> {
                PostParameterList(
                        list = value.htmlValues.orEmpty().map { mapListItem(it) },
                        parameter = PostParameter(value.name, PostParameterType.BottomList, label = value.localizedLabel)
                )
            }
            "auto.car.volume" -> {
                // Ignores the server's htmlValues entirely: the items come from
                // hardcodedVolumesGeneration, and no overview is shown.
                PostParameterList(
                        list = hardcodedVolumesGeneration.getVolumeList(),
                        parameter = PostParameter(value.name, PostParameterType.BottomListVolume, hasOverview = false, label = value.localizedLabel)
                )
            }
            "auto.car.body" -> {
                PostParameterList(
                        list = value.htmlValues.orEmpty().map { mapListItem(it) },
                        parameter = PostParameter(value.name, PostParameterType.List, hasOverview = true, label = value.localizedLabel)
                )
            }
            "price.currency" -> {
                // Currencies are sorted by key in the source list itself
                value.htmlValues?.sortBy { it.key }
                // The sort above has already run, so positions follow key order. Keys are strings,
                // so the order is textual: for example "10" sorts before "9". Because sortBy works
                // in place, the caller's Parameter also keeps the new order. No label is set here.
                PostParameterInputPrice(
                        maxLength = 9,
                        positions = value.htmlValues.orEmpty().map { mapListItem(it) },
                        parameter = PostParameter(value.name, PostParameterType.InputPrice, hasOverview = true, validators = validator.mapValidators(value))
                )
            }
            "sale-type" -> {
                PostParameterList(
                        list = value.htmlValues.orEmpty().map { mapListItem(it) },
                        parameter = PostParameter(value.name, PostParameterType.Segment)
                )
            }
            "text" -> {
                // Free text input with no character filter, up to 4 lines and 2000 characters, and
                // no validators attached.
                PostParameterInput(
                        placeholder = resourceManager.getString(R.string.fragment_post_description_parameter_hint),
                        inputFilter = PostParameterInputType.None,
                        maxLines = 4,
                        maxLength = 2000,
                        parameter = PostParameter(value.name, PostParameterType.Input)
                )
            }
            "year" -> {
                // Digits only and at most 4 characters, which fits a year such as 2015. Any range
                // checks come from the mapped validators, not from this input.
                PostParameterInput(
                        inputFilter = PostParameterInputType.Digits,
                        maxLength = 4,
                        parameter = PostParameter(value.name, PostParameterType.Input, hasOverview = true, validators = validator.mapValidators(value))
                )
            }
            "comments_allowed_for" -> {
                // The comments switch starts on, while the delivery and bargain switches below
                // start off.
                PostParameter(value.name, PostParameterType.Switch, label = value.localizedLabel, value = PostParameterValue.BooleanValue(true))
            }
            "car.dwheel" -> {
                PostParameterList(
                        list = value.htmlValues.orEmpty().map { mapListItem(it) },
                        parameter = PostParameter(value.name, PostParameterType.Select, hasOverview = false, label = value.localizedLabel)
                )
            }
            "delivery" -> {
                PostParameter(value.name, PostParameterType.Switch, label = value.localizedLabel, value = PostParameterValue.BooleanValue(false))
            }
            "bargain" -> {
                PostParameter(value.name, PostParameterType.Switch, label = value.localizedLabel, value = PostParameterValue.BooleanValue(false))
            }
            "rent-terms" -> {
                PostParameterList(
                        list = value.htmlValues.orEmpty().map { mapListItem(it) },
                        parameter = PostParameter(value.name, PostParameterType.RentTerms)
                )
            }
            "auto.run" -> {
                // Mileage uses the Price input filter, at most 6 characters, and a title and hint
                // from resources instead of the server label.
                PostParameterInput(
                        placeholder = resourceManager.getString(R.string.fragment_post_auto_run_parameter_hint),
                        inputFilter = PostParameterInputType.Price,
                        true,
                        maxLength = 6,
                        parameter = PostParameter(
                                value.name,
                                PostParameterType.Input,
                                label = resourceManager.getString(R.string.fragment_post_auto_run_parameter_title),
                                validators = validator.mapValidators(value)
                        )
                )
            }
            "auto.car.transm", "auto.fuel" -> {
                PostParameterList(
                        list = value.htmlValues.orEmpty().map { mapListItem(it) },
                        parameter = PostParameter(value.name, PostParameterType.Select, hasOverview = true, validators = validator.mapValidators(value), label = value.localizedLabel)
                )
            }
            else -> {
                // Every name not matched above gets the same PostParameterUnknown value back.
                PostParameterUnknown
            }
        }
    }

    /**
     * Builds a searchable sectioned picker for region, brand or model from items the caller has
     * already mapped. The cases differ only in the search placeholder and tag and in the two
     * section titles. The base parameter always has an empty label. Other names give
     * PostParameterUnknown.
     */
    fun map(name: String, popular: List<PostParameterListItem>, regular: List<PostParameterListItem>): PostParameter {
        return when (name) {
            "region" -> {
                PostParameterSectionList(
                        search = createCityOrRegionSearch(),
                        sections = createSectionsList(
                                popular = popular,
                                regular = regular,
                                popularTitle = resourceManager.getString(R.string.fragment_post_city_or_region_popular_list_title),
                                regularTitle = resourceManager.getString(R.string.fragment_post_city_or_region_list_title)
                        ),
                        parameter = getBaseParameterSectionList(name)
                )
            }
            "auto.car.mm" -> {
                PostParameterSectionList(
                        search = createBrandSearch(),
                        sections = createSectionsList(
                                popular = popular,
                                regular = regular,
                                popularTitle = resourceManager.getString(R.string.fragment_post_brand_popular_list_title),
                                regularTitle = resourceManager.getString(R.string.fragment_post_brand_list_title)
                        ),
                        parameter = getBaseParameterSectionList(name)
                )
            }
            "auto.cat.mm" -> {
                PostParameterSectionList(
                        search = createModelSearch(),
                        sections = createSectionsList(
                                popular = popular,
                                regular = regular,
                                popularTitle = resourceManager.getString(R.string.fragment_post_model_popular_list_title),
                                regularTitle = resourceManager.getString(R.string.fragment_post_model_list_title)
                        ),
                        parameter = getBaseParameterSectionList(name)
                )
            }
            else -> PostParameterUnknown
        }
    }

    /**
     * Builds the complectation list from dependent values. Its items are not selectable because
     * mapBrandOrModelListItem keeps its default. The parameter starts with an Empty value and no
     * validators.
     */
    fun map(name: String, positions: List<DependentHtmlValue>): PostParameter = when (name) {
        "auto.car.complectation" -> {
            PostParameterList(
                    list = positions.map { mapBrandOrModelListItem(it) },
                    parameter = PostParameter(name, PostParameterType.List, hasOverview = true, value = PostParameterValue.Empty, validators = emptyList())
            )
        }
        else -> PostParameterUnknown
    }

    /**
     * Maps one API value to a selectable item. The id is the key parsed as a number, so key "12"
     * gives id 12 and key "abc" gives 0, while key keeps the text. iconKey is the extra map's
     * "icon" entry only when that entry is a String. A missing map, a missing entry or another
     * type gives an empty string. isParent and subList let callers build nested items.
     */
    fun mapListItem(htmlValue: HtmlValue, isParent: Boolean = false, subList: List<PostParameterListItem> = emptyList()): PostParameterListItem {
        return PostParameterListItem(
                id = htmlValue.key.toIntOrZero(),
                key = htmlValue.key.orEmpty(),
                title = htmlValue.value,
                originalValue = htmlValue.value,
                iconKey = htmlValue.extra?.get("icon") as? String ?: "",
                isSelectable = true,
                isParent = isParent,
                subList = subList
        )
    }

    /**
     * Maps a stored row for a section list. title always holds value, while originalValue follows
     * the locale through getLocalizedValue, so under LOCALE_UZ the two can differ. These items are
     * never selectable and never get a sub-list.
     */
    fun mapSectionPopularListItem(htmlValueDbModel: HtmlValueDbModel, iconKey: String = ""): PostParameterListItem {
        return PostParameterListItem(
                id = htmlValueDbModel.key.toIntOrZero(),
                key = htmlValueDbModel.key,
                title = htmlValueDbModel.value,
                originalValue = getLocalizedValue(htmlValueDbModel),
                iconKey = iconKey,
                isSelectable = false,
                isParent = htmlValueDbModel.isParent,
                subList = emptyList()
        )
    }

    /**
     * Uses the title for both title and originalValue, with no icon. isSearchable becomes
     * isSelectable and defaults to false.
     */
    fun mapBrandOrModelListItem(dependentHtmlValue: DependentHtmlValue, isSearchable: Boolean = false) = PostParameterListItem(
            id = dependentHtmlValue.key.toIntOrZero(),
            key = dependentHtmlValue.key,
            title = dependentHtmlValue.title,
            originalValue = dependentHtmlValue.title,
            iconKey = "",
            isSelectable = isSearchable,
            isParent = dependentHtmlValue.isParent,
            subList = emptyList()
    )

    /**
     * Every caller keeps the default title, so section-list parameters carry an empty label and
     * show an overview.
     */
    private fun getBaseParameterSectionList(name: String, title: String = "") = PostParameter(name, PostParameterType.SectionList, hasOverview = true, label = title)

    /**
     * Each search factory pairs a resource placeholder with a fixed searchTag: models here,
     * regions and marks below.
     */
    private fun createModelSearch() = SectionListSearch(
            placeholder = resourceManager.getString(R.string.fragment_post_model_search_title),
            searchTag = "models"
    )

    private fun createCityOrRegionSearch() = SectionListSearch(
            placeholder = resourceManager.getString(R.string.fragment_post_city_or_region_search_title),
            searchTag = "regions"
    )

    private fun createBrandSearch() = SectionListSearch(
            placeholder = resourceManager.getString(R.string.fragment_post_brand_search_title),
            searchTag = "marks"
    )

    /**
     * Puts the popular section first, and only when it has items. The regular section is always
     * added, even when regular is empty. With no popular items and 30 regular ones the result is
     * one regular section. With 5 popular and 30 regular it is two sections in that order.
     */
    private fun createSectionsList(popular: List<PostParameterListItem>, regular: List<PostParameterListItem>, popularTitle: String, regularTitle: String): List<SectionListSection> {
        val list = mutableListOf<SectionListSection>()

        if (popular.isNotEmpty()) {
            list.add(SectionListSection(key = "popular", title = popularTitle, list = popular))
        }
        list.add(SectionListSection(key = "regular", title = regularTitle, list = regular))

        return list
    }

    /**
     * Any key that is not a plain base-10 Int, such as "abc", "1.5" or "3000000000", becomes 0
     * instead of throwing NumberFormatException.
     */
    private fun String.toIntOrZero() = try {
        this.toInt()
    } catch (exception: NumberFormatException) {
        0
    }

    private fun getLocalizedValue(value: HtmlValueDbModel): String {
        // Returns valueUz only when the locale equals LOCALE_UZ; every other locale gets value.
        return if (localeHelper.locale == LocaleHelper.LOCALE_UZ) {
            value.valueUz
        } else {
            value.value
        }
    }
}
