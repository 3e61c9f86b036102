/*
 * Validates text typed into filter inputs and reports only changes in the error shown. Each text
 * is run through every validator of the parameter by way of the error factory. The first non-empty
 * error, or the empty marker if there is none, is turned into a label by LocaleHelper. If that
 * label differs from the one already on the view data, a copy with the new label goes to the
 * presenter. One overload handles single inputs and the other handles from/to ranges.
 */
package uz.avtoelon.searchv2.domain.usecase

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Translatable
import uz.avtoelon.searchv2.domain.model.EMPTY_SEARCH_TRANSLATABLE_DATA
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameterValidator
import uz.avtoelon.searchv2.domain.validation.SearchFilterValidationErrorFactory
import uz.avtoelon.searchv2.presentation.model.SearchFilterInputFromToViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterInputViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterParameterViewData

class InputValidationUseCase(
    private val validationErrorFactory: SearchFilterValidationErrorFactory
) {

    fun execute(
        searchFilterParameterViewData: SearchFilterParameterViewData,
        changedText: String,
        inputValidationPresenter: InputValidationPresenter
    ) {
        // Any other view-data type is ignored, and no callback is made.
        if (searchFilterParameterViewData is SearchFilterInputViewData) {
            val error = LocaleHelper.getLabel(
                getInputError(
                    searchFilterParameterViewData.screenParameter.validators,
                    changedText
                )
            )

            // Equal labels mean nothing changed, for example valid text that stays valid, so the
            // presenter is not called again.
            if (error != searchFilterParameterViewData.error) {
                val copy = searchFilterParameterViewData.copy(error = error)
                inputValidationPresenter.onInputValidationResult(copy)
            }
        }
    }

    fun execute(
        searchFilterParameterViewData: SearchFilterParameterViewData,
        fromText: String,
        toText: String,
        inputValidationPresenter: InputValidationPresenter
    ) {
        // Both ends are checked against the same validators of the parameter.
        if (searchFilterParameterViewData is SearchFilterInputFromToViewData) {
            val screenParameter = searchFilterParameterViewData.screenParameter
            val fromError = getInputError(screenParameter.validators, fromText)
            val toError = getInputError(screenParameter.validators, toText)

            val fromLabel = LocaleHelper.getLabel(fromError)
            val toLabel = LocaleHelper.getLabel(toError)

            // A change at either end sends a copy with both labels updated.
            if (
                searchFilterParameterViewData.fromError != fromLabel
                || searchFilterParameterViewData.toError != toLabel
            ) {
                val copy =
                    searchFilterParameterViewData.copy(fromError = fromLabel, toError = toLabel)
                inputValidationPresenter.onInputValidationResult(copy)
            }
        }
    }

    private fun getInputError(
        validators: List<SearchFilterScreenParameterValidator>,
        changedText: String
    ): Translatable {
        // Only the first error is shown, so the order of the validators sets which message wins.
        return getValidationErrors(validators, changedText).firstOrNull()
                ?: EMPTY_SEARCH_TRANSLATABLE_DATA
    }

    private fun getValidationErrors(
        validators: List<SearchFilterScreenParameterValidator>,
        text: String
    ): List<Translatable> {
        val errors = ArrayList<Translatable>()
        // Every validator runs, even after an earlier one has failed; passing validators return
        // the empty marker and are skipped.
        validators.forEach { validator ->
            validationErrorFactory.getValidatorError(validator, text)
                .takeIf { it != EMPTY_SEARCH_TRANSLATABLE_DATA }
                ?.let { errors.add(it) }
        }
        return errors
    }

}
