/*
 * Trims the list of post-form screens once brand and model values are saved for the current
 * advert. getScreens reads those values, and clearScreens picks where the parameter ids come from.
 * If position items exist and a position is selected, they come from the modification options for
 * that position; otherwise they come from the model autocompletes. Each returned id removes the
 * screen of the same name from the caller's mutable list, which is changed in place and also
 * returned. A failed or empty lookup leaves the list as it was, and a failed autocomplete lookup
 * is reported to analytics.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.get
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.post.domain.ModificationRepository
import uz.avtoelon.postv3.analytics.ModelAutocompleteAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.repository.ModelAutocompleteRepository
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

class UpdateScreensUseCase(
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val modificationRepository: ModificationRepository,
    private val postParameterRepository: PostParameterRepository,
    private val modelAutocompleteRepository: ModelAutocompleteRepository,
    private val modelAutocompleteAnalyticsFacade: ModelAutocompleteAnalyticsFacade
) {

    fun getScreens(
        screens: MutableList<PostScreenData>
    ): List<PostScreenData> {
        val selectedBrandId = getSelectedValue("auto.car.mm")
        val selectedModelId = getSelectedValue("auto.cat.mm")

        // If either saved value is missing or not readable as an Int, no lookups run and the list
        // is returned as given.
        return if (selectedBrandId != null && selectedModelId != null) {
            clearScreens(screens, selectedBrandId, selectedModelId)
        } else {
            screens
        }
    }

    /**
     * Situation:
     * Brand: BMW
     * Model: 5-series
     * Position: Exist
     *
     * Flows:
     * 1) if position is selected
     *    Execute modification query with selected position
     *    remove the returned modification parameters from screens
     * 2) if position is not selected
     *    Execute model autocomplete query
     *    remove the returned autocomplete parameters from screens
     *
     * Situation:
     * Brand: Mercedes
     * Model: Undefined
     * Position: Not exist at all
     *
     * Flows:
     * Remove the position screen
     * Execute model autocomplete query
     * remove the returned autocomplete parameters from screens
     */
    private fun clearScreens(screens: MutableList<PostScreenData>, selectedBrandId: Int, selectedModelId: Int): List<PostScreenData> {
        // The Position screen's own parameters decide the branch: with no usable position items,
        // the Position screen is removed before the model autocomplete path runs.
        val positions = postParameterRepository.getScreenParameters(PostScreen.Position)
        return if (isExistPosition(positions.getOrNull())) {
            val isPositionSelected = postCurrentAdvertRepository.isPositionSelected()
            // A true flag leads to the modification lookup, and false leads to the model
            // autocomplete lookup.
            if (isPositionSelected.get()) {
                clearScreensByPositionAutoComplete(screens, selectedBrandId, selectedModelId)
            } else {
                clearScreensByModelAutoComplete(screens, selectedBrandId, selectedModelId)
            }
        } else {
            removeScreens(screens, PostScreen.Position)
            clearScreensByModelAutoComplete(screens, selectedBrandId, selectedModelId)
        }
    }

    private fun clearScreensByPositionAutoComplete(
        screens: MutableList<PostScreenData>,
        selectedBrandId: Int,
        selectedModelId: Int
    ): List<PostScreenData> {
        // Without a saved position value nothing is removed, even though the flag said a position
        // was selected.
        val selectedPositionId = getSelectedValue("auto.car.complectation") ?: return screens
        val modificationResponse =
            modificationRepository.getModificationOptions(
                markKey = selectedBrandId.toString(),
                modelKey = selectedModelId.toString(),
                modificationId = selectedPositionId.toLong()
            ).toNewResponse()
        // A failed modification response leaves the screens as they are and sends no analytics
        // event; otherwise each option's parameterId names a screen to remove.
        val response = modificationResponse.getOrNull() ?: return screens
        val parameterNames = response.map { option -> option.parameterId }
        removeScreens(screens, parameterNames)

        return screens
    }

    private fun clearScreensByModelAutoComplete(
        screens: MutableList<PostScreenData>,
        selectedBrandId: Int,
        selectedModelId: Int
    ): List<PostScreenData> {
        val modelAutocompleteResponse =
            modelAutocompleteRepository.getModelAutocompletes(selectedBrandId.toString(), selectedModelId.toString())

        // An error is reported with this method's name and then treated like an empty result, so
        // the screens stay unchanged.
        val modelAutocompletes = when (modelAutocompleteResponse) {
            is Response.Success -> modelAutocompleteResponse.result
            is Response.Error -> {
                sendGetModelAutocompleteException(modelAutocompleteResponse.error, "clearScreensByModelAutoComplete", selectedBrandId, selectedModelId)
                emptyList()
            }
        }

        if (modelAutocompletes.isEmpty()) return screens

        val parameterNames = modelAutocompletes.map { autocomplete -> autocomplete.parameterId }
        removeScreens(screens, parameterNames)

        return screens
    }

    /**
     * True only when the first parameter is a PostParameterList with at least one item; a null or
     * empty list, a first parameter of another type, or empty items all give false.
     */
    private fun isExistPosition(parameters: List<PostParameter>?) =
        (parameters?.firstOrNull() as? PostParameterList)?.items.isNullOrEmpty().not()

    /**
     * Returns null when the saved value lookup fails, has no selected value, or asInt gives null.
     */
    private fun getSelectedValue(parameterName: String): Int? {
        return postCurrentAdvertRepository.getSavedValues(parameterName).getOrNull()?.selectedValue?.asInt()
    }

    private fun removeScreens(screens: MutableList<PostScreenData>, parameterNames: List<String>) {
        parameterNames.forEach { parameterName -> removeScreen(screens, parameterName) }
    }

    private fun removeScreens(screens: MutableList<PostScreenData>, vararg postScreens: PostScreen) {
        postScreens.forEach { postScreen -> removeScreen(screens, postScreen.value) }
    }

    /**
     * Each call removes at most one screen, the first whose name value equals the given string; an
     * id with no matching screen is ignored.
     */
    private fun removeScreen(screens: MutableList<PostScreenData>, removeScreenValue: String) {
        val screen = screens.find { screen -> screen.name.value == removeScreenValue }
        screen?.let { it -> screens.remove(it) }
    }

    /**
     * A null exception message is sent as an empty string.
     */
    private fun sendGetModelAutocompleteException(exception: Exception, methodName: String, brandId: Int, modelId: Int) {
        modelAutocompleteAnalyticsFacade.sendModelAutocompleteCrashCaughtEvent(
            exceptionMessage = exception.message.orEmpty(),
            methodName = methodName,
            brandId = brandId,
            modelId = modelId
        )
    }
}
