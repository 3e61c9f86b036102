/*
 * Turns domain search-filter screen parameters into the view data the filter screen renders,
 * resolving localized labels and input behaviour along the way. The public list map walks the
 * parameters in order and pairs each one with its successor. It lets the screen parameter factory
 * fill each parameter from the user's selections, then dispatches on the concrete parameter type
 * to build the matching view data. The input helpers at the bottom derive the key listener, input
 * type, number formatting and adjusted max length, and the price, single and from-to input
 * branches all share them. mapSelectParameter rebuilds a single select row after the user picks an
 * item, outside the full list pass.
 */
package uz.avtoelon.searchv2.presentation.mapper

import android.text.method.DigitsKeyListener
import android.text.method.KeyListener
import kz.albevo.kolesadesign.utils.NumberFormatter
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.searchv2.domain.factory.screen_parameter.SearchFilterScreenParameterFactory
import uz.avtoelon.searchv2.domain.model.SearchFilterExpandCollapseButtonParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterGroupSeparatorParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputFromToParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputType
import uz.avtoelon.searchv2.domain.model.SearchFilterLatestSearchesParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterMarkViewParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterPriceInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectRegionParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectedParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSwitchParameter
import uz.avtoelon.searchv2.presentation.model.SearchFilterExpandCollapseButtonViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterGroupSeparatorViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterInputFromToViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterInputViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterLatestSearchesViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterMarkModelViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterParameterViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterPriceInputViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterSelectRegionViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterSelectViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterSwitchViewData

/**
 * Holds no mutable state, so map and mapSelectParameter can be called in any order;
 * numberFormatter is used only to widen the max length of masked digit inputs.
 */
