/*
 * Keeps only a parameter's name and selected value, which create copies from a PostParameter.
 */
package uz.avtoelon.postv3.domain.model.parameter

data class SavedPostParameter(
    val name: String,
    var selectedValue: PostParameterValue
) {
    companion object {
        fun create(parameter: PostParameter) = SavedPostParameter(parameter.name, parameter.selectedValue)
    }
}
