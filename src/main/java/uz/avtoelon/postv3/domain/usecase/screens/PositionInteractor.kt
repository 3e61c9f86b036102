/*
 * Handles the position step of the posting flow: whether that step is shown, whether a position
 * was chosen, and which saved values depend on it. saveIsShowPosition runs after the Model screen
 * and stores whether the Position screen has any choices. saveIsPositionSelected and
 * preFillDependedParametersPosition run on the Position screen. The latter loads modification
 * options for the saved make, the saved category and the chosen position, then saves them as
 * values. The names of those prefilled parameters are stored as autocomplete names, which
 * clearPositionParameterValues later reads back so it can delete them. All state lives in the
 * repositories, and the class holds none of its own.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.api.models.ModificationOption
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.post.domain.ModificationRepository
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.hardcoded.PostHardcodedScreenParameters
import uz.avtoelon.postv3.hardcoded.PostScreen

class PositionInteractor(
    private val postParameterRepository: PostParameterRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val modificationRepository: ModificationRepository
) {
    /**
     * Saved-value keys: the first two are read as Int ids for the modification lookup, and the
     * third is always cleared together with the position values.
     */
    companion object {
        private const val CAR_MAKE_PARAMETER = "auto.car.mm"
        private const val CAR_CATEGORY_PARAMETER = "auto.cat.mm"
        private const val AUTO_CAR_COMPLECTATION_PARAMETER = "auto.car.complectation"
    }

    fun saveIsShowPosition(currentScreen: PostScreen) {
        // Only the Model screen triggers this check, so calls made from any other screen leave the
        // stored flag unchanged.
        if (currentScreen != PostScreen.Model) return

        when (val positionScreenParametersResponse = postParameterRepository.getScreenParameters(PostScreen.Position)) {
            is Response.Success -> {
                val positionList = positionScreenParametersResponse.result
                val isExistPositionList = isExistPosition(positionList)
                // The flag is true only when the first Position screen parameter is a
                // PostParameterList with at least one item; on Error the stored flag is left as it
                // was.
                postCurrentAdvertRepository.setIsShowPosition(isExistPositionList)
            }
            is Response.Error -> Unit
        }
    }

    /**
     * The default argument lets callers mark the position as chosen without passing a screen.
     */
    fun saveIsPositionSelected(currentScreen: PostScreen = PostScreen.Position) {
        if (currentScreen != PostScreen.Position) return

        postCurrentAdvertRepository.setIsPositionSelected(true)
    }

    fun preFillDependedParametersPosition(
        currentScreen: PostScreen,
        positionId: Int
    ) {
        if (currentScreen != PostScreen.Position) return

        // Throws IllegalArgumentException when make or category has no saved Int value, so this
        // must run only after both have been chosen.
        val makeValue = getSelectedValue(CAR_MAKE_PARAMETER)
        val categoryValue = getSelectedValue(CAR_CATEGORY_PARAMETER)

        val positionDependParameters = modificationRepository
            .getModificationOptions(
                makeValue.toString(),
                categoryValue.toString(),
                positionId.toLong()
            )
            .toNewResponse()
            .getOrNull() ?: return

        val dependedParameterValueList = positionDependParameters
            .map { SavedPostParameter(it.parameterId, getDependentParameterValue(it)) }

        val dependedParameterNamesList = positionDependParameters
            .map { it.parameterId }

        postCurrentAdvertRepository.setSavedValues(
            dependedParameterValueList
        )
        // These names are what getPositionDependParameterNames reads back, so clearing removes
        // exactly the values prefilled here.
        postCurrentAdvertRepository.setAutocompleteParameterNames(
            dependedParameterNamesList
        )

    }

    fun clearPosition(currentScreen: PostScreen = PostScreen.Position) {
        if (currentScreen != PostScreen.Position) return

        // Nothing is cleared when no position was chosen, and a missing or failed flag lookup
        // counts as not chosen.
        if (isPositionSelected()) {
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
                PostScreen.ParametersWithSelectedPosition,
                PostScreen.ParametersWithRequiredInput,
                PostScreen.Options
            )
        )
    }

    fun clearPositionParameterValues() {
        // A set, so a name that appears both among the autocomplete names and in the hardcoded
        // lists is passed only once.
        val parametersToDelete = mutableSetOf<String>().apply {
            add(AUTO_CAR_COMPLECTATION_PARAMETER)
            addAll(getPositionDependParameterNames())
            addAll(PostHardcodedScreenParameters.autoCarCategoryParametersScreenParameters)
            addAll(PostHardcodedScreenParameters.autoCarCategoryParametersScreenParametersAbTest)
            addAll(PostHardcodedScreenParameters.autoCarCategoryOptionsScreenParameters)
        }

        postCurrentAdvertRepository.clearSavedValues(
            parametersToDelete.toList()
        )
    }

    private fun getSelectedValue(parameterName: String): Int {
        return when (val valueResponse = postCurrentAdvertRepository.getSavedValues(parameterName)) {
            is Response.Success -> valueResponse.result
                .selectedValue.asInt()
                ?: throw IllegalArgumentException("$parameterName value cannot be null")
            is Response.Error -> throw IllegalArgumentException("$parameterName value cannot be null")
        }
    }

    private fun isPositionSelected(): Boolean {
        return postCurrentAdvertRepository.isPositionSelected().getOrNull() ?: false
    }

    private fun getPositionDependParameterNames(): List<String> {
        return postCurrentAdvertRepository.getAutocompleteParameterNames().getOrNull().orEmpty()
    }


    private fun isExistPosition(positionList: List<PostParameter>): Boolean {
        // Only the first parameter is inspected; if it is not a PostParameterList, the result is
        // false.
        val firstItemInParameterList = positionList.firstOrNull() as? PostParameterList
        return firstItemInParameterList?.items?.isNotEmpty() ?: false
    }

    private fun getDependentParameterValue(modificationOption: ModificationOption): PostParameterValue {
        // Each option type maps to a value kind, and unknown types fall back to text. For
        // SINGLE_ID, "7" becomes IntValue(7), and non-numeric text throws NumberFormatException.
        return when (modificationOption.optionType) {
            "MULTIPLE_ID" -> {
                getParameterValueIds(modificationOption.parameterValue)
            }
            "TEXT" -> {
                PostParameterValue.StringValue(
                    modificationOption.parameterValue
                )
            }
            "SINGLE_ID" -> {
                PostParameterValue.IntValue(
                    modificationOption.parameterValue.toInt()
                )
            }
            else -> {
                PostParameterValue.StringValue(
                    modificationOption.parameterValue
                )
            }
        }
    }

    /**
     * "3,5" becomes IntListValue([3, 5]). Parts are not trimmed, so "3, 5" throws
     * NumberFormatException.
     */
    private fun getParameterValueIds(parameterValue: String): PostParameterValue {
        return PostParameterValue.IntListValue(
            parameterValue
                .split(",")
                .map { it.toInt() }
        )
    }

}
