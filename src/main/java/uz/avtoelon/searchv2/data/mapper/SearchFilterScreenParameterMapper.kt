/*
 * Turns one loosely typed API description of a search filter field into a typed domain parameter,
 * picking the parameter class from the raw type string. map first builds the shared
 * SearchFilterScreenOriginalParameter and then branches on type. The private helpers replace every
 * missing API field with a neutral default: an empty string, zero, an empty translatable label, an
 * empty list, Unit or an empty badge. The price and input branches map their validators before
 * building the parameter, because getMaxLength reads the mapped list. Selection and toggle state
 * always starts cleared, and a missing or unknown type yields null.
 */
package uz.avtoelon.searchv2.data.mapper

import uz.avtoelon.menu.tiles.data.model.ApiTextBadge
import uz.avtoelon.menu.tiles.data.model.ApiTranslatableLabel
import uz.avtoelon.menu.tiles.domain.model.TextBadge
import uz.avtoelon.menu.tiles.domain.model.TileTranslatableLabel
import uz.avtoelon.searchv2.data.model.ApiSearchFilterScreenParameter
import uz.avtoelon.searchv2.data.model.ApiSearchFilterScreenParameterItem
import uz.avtoelon.searchv2.data.model.ApiSearchFilterScreenParameterValidator
import uz.avtoelon.searchv2.domain.model.EMPTY_SEARCH_TRANSLATABLE_DATA
import uz.avtoelon.searchv2.domain.model.RangeValue
import uz.avtoelon.searchv2.domain.model.SearchCurrencyData
import uz.avtoelon.searchv2.domain.model.SearchFilterExpandCollapseButtonParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterGroupSeparatorParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputFromToParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputType
import uz.avtoelon.searchv2.domain.model.SearchFilterMarkViewParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterPriceInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenOriginalParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameterItem
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameterValidator
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectRegionParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSwitchParameter
import uz.avtoelon.searchv2.domain.model.SelectedMarkModelPositionValue
import uz.avtoelon.searchv2.domain.model.SelectedRegionValue

/**
 * Holds no fields, so its result depends only on the argument passed to map.
 */
public class SearchFilterScreenParameterMapper {

