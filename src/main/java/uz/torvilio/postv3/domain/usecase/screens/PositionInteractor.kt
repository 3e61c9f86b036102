/*
 * Tracks the position step of posting: whether the Position screen should be shown, whether a
 * position was picked, and which parameter values that pick fills in. Every public method first
 * checks the current screen and returns without effect for any other screen, so callers can invoke
 * them on each screen change. State lives in the repositories. preFillDependedParametersPosition
 * stores the saved values and the names it filled. clearPositionParameterValues later reads those
 * names back to wipe them, together with the hard-coded category screen parameters.
 */
package uz.torvilio.postv3.domain.usecase.screens

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.api.models.ModificationOption
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.torvilio.post.domain.ModificationRepository
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterList
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.SavedPostParameter
import uz.torvilio.postv3.domain.model.parameter.asInt
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.domain.repository.PostParameterRepository
import uz.torvilio.postv3.hardcoded.PostScreen
import uz.torvilio.postv3.hardcoded.getAutoCarCategoryOptionsScreenParameters
import uz.torvilio.postv3.hardcoded.getAutoCarCategoryParametersScreenParameters

class PositionInteractor(
    private val postParameterRepository: PostParameterRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val modificationRepository: ModificationRepository
) {

    fun saveIsShowPosition(currentScreen: PostScreen) {
        if (currentScreen != PostScreen.Model) return
        // Reads the Position screen's parameters while still on the Model screen; on Error the
        // stored flag keeps whatever value it had.
        val positionParameters = postParameterRepository.getScreenParameters(PostScreen.Position)

        when (positionParameters) {
            is Response.Success -> {
                val isExistPosition = positionParameters.result.isExistPosition()
                postCurrentAdvertRepository.setIsShowPosition(isExistPosition)
            }

            is Response.Error -> Unit
        }
    }

    fun saveIsPositionSelected(currentScreen: PostScreen) {
        if (currentScreen != PostScreen.Position) return
        postCurrentAdvertRepository.setIsPositionSelected(true)
    }

    fun preFillDependedParametersPosition(
        currentScreen: PostScreen,
        positionId: Int
    ) {
        if (currentScreen != PostScreen.Position) return
        // Both lookups throw IllegalArgumentException when the value is missing or not an int, so
        // these two parameters must already be saved when this runs.
        val modelId = getSelectedValue("auto.car.mm")
        val categoryId = getSelectedValue("auto.cat.mm")
        // A failed or null modification lookup returns here with nothing saved.
        val modificationOptions = modificationRepository.getModificationOptions(
            modelId.toString(),
            categoryId.toString(),
            positionId
        ).toNewResponse().getOrNull() ?: return
        // Each option becomes a saved value keyed by its parameterId; getDependentParameterValue
        // picks the value type.
        val savedParameterValues = modificationOptions.map { modificationOption ->
            SavedPostParameter(
                modificationOption.parameterId,
                modificationOption.getDependentParameterValue()
            )
        }
        // The names are kept so clearPositionParameterValues can remove exactly these values
        // later.
        val parameterNames = modificationOptions.map { it.parameterId }
        postCurrentAdvertRepository.setSavedValues(savedParameterValues)
        postCurrentAdvertRepository.setPositionDependParameterNames(parameterNames)
    }

    fun clearPosition(currentScreen: PostScreen) {
        if (currentScreen != PostScreen.Position) return
        val isPositionSelected = isPositionSelected()
        // Nothing is cleared unless a position was recorded; the flag is reset first, then the
        // cached screen parameters, then the saved values.
        if (isPositionSelected) {
            postCurrentAdvertRepository.setIsPositionSelected(false)
            clearPositionParameters()
            clearPositionParameterValues()
        }
    }

    fun clearPositionParameters() {
        postParameterRepository.clearScreenParameters(
            listOf(
                PostScreen.Position,
                PostScreen.Parameters,
                PostScreen.Options
            )
        )
    }

    fun clearPositionParameterValues() {
        // A set, so a name that comes from several sources is cleared only once.
        val parameterNames = mutableSetOf(
            "auto.car.complectation"
        ).apply {
            addAll(getPositionDependParameterValues())
            addAll(getAutoCarCategoryParametersScreenParameters())
            addAll(getAutoCarCategoryOptionsScreenParameters())
        }
        postCurrentAdvertRepository.clearSavedValues(parameterNames.toList())
    }

    private fun getSelectedValue(parameterName: String): Int {
        // A Success whose value does not convert to an int is treated the same as an Error.
        return when (val modelIdEither = postCurrentAdvertRepository.getSavedValues(parameterName)) {
            is Response.Success -> modelIdEither.result.selectedValue.asInt()
                ?: throw IllegalArgumentException("$parameterName value cannot be null")

            is Response.Error ->
                throw IllegalArgumentException("$parameterName value cannot be null")
        }
    }

    /**
     * A failed lookup counts as not selected.
     */
    private fun isPositionSelected(): Boolean =
        postCurrentAdvertRepository.isPositionSelected().getOrNull() ?: false

    /**
     * Returns the parameter names stored by preFillDependedParametersPosition, or an empty list if
     * none were stored.
     */
    private fun getPositionDependParameterValues(): List<String> =
        postCurrentAdvertRepository.getPositionDependParameterNames()
            .getOrNull() ?: emptyList()


    /**
     * Maps by optionType: "SINGLE_ID" with "12" gives IntValue(12), "MULTIPLE_ID" with "3,7" gives
     * IntListValue([3, 7]), and "TEXT" or any other type keeps the raw string. Non-numeric text in
     * the id types makes toInt throw NumberFormatException.
     */
    private fun ModificationOption.getDependentParameterValue(): PostParameterValue {
        return when (this.optionType) {
            "SINGLE_ID" -> PostParameterValue.IntValue(this.parameterValue.toInt())
            "MULTIPLE_ID" -> this.parameterValue.getParameterValueIds()
            "TEXT" -> PostParameterValue.StringValue(this.parameterValue)
            else -> PostParameterValue.StringValue(this.parameterValue)
        }
    }

    private fun String.getParameterValueIds(): PostParameterValue {
        val values = this.split(",")
        return PostParameterValue.IntListValue(values.map { it.toInt() })
    }

    // A position exists when the first parameter is a list with at least one item
    private fun List<PostParameter>.isExistPosition(): Boolean {
        // A first parameter that is not a PostParameterList gives false.
        val positionParameter = firstOrNull() as? PostParameterList
        return positionParameter?.items?.isNotEmpty() == true
    }
}