class SearchFilterParameterViewDataMapper(
    private val numberFormatter: NumberFormatter = NumberFormatter(),
    private val screenParameterFactory: SearchFilterScreenParameterFactory
) {

    fun map(
        screenParameters: List<SearchFilterScreenParameter>,
        selectedParameters: List<SearchFilterSelectedParameter>
    ): List<SearchFilterParameterViewData> {
        // The successor is looked ahead here because layout flags depend on it; getOrNull yields
        // null for the last element. Example: for [Input, Separator, FromTo], Input gets Separator
        // as its next, so it is not last, while FromTo gets null, so it has no bottom margin.
        return screenParameters.mapIndexed { index, searchFilterScreenParameter ->
            val nextScreenParameter = screenParameters.getOrNull(index + 1)

            map(
                searchFilterScreenParameter,
                nextScreenParameter,
                selectedParameters
            )
        }
    }

    private fun map(
        screenParameter: SearchFilterScreenParameter,
        nextScreenParameter: SearchFilterScreenParameter?,
        selectedParameters: List<SearchFilterSelectedParameter>
    ): SearchFilterParameterViewData {
        // Selections are matched by name and the first match wins, so later duplicates are
        // ignored; null means nothing is selected, and the full selection list is handed to the
        // factory as well.
        val selectedParameter = selectedParameters.firstOrNull { it.name == screenParameter.name }
        val filledScreenParameter = screenParameterFactory
            .getFilledScreenParameter(screenParameter, selectedParameter, selectedParameters)

        // The filled parameter is what ends up inside the view data, while the successor stays
        // unfilled because only its type or nullness is read.
        return map(filledScreenParameter, nextScreenParameter)
    }

    /**
     * Branches are tested top to bottom, so a parameter matching more than one type takes the
     * earliest branch; any unlisted type falls back to base view data carrying only the parameter.
     */
    private fun map(
        screenParameter: SearchFilterScreenParameter,
        nextScreenParameter: SearchFilterScreenParameter?
    ): SearchFilterParameterViewData =
        when (screenParameter) {
            is SearchFilterSelectRegionParameter -> {
                val buttonText = LocaleHelper.getLabel(screenParameter.buttonLabel)

                SearchFilterSelectRegionViewData(
                    screenParameter = screenParameter,
                    buttonLabel = buttonText,
                    titleText = LocaleHelper.getLabel(screenParameter.label)
                )
            }

            is SearchFilterMarkViewParameter -> {
                val buttonText = LocaleHelper.getLabel(screenParameter.buttonLabel)

                SearchFilterMarkModelViewData(
                    screenParameter = screenParameter,
                    buttonLabel = buttonText,
                    titleText = LocaleHelper.getLabel(screenParameter.label)
                )
            }

            is SearchFilterSelectParameter -> {
                val isWithButton = screenParameter.isWithButton
                val text = LocaleHelper.getLabel(screenParameter.label)
                val buttonText = LocaleHelper.getLabel(screenParameter.buttonLabel)
                // Shows the localized label of the currently selected item, or an empty string
                // when no item has the selected id.
                val selectedValue = getSelectedValue(screenParameter)

                SearchFilterSelectViewData(
                    screenParameter = screenParameter,
                    isWithButton = isWithButton,
                    titleText = text,
                    buttonLabel = buttonText,
                    selectedValue = selectedValue
                )
            }

            is SearchFilterPriceInputParameter -> {
                // For masked digit inputs the limit is widened through the number formatter, and
                // every other input type keeps its raw maxLength.
                val priceFromToMaxLength = getMaxLength(
                    inputType = screenParameter.inputType,
                    maxLength = screenParameter.maxLength
                )
                val keyListener = getKeyListenerType(screenParameter.inputType)
                val inputType = getInputType(screenParameter.inputType)
                val shouldFormatNumber = shouldFormatNumber(screenParameter.inputType)
                val fromText = LocaleHelper.getLabel(screenParameter.fromLabel)
                val toText = LocaleHelper.getLabel(screenParameter.toLabel)

                SearchFilterPriceInputViewData(
                    screenParameter = screenParameter,
                    keyListener = keyListener,
                    inputType = inputType,
                    maxLengthAdjusted = priceFromToMaxLength,
                    shouldFormatNumber = shouldFormatNumber,
                    fromLabel = fromText!!,
                    toLabel = toText!!,
                    titleText = LocaleHelper.getLabel(screenParameter.label)
                )
            }

            is SearchFilterExpandCollapseButtonParameter -> {
                val collapseText = LocaleHelper.getLabel(screenParameter.label)
                val expandText = LocaleHelper.getLabel(screenParameter.expandedLabel)

                SearchFilterExpandCollapseButtonViewData(
                    screenParameter = screenParameter,
                    expandedLabel = expandText!!,
                    defaultLabel = collapseText!!
                )
            }

            is SearchFilterInputFromToParameter -> {
                // A from-to input gets a bottom margin only when a group separator follows it
                // directly; being last in the list does not give a margin.
                val nextScreenParameterIsFromToSeparator = nextScreenParameter is SearchFilterGroupSeparatorParameter

                getSearchFilterInputFromToParameter(screenParameter, nextScreenParameterIsFromToSeparator)
            }

            is SearchFilterInputParameter -> {
                // A plain input is flagged as last only when nothing follows it, whatever the type
                // of the next parameter.
                val nextScreenParameterIsNull = nextScreenParameter == null

                getSearchFilterInputViewData(screenParameter, nextScreenParameterIsNull)
            }

            is SearchFilterSwitchParameter -> {
                val text = LocaleHelper.getLabel(screenParameter.label)

                SearchFilterSwitchViewData(
                    screenParameter = screenParameter,
                    titleText = text
                )
            }

            is SearchFilterGroupSeparatorParameter -> {
                SearchFilterGroupSeparatorViewData(
                    screenParameter = screenParameter
                )
            }

            is SearchFilterLatestSearchesParameter -> {
                SearchFilterLatestSearchesViewData(
                    screenParameter = screenParameter
                )
            }

            else -> {
                // This fallback keeps the list the same length as the input list, since every
                // screen parameter yields exactly one view data item.
                SearchFilterParameterViewData(
                    screenParameter = screenParameter
                )
            }
        }

    /**
     * Looks up the item whose id equals selectedId and localizes its label; a missing item, a null
     * label or a null lookup result all collapse to an empty string through orEmpty.
     */
    private fun getSelectedValue(parameter: SearchFilterSelectParameter): String {
        return parameter.items.firstOrNull { it.id == parameter.selectedId }?.label?.let { label ->
            LocaleHelper.getLabel(label)
        }.orEmpty()
    }

    /**
     * Unlike the list map, this skips the screen parameter factory and builds the row straight
     * from a copy carrying the new id. Example: with items id 1 key a and id 2 key b, selectedId 2
     * gives selectedKey b and item 2's label as the selected value; selectedId 5 leaves both
     * empty.
     */
    fun mapSelectParameter(
        value: SearchFilterSelectParameter,
        selectedId: Int
    ): SearchFilterParameterViewData {
						val parameter = value.copy(
								selectedId = selectedId,
								selectedKey = getSelectedValueKey(selectedId, value)
						)
						val isWithButton = value.isWithButton
						val buttonText = LocaleHelper.getLabel(value.buttonLabel)
						// This reads from the copied parameter and not from value, so the shown
						// value follows the newly picked id rather than the old one.
						val selectedValue = getSelectedValue(parameter)
						val text = LocaleHelper.getLabel(value.label)
						return SearchFilterSelectViewData(
								screenParameter = parameter,
								isWithButton = isWithButton,
								titleText = text!!,
								buttonLabel = buttonText!!,
								selectedValue = selectedValue
						)
    }

				/**
				 * Returns the key of the first item with the given id, or an empty string when no
				 * item matches or its key is null.
				 */
				private fun getSelectedValueKey(selectedValue: Int, screenParameter: SearchFilterSelectParameter): String {
						return screenParameter.items.firstOrNull { it.id == selectedValue }?.key
								.orEmpty()
				}

				private fun getSearchFilterInputFromToParameter(
        value: SearchFilterInputFromToParameter,
        nextScreenParameterIsFromToSeparator: Boolean
    ): SearchFilterParameterViewData {
        val fromToText = LocaleHelper.getLabel(value.label)
        val keyListener = getKeyListenerType(value.inputType)
        val inputType = getInputType(value.inputType)
        val fromText = LocaleHelper.getLabel(value.fromLabel)
        val toText = LocaleHelper.getLabel(value.toLabel)
        val maxLength = getMaxLength(value.inputType, value.maxLength)
        val shouldFormatNumber = shouldFormatNumber(value.inputType)

        // Both error fields start empty, so a freshly mapped row shows no validation message.
        return SearchFilterInputFromToViewData(
            screenParameter = value,
            keyListener = keyListener,
            inputType = inputType,
            titleText = fromToText!!,
            fromLabel = fromText!!,
            toLabel = toText!!,
            fromError = EMPTY_STRING,
            toError = EMPTY_STRING,
            maxLengthAdjusted = maxLength,
            shouldFormatNumber = shouldFormatNumber,
            showBottomMargin = nextScreenParameterIsFromToSeparator
        )
    }

    private fun getSearchFilterInputViewData(
        value: SearchFilterInputParameter,
        nextScreenParameterIsNull: Boolean
    ): SearchFilterParameterViewData {
        val text = LocaleHelper.getLabel(value.label)
        val keyListener = getKeyListenerType(value.inputType)
        val inputType = getInputType(value.inputType)
        val maxLength = getMaxLength(value.inputType, value.maxLength)
        val shouldFormatNumber = shouldFormatNumber(value.inputType)

        return SearchFilterInputViewData(
            screenParameter = value,
            keyListener = keyListener,
            titleText = text!!,
            inputType = inputType,
            error = EMPTY_STRING,
            maxLengthAdjusted = maxLength,
            shouldFormatNumber = shouldFormatNumber,
            isLastParameterInList = nextScreenParameterIsNull
        )
    }

    /**
     * Digits accepts only 0 to 9, while DigitsMasked also accepts a space so grouped numbers can
     * be typed; every other type gets null.
     */
    private fun getKeyListenerType(inputType: SearchFilterInputType): KeyListener? =
        when (inputType) {
            SearchFilterInputType.Digits -> DigitsKeyListener.getInstance(DIGITS)
            SearchFilterInputType.DigitsMasked -> DigitsKeyListener.getInstance(DIGITS_WITH_SPACE)
            else -> null
        }

    /**
     * Only Text inputs get a multi-line input type; every other type returns null.
     */
    private fun getInputType(inputType: SearchFilterInputType) =
        when (inputType) {
            SearchFilterInputType.Text -> TEXT_MULTI_LINE
            else -> null
        }

    /**
     * Masked digits use the length the number formatter returns for the raw limit, and all other
     * types pass maxLength through unchanged.
     */
    private fun getMaxLength(inputType: SearchFilterInputType, maxLength: Int): Int {
        return if (shouldFormatNumber(inputType)) {
            maxLength.let(numberFormatter::getFormattedLength)
        } else {
            maxLength
        }
    }

    /**
     * Both the max-length widening and the shouldFormatNumber flag go through this one check, so
     * they always agree for a given input type.
     */
    private fun shouldFormatNumber(inputType: SearchFilterInputType): Boolean =
        inputType == SearchFilterInputType.DigitsMasked

}