    /**
     * Returns null when type is absent or unrecognised, so callers must drop or skip those
     * entries. Every other result is a fresh parameter with its user state reset.
     */
    public fun map(
        value: ApiSearchFilterScreenParameter,
    ): SearchFilterScreenParameter? {
        // Built before the type is checked and shared by every branch. A missing name, label or
        // group becomes empty rather than failing.
        val originalParameter = SearchFilterScreenOriginalParameter(
            name = value.name ?: EMPTY_STRING,
            label = value.label ?: EMPTY_SEARCH_TRANSLATABLE_DATA,
            group = value.group ?: EMPTY_STRING
        )

        // The elvis return leaves map at once when type is null. A non-null string must match a
        // constant exactly and with the same case, so "Select" falls through to the else branch
        // and gives null.
        return when (value.type ?: return null) {
            // Null entries inside switchOff are dropped, and a missing list becomes empty. The
            // switch always starts unchecked.
            SWITCH_TYPE -> SearchFilterSwitchParameter(
                originalParameter = originalParameter,
                isChecked = false,
                switchOff = value.switchOff?.filterNotNull() ?: emptyList(),
                badge = getBadge(value.badge)
            )
            PRICE_TYPE -> {
                // The validators are mapped once and the same list is handed both to getMaxLength
                // and to the parameter, so the derived length and the stored validators always
                // agree.
                val mappedValidators = mapValidators(value.validators)
                // selectedCurrency takes the first entry, or an empty currency when currencyList is
                // missing or empty.
                val currencies = mapCurrencyList(value)

                SearchFilterPriceInputParameter(
                    originalParameter = originalParameter,
                    fromLabel = value.fromLabel ?: EMPTY_SEARCH_TRANSLATABLE_DATA,
                    toLabel = value.toLabel ?: EMPTY_SEARCH_TRANSLATABLE_DATA,
                    inputType = mapInputType(value.inputType),
                    maxLength = getMaxLength(value, mappedValidators),
                    minLength = value.minLength.orEmpty(),
                    validators = mappedValidators,
                    rangeValue = RangeValue(),
                    currencyList = currencies,
                    selectedCurrency = currencies.firstOrNull() ?: SearchCurrencyData(
                        label = EMPTY_SEARCH_TRANSLATABLE_DATA,
                        key = EMPTY_STRING
                    )
                )
            }
            // Built like the price branch, but with no currency list or selected currency. The
            // range starts as a default RangeValue.
            INPUT_FROM_TO_TYPE -> {
                val mappedValidators = mapValidators(value.validators)

                SearchFilterInputFromToParameter(
                    originalParameter = originalParameter,
                    fromLabel = value.fromLabel ?: EMPTY_SEARCH_TRANSLATABLE_DATA,
                    toLabel = value.toLabel ?: EMPTY_SEARCH_TRANSLATABLE_DATA,
                    inputType = mapInputType(value.inputType),
                    maxLength = getMaxLength(value, mappedValidators),
                    minLength = value.minLength.orEmpty(),
                    validators = mappedValidators,
                    rangeValue = RangeValue()
                )
            }
            // A single-value input that shares the same length and validator handling as the range
            // inputs.
            INPUT_TYPE -> {
                val mappedValidators = mapValidators(value.validators)

                SearchFilterInputParameter(
                    originalParameter = originalParameter,
                    inputType = mapInputType(value.inputType),
                    maxLength = getMaxLength(value, mappedValidators),
                    minLength = value.minLength.orEmpty(),
                    validators = mappedValidators
                )
            }
            // The plain select differs from the select.search branch below only in hasSearch. A
            // selectedId of -1 means nothing is chosen, and it differs from the 0 that mapItems
            // gives items without an id.
            SELECT_TYPE -> SearchFilterSelectParameter(
                originalParameter = originalParameter,
                items = mapItems(value.items),
                selectedId = -1,
                selectedKey = EMPTY_STRING,
                selectedLabel = EMPTY_STRING,
                isWithButton = value.isWithButton ?: false,
                buttonLabel = value.buttonLabel ?: EMPTY_SEARCH_TRANSLATABLE_DATA,
                hasSearch = false
            )
            SELECT_SEARCH_TYPE -> SearchFilterSelectParameter(
                originalParameter = originalParameter,
                items = mapItems(value.items),
                selectedId = -1,
                selectedKey = EMPTY_STRING,
                selectedLabel = EMPTY_STRING,
                isWithButton = value.isWithButton ?: false,
                buttonLabel = value.buttonLabel ?: EMPTY_SEARCH_TRANSLATABLE_DATA,
                hasSearch = true
            )
            SELECT_REGION_TYPE -> SearchFilterSelectRegionParameter(
                originalParameter = originalParameter,
                selectedRegionValue = SelectedRegionValue(),
                buttonLabel = value.buttonLabel ?: EMPTY_SEARCH_TRANSLATABLE_DATA
            )
            // Both mark type strings share one class. The only difference is
            // isOnlyBrandSelectionParameter, found by comparing the raw type with
            // SELECT_MARK_ONLY_TYPE. complectationParameterName is passed through and may stay
            // null.
            SELECT_MARK_TYPE, SELECT_MARK_ONLY_TYPE -> SearchFilterMarkViewParameter(
                originalParameter = originalParameter,
                complectationParameterName = value.complectationParameterName,
                buttonLabel = value.buttonLabel ?: EMPTY_SEARCH_TRANSLATABLE_DATA,
                selectedMarkModelPositionValue = SelectedMarkModelPositionValue(),
                isOnlyBrandSelectionParameter = value.type == SELECT_MARK_ONLY_TYPE
            )
            // The group list is passed through as it is, or empty when missing. The button always
            // starts collapsed.
            EXPAND_COLLAPSE_BUTTON_TYPE -> SearchFilterExpandCollapseButtonParameter(
                originalParameter = originalParameter,
                expandedLabel = value.expandedLabel ?: EMPTY_SEARCH_TRANSLATABLE_DATA,
                expandCollapseGroup = value.expandCollapseGroup ?: emptyList(),
                isExpanded = false
            )
            GROUP_SEPARATOR -> SearchFilterGroupSeparatorParameter(
                originalParameter = originalParameter
            )
            else -> null
        }
    }

    /**
     * Both a null value and any unknown string fall back to Text, the same result as an explicit
     * "text".
     */
    private fun mapInputType(inputType: String?): SearchFilterInputType {
        return when (inputType) {
            DIGITS_INPUT_TYPE -> SearchFilterInputType.Digits
            DIGITS_MASKED_INPUT_TYPE -> SearchFilterInputType.DigitsMasked
            TEXT_INPUT_TYPE -> SearchFilterInputType.Text
            else -> SearchFilterInputType.Text
        }
    }
    /**
     * Keeps the API order, so the first currency sent becomes the default selection in the price
     * branch. Missing keys or labels become empty.
     */
    private fun mapCurrencyList(value: ApiSearchFilterScreenParameter) = value.currencyList?.map { model ->
        SearchCurrencyData(
            label = model.label ?: EMPTY_SEARCH_TRANSLATABLE_DATA,
            key = model.currencyKey ?: EMPTY_STRING
        )
    } ?: emptyList()

