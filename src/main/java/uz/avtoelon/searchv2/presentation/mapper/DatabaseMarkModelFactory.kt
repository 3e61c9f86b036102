/*
 * Turns the selected mark/model/position dependent parameter into an updated copy of the filter
 * view data, replacing only selectedMarkModelPositionValue inside screenParameter.
 * createSearchFilterMarkViewData sends one of two cases to a builder. The "all" case is a
 * non-empty parameterKey with no value and no selected keys, and it yields just a localized label.
 * A specific selection splits its comma-separated value into display labels and takes query values
 * from the selected keys. A specific selection without a value or without selected keys yields
 * null, and createEmptySearchFilterMarkViewData resets the selection to a default value.
 */
package uz.avtoelon.searchv2.presentation.mapper

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.search.presentation.model.SearchDependentParameterKeyViewData
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData
import uz.avtoelon.searchv2.domain.model.SearchFilterMarkViewParameter
import uz.avtoelon.searchv2.domain.model.SelectedMarkModelPositionValue
import uz.avtoelon.searchv2.presentation.model.SearchFilterMarkModelViewData

/**
 * Compared with each selected key's parameterName to find the model key. No match leaves the model
 * query value empty.
 */
private const val MODEL_PARAMETER_KEY = "auto.cat.mm"

/**
 * Compared with each selected key's parameterName to find the position key. No match leaves the
 * position query value empty.
 */
private const val POSITION_PARAMETER_KEY = "auto.car.complectation"

private const val LABEL_DELIMITER = ","

/**
 * Positions in the comma-split label. Index 0 is the mark, so it needs no constant.
 */
private const val MODEL_LABEL_INDEX = 1

private const val POSITION_LABEL_INDEX = 2

class DatabaseMarkModelFactory(
    private val resourceManager: ResourceManager,
) {

    fun createEmptySearchFilterMarkViewData(
        oldSearchFilterMarkViewData: SearchFilterMarkModelViewData
    ): SearchFilterMarkModelViewData {
        return oldSearchFilterMarkViewData.run {
            // Swaps in a default-constructed selection and leaves the rest of the old view data
            // unchanged.
            copy(screenParameter = screenParameter.copy(selectedMarkModelPositionValue = SelectedMarkModelPositionValue()))
        }
    }

    fun createSearchFilterMarkViewData(
        oldSearchFilterMarkViewData: SearchFilterMarkModelViewData,
        dependentParameter: SearchDependentParameterViewData,
        isOnlyBrandSelection: Boolean,
    ): SearchFilterMarkModelViewData? {
        // Only an "all" selection can be built without a value. Every other path goes through the
        // null checks in createNewMarkModelPositionData.
        return if (isAllMarksSelected(dependentParameter)) {
            createAllMarkModelPosition(oldSearchFilterMarkViewData, isOnlyBrandSelection)
        } else {
            createNewMarkModelPositionData(oldSearchFilterMarkViewData, dependentParameter)
        }
    }

    private fun createAllMarkModelPosition(
        oldSearchFilterMarkViewData: SearchFilterMarkModelViewData,
        isOnlyBrandSelection: Boolean,
    ): SearchFilterMarkModelViewData {
        // Brand-only screens show the all-marks text, and other screens show the
        // all-marks-and-models text. In both cases every query value is left at its default.
        val label = if (isOnlyBrandSelection) {
            resourceManager.getString(R.string.hardcoded_parameter_all_marks)
        } else {
            resourceManager.getString(R.string.hardcoded_parameter_all_mm)
        }
        return oldSearchFilterMarkViewData.run {
            copy(screenParameter = screenParameter.copy(selectedMarkModelPositionValue = SelectedMarkModelPositionValue(label)))
        }

    }

    private fun createNewMarkModelPositionData(
        oldSearchFilterMarkViewData: SearchFilterMarkModelViewData,
        dependentParameter: SearchDependentParameterViewData,
    ): SearchFilterMarkModelViewData? {
        // Returns null to the caller when there is no label to split, or when there are no
        // selected keys to take the mark from.
        val label = dependentParameter.value ?: return null
        val markParameterKeyViewData = getMarkParameterKeyViewData(dependentParameter) ?: return null
        return oldSearchFilterMarkViewData.run {
            copy(
                screenParameter = screenParameter.copy(
                    selectedMarkModelPositionValue = createSelectedMarkModelPositionValue(
                        markModelSelectionLabel = label,
                        mark = markParameterKeyViewData,
                        model = getParameterKeyViewData(dependentParameter, MODEL_PARAMETER_KEY),
                        position = getParameterKeyViewData(dependentParameter, POSITION_PARAMETER_KEY),
                    )
                )
            )
        }
    }

    private fun getParameterKeyViewData(
        dependentParameter: SearchDependentParameterViewData,
        parameterName: String,
    ): SearchDependentParameterKeyViewData? =
        dependentParameter.selectedKeys?.find { it.parameterName == parameterName }

    /**
     * The mark is the first selected key in list order and is not matched by parameterName. A null
     * or empty list gives null.
     */
    private fun getMarkParameterKeyViewData(
        dependentParameter: SearchDependentParameterViewData
    ) = dependentParameter.selectedKeys?.firstOrNull()

    /**
     * All three conditions must hold. For example, key "x" with value "" and null selectedKeys is
     * "all". The same key with a non-empty value is not, and neither is any input with an empty
     * key.
     */
    private fun isAllMarksSelected(dependentParameter: SearchDependentParameterViewData): Boolean =
        dependentParameter.parameterKey.isNotEmpty()
            && dependentParameter.value.isNullOrEmpty()
            && dependentParameter.selectedKeys.isNullOrEmpty()

    private fun createSelectedMarkModelPositionValue(
        markModelSelectionLabel: String,
        mark: SearchDependentParameterKeyViewData,
        model: SearchDependentParameterKeyViewData?,
        position: SearchDependentParameterKeyViewData?,
    ): SelectedMarkModelPositionValue {
        // The label holds "mark, model, position"; missing parts become empty
        val splittedMarkModelPosition = markModelSelectionLabel.split(LABEL_DELIMITER)
        // For example, "Mark, Model" gives labels "Mark", "Model" and "", because each missing
        // index becomes empty and each part is trimmed. Parts after the third are ignored. Query
        // values are the parameterKey of each matched key, or empty when model or position is
        // absent.
        return SelectedMarkModelPositionValue(
            presentationLabelMark = splittedMarkModelPosition.firstOrNull().orEmpty().trim(),
            presentationLabelModel = splittedMarkModelPosition.getOrNull(MODEL_LABEL_INDEX).orEmpty().trim(),
            presentationLabelPosition = splittedMarkModelPosition.getOrNull(POSITION_LABEL_INDEX).orEmpty().trim(),
            markQueryValue = mark.parameterKey.orEmpty(),
            modelQueryValue = model?.parameterKey.orEmpty(),
            positionQueryValue = position?.parameterKey.orEmpty(),
        )
    }
}
