/*
 * Holds a parameter's chosen value under its name; create copies both from a PostParameter, and
 * selectedValue can be reassigned afterwards.
 */
package uz.torvilio.postv3.domain.model.parameter

data class SavedPostParameter(
    val name: String,
    var selectedValue: PostParameterValue,
) {
    companion object {
        fun create(parameter: PostParameter): SavedPostParameter {
            return SavedPostParameter(
                name = parameter.name,
                selectedValue = parameter.selectedValue,
            )
        }
    }
}
