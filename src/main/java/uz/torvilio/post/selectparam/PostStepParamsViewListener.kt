/*
 * Defines the callbacks a parameter view raises: errors, a next click with the selected values or
 * a validation failure, view-state save and update, and list clicks.
 */
package uz.torvilio.post.selectparam

interface PostStepParamsViewListener {

    fun onNewAdvertPostParamsError(throwable: Throwable)

    fun onNextClicked(selectedValues: Map<String, Any>)

    fun onNextClickedValidationError()

    fun onSaveAdvertPostParamsViewState(state: Map<String, Any>)

    fun onUpdateAdvertPostParamsViewState()

    fun onParamsListViewClicked()
}
