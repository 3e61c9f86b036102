/*
 * Holds the display labels and query values for a mark, model and position choice, plus the keys
 * used to store each one.
 */
package uz.avtoelon.searchv2.domain.model

data class SelectedMarkModelPositionValue(
    val presentationLabelMark: String = "",
    val presentationLabelModel: String = "",
    val presentationLabelPosition: String = "",
    val markQueryValue: String = "",
    val modelQueryValue: String = "",
    val positionQueryValue: String = ""
) {

    // A mark label without any query values stands for the "all marks and models" choice
    fun isAllMarkModelSelected(): Boolean {
        return isEmpty && presentationLabelMark.isNotEmpty()
    }

    /**
     * Only the three query values are checked, so a choice that has labels but no query values
     * still counts as empty.
     */
    val isEmpty: Boolean
        get() {
            return markQueryValue.isEmpty() && modelQueryValue.isEmpty() && positionQueryValue.isEmpty()
        }
}

/**
 * Each of mark, model and position has a label key and a query value key.
 */
const val MARK_LABEL_KEY = "mark.label"
const val MARK_QUERY_VALUE_KEY = "mark.value"
const val MODEL_LABEL_KEY = "model.label"
const val MODEL_QUERY_VALUE_KEY = "model.value"
const val POSITION_LABEL_KEY = "position.label"
const val POSITION_QUERY_VALUE_KEY = "position.value"

private const val EMPTY_STRING = ""
