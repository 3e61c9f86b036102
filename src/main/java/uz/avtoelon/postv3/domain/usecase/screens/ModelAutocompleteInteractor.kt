/*
 * Looks up model-specific parameter presets for the advert being posted and applies or clears them
 * in `PostCurrentAdvertRepository`. The brand id and one more id come either from the advert's
 * saved values or from the model parameter, and they are sent as strings to
 * `ModelAutocompleteRepository`. A failed lookup is reported to the analytics facade and treated
 * as an empty list, so callers never see the error. `preFillDependedParametersModel` stores each
 * preset as a saved value and records the parameter ids it touched. `clearSavedValues` later reads
 * those recorded ids back to know what to clear. The Model screen therefore must be pre-filled
 * before these values can be cleared by name.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import kz.albevo.sdk.api.models.ModelAutocomplete
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.analytics.ModelAutocompleteAnalyticsFacade
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.repository.ModelAutocompleteRepository
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.hardcoded.PostHardcodedScreenParameters
import uz.avtoelon.postv3.hardcoded.PostScreen

class ModelAutocompleteInteractor(
    private val postParameterRepository: PostParameterRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val modelAutocompleteRepository: ModelAutocompleteRepository,
    private val modelAutocompleteAnalyticsFacade: ModelAutocompleteAnalyticsFacade
) {

    /**
     * Runs a full repository query on each call. A failed query also returns false, just like a
     * query with no results.
     */
    fun isModelAutocompletes(): Boolean {
        val modelAutocompletesList = getModelAutocompletes()
        return modelAutocompletesList.isNotEmpty()
    }

    fun getModelAutocompletes(): List<ModelAutocomplete> {
        // If either saved value is missing, an empty list is returned without any repository call.
        val selectedBrandKey = getSelectedValueSafely("auto.car.mm") ?: return emptyList()
        val selectedCategoryKey = getSelectedValueSafely("auto.cat.mm") ?: return emptyList()
        val modelAutocompleteResponse = modelAutocompleteRepository.getModelAutocompletes(
            selectedBrandKey.toString(), selectedCategoryKey.toString()
        )
        return when (modelAutocompleteResponse) {
            is Response.Success -> modelAutocompleteResponse.result
            is Response.Error -> {
                // Errors are sent to analytics, and the caller only gets an empty list.
                sendGetModelAutocompleteException(
                    exception = modelAutocompleteResponse.error,
                    methodName = "getModelAutocompletes",
                    brandId = selectedBrandKey,
                    modelId = selectedCategoryKey
                )
                emptyList()
            }
        }
    }

    /**
     * Does nothing outside the Model screen. A missing saved brand, or a model parameter whose
     * value is not an int, makes `requireNotNull` throw `IllegalArgumentException`.
     */
    fun preFillDependedParametersModel(currentScreen: PostScreen, modelParameter: PostParameter) {
        if (currentScreen != PostScreen.Model) return
        val selectedBrandKey = requireNotNull(getSelectedValueSafely("auto.car.mm")) {
            "selectedBrandKey value cannot be null"
        }
        val selectedModelKey = requireNotNull(modelParameter.selectedValue.asInt()) {
            "selectedModelKey value cannot be null"
        }
        // The second id here is the model parameter's own selection, not the saved "auto.cat.mm"
        // value that `getModelAutocompletes` uses.
        val modelAutocompleteResponse = modelAutocompleteRepository.getModelAutocompletes(
            selectedBrandKey.toString(), selectedModelKey.toString()
        )
        val modelAutocompletesList = when (modelAutocompleteResponse) {
            is Response.Success -> modelAutocompleteResponse.result
            is Response.Error -> {
                sendGetModelAutocompleteException(
                    exception = modelAutocompleteResponse.error,
                    methodName = "preFillDependedParametersModel",
                    brandId = selectedBrandKey,
                    modelId = selectedModelKey
                )
                emptyList()
            }
        }
        // Each preset becomes a saved value keyed by its `parameterId`.
        val modelAutocompleteSavedParameters = modelAutocompletesList.map { modelAutocomplete ->
            SavedPostParameter(
                modelAutocomplete.parameterId,
                getDependentParameterValue(modelAutocomplete)
            )
        }
        val autocompleteParameterNames = modelAutocompletesList.map { it.parameterId }
        // After a failed lookup, an empty list is saved, no names are recorded, and the
        // autocompleted flag is set to false.
        postCurrentAdvertRepository.setSavedValues(modelAutocompleteSavedParameters)
        postCurrentAdvertRepository.setAutocompleteParameterNames(autocompleteParameterNames)
        postCurrentAdvertRepository.setIsModelAutocompleted(modelAutocompletesList.isNotEmpty())
    }

    fun clearScreenParameters() {
        // Clears the stored parameters of these four screens through `PostParameterRepository`.
        postParameterRepository.clearScreenParameters(
            listOf(
                PostScreen.Parameters,
                PostScreen.ParametersWithSelectedPosition,
                PostScreen.ParametersWithRequiredInput,
                PostScreen.Options
            )
        )
    }

    fun clearSavedValues() {
        // A set, so ids that are in both the recorded names and the fixed lists are passed only
        // once.
        val parameterNames: MutableSet<String> = mutableSetOf()
        // These are the ids recorded by `preFillDependedParametersModel`, or none if that lookup
        // failed.
        parameterNames.addAll(getAutocompleteParameterNames())
        parameterNames.addAll(PostHardcodedScreenParameters.autoCarCategoryParametersScreenParameters)
        parameterNames.addAll(PostHardcodedScreenParameters.autoCarCategoryParametersScreenParametersAbTest)
        parameterNames.addAll(PostHardcodedScreenParameters.autoCarCategoryOptionsScreenParameters)
        postCurrentAdvertRepository.clearSavedValues(parameterNames.toList())
    }

    private fun getSelectedValueSafely(parameterName: String): Int? {
        // Gives null when the repository response yields no value, the value has no selection, or
        // `asInt` gives null.
        return postCurrentAdvertRepository.getSavedValues(parameterName).getOrNull()?.selectedValue?.asInt()
    }

    private fun getAutocompleteParameterNames(): List<String> {
        return postCurrentAdvertRepository.getAutocompleteParameterNames().getOrNull().orEmpty()
    }

    private fun getDependentParameterValue(
        modificationOption: ModelAutocomplete
    ): PostParameterValue {
        // Any option type that is not listed falls back to a string value, the same as "TEXT".
        return when (modificationOption.optionType) {
            "MULTIPLE_ID" -> getParameterValueIds(modificationOption.parameterValue)
            "SINGLE_ID" -> PostParameterValue.IntValue(modificationOption.parameterValue.toInt())
            "TEXT" -> PostParameterValue.StringValue(modificationOption.parameterValue)
            else -> PostParameterValue.StringValue(modificationOption.parameterValue)
        }
    }

    private fun getParameterValueIds(parameterValue: String): PostParameterValue {
        // "3,7,12" becomes [3, 7, 12]. Spaces are not trimmed, so "3, 7" throws
        // `NumberFormatException`.
        val parameterValueIds: List<Int> = parameterValue
            .split(",")
            .map {
                it.toInt()
            }
        return PostParameterValue.IntListValue(parameterValueIds)
    }

    private fun sendGetModelAutocompleteException(
        exception: Exception,
        methodName: String,
        brandId: Int,
        modelId: Int
    ) {
        // A null exception message is sent as an empty string.
        modelAutocompleteAnalyticsFacade.sendModelAutocompleteCrashCaughtEvent(
            exception.message.orEmpty(),
            methodName,
            brandId,
            modelId
        )
    }
}
