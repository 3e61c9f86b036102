/*
 * Receives a PostStepParamsView's events once registered through setAdvertPostParamsViewListener:
 * next pressed with valid or invalid values, list taps, errors, and view-state save and update
 * requests.
 */
package uz.avtoelon.post.selectparam

interface PostStepParamsViewListener {

    fun onNextClicked(selectedValues: Map<String, Any?>)

    fun onParamsListViewClicked()

    fun onNextClickedValidationError()

    fun onNewAdvertPostParamsError(throwable: Throwable)

    fun onSaveAdvertPostParamsViewState(state: Map<String, Any?>)

    fun onUpdateAdvertPostParamsViewState()
}