    /**
     * Items missing id or groupId get 0, and a missing isParent counts as false.
     */
    private fun mapItems(items: List<ApiSearchFilterScreenParameterItem>?) = items?.map { item ->
        SearchFilterScreenParameterItem(
            id = item.id ?: EMPTY_INT_VALUE,
            label = item.label ?: EMPTY_SEARCH_TRANSLATABLE_DATA,
            key = item.key ?: EMPTY_STRING,
            isParent = item.isParent ?: false,
            groupId = item.groupId ?: EMPTY_INT_VALUE,
            icon = item.icon ?: EMPTY_STRING
        )
    } ?: emptyList()

    /**
     * A missing validator value becomes Unit, so the Number cast in getMaxLength fails on it and
     * the derived length is 0.
     */
    private fun mapValidators(validators: List<ApiSearchFilterScreenParameterValidator>?) = validators?.map { validator ->
        SearchFilterScreenParameterValidator(
            name = validator.name ?: EMPTY_STRING,
            value = validator.value ?: Unit,
            errorMessage = validator.errorMessage ?: EMPTY_SEARCH_TRANSLATABLE_DATA
        )
    } ?: emptyList()

    // Without an explicit max length, the digit count of the "maxValue" validator is used.
    private fun getMaxLength(
        value: ApiSearchFilterScreenParameter,
        validators: List<SearchFilterScreenParameterValidator>,
    ): Int {
        // An explicit maxLength wins, even when it is 0. Otherwise only the first validator named
        // "maxValue" is read, and the length of its number's string is used. For example, the Int
        // 99999 gives "99999", so 5; the Double 1000.0 gives "1000.0", so 6. A non-numeric value
        // such as the string "500", or no such validator at all, gives "", so 0.
        return value.maxLength
            ?: (validators.firstOrNull { it.name == MAX_VALUE_VALIDATOR }?.value as? Number)?.toString().orEmpty().length
    }

    /**
     * A null label, or a missing language inside it, becomes an empty string, so the tile label
     * never holds nulls.
     */
    private fun mapApiToTileTranslatableLabel(apiTranslatableLabel: ApiTranslatableLabel?): TileTranslatableLabel {
        return TileTranslatableLabel(
            ru = apiTranslatableLabel?.ru.orEmpty(),
            uz = apiTranslatableLabel?.uz.orEmpty()
        )
    }

    /**
     * A null badge maps to the shared TextBadge.EMPTY. A badge that is present but lacks colours
     * gets the file's default hex constants for whichever colour is missing.
     */
    private fun getBadge(badge: ApiTextBadge?): TextBadge {
        return if (badge == null) {
            TextBadge.EMPTY
        } else {
            TextBadge(
                text = mapApiToTileTranslatableLabel(badge.text),
                textHexColor = badge.textHexColor ?: DEFAULT_TEXT_COLOR_HEX_CODE,
                backgroundHexColor = badge.backgroundHexColor ?: DEFAULT_BACKGROUND_COLOR_HEX_CODE
            )
        }
    }

    /**
     * Scoped to this class and used for minLength, so a missing minimum length reads as 0.
     */
    private fun Int?.orEmpty(): Int = this ?: EMPTY_INT_VALUE
}

/**
 * The shared fallback for missing numeric fields: item id, group id and min length.
 */
private const val EMPTY_INT_VALUE = 0

private const val EMPTY_STRING = ""

/**
 * The raw type values map recognises. Any other string makes map return null.
 */
private const val SWITCH_TYPE = "switch"
private const val PRICE_TYPE = "price"
private const val INPUT_FROM_TO_TYPE = "inputFromTo"
private const val INPUT_TYPE = "input"
private const val SELECT_TYPE = "select"
private const val SELECT_SEARCH_TYPE = "select.search"
private const val SELECT_REGION_TYPE = "select.region"
private const val SELECT_MARK_TYPE = "select.mark"
private const val SELECT_MARK_ONLY_TYPE = "select.mark.only"
private const val EXPAND_COLLAPSE_BUTTON_TYPE = "expandCollapseButton"
private const val GROUP_SEPARATOR = "groupSeparator"

/**
 * Values read by mapInputType. Anything else is treated as text.
 */
private const val DIGITS_MASKED_INPUT_TYPE = "digitsMasked"
private const val DIGITS_INPUT_TYPE = "digits"
private const val TEXT_INPUT_TYPE = "text"

/**
 * The validator name that getMaxLength searches for when no explicit max length is given.
 */
private const val MAX_VALUE_VALIDATOR = "maxValue"

/**
 * Used by getBadge only when the API badge omits the text colour or the background colour.
 */
private const val DEFAULT_TEXT_COLOR_HEX_CODE = "#FFFFFF"
private const val DEFAULT_BACKGROUND_COLOR_HEX_CODE = "#FF3333"
