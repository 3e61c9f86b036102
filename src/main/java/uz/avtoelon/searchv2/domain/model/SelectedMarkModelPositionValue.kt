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
     * Only query values count; presentation labels alone leave this empty.
     */
    val isEmpty: Boolean
        get() {
            return markQueryValue.isEmpty() && modelQueryValue.isEmpty() && positionQueryValue.isEmpty()
        }
}
