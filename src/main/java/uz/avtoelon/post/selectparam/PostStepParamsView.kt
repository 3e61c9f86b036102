/*
 * Declares the screen contract for one parameter step of posting an advert: loading state, list
 * data, next-button states, reading the selected values, and saving or restoring parameter state,
 * plus rent-terms input from RentTermsAdvertPostParamsView.
 */
package uz.avtoelon.post.selectparam

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.post.params.adapter.PostStepNextButtonVisibilityListener

interface PostStepParamsView : RentTermsAdvertPostParamsView {

    fun animateList()

    fun startLoading()

    fun stopLoading()

    fun setAdvertPostParamsViewListener(listener: PostStepParamsViewListener)

    fun setNextButtonVisibilityListener(listener: PostStepNextButtonVisibilityListener)

    fun setData(params: List<Parameter>, category: Category)

    fun showNextButton()

    fun showNextInactiveButton()

    fun hideNextButton()

    fun hideNextInactiveButton()

    fun setTextNextInactiveButton(resId: Int)

    /**
     * The map has string keys and nullable values, the same shape that setState accepts and that
     * the listener receives in onNextClicked.
     */
    fun getSelectedValues(): MutableMap<String, Any?>

    fun notifyDataSetChanged()

    fun clearData()

    fun setState(parameterState: Map<String, Any?>)

    fun updateViewState()

    fun saveViewState()
}
