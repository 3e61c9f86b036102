/*
 * Declares the view contract for a post step's parameter form. The view receives parameters and a
 * category, and it reports the user's choices as a map from string keys to values. It also exposes
 * loading, next-button, view-state and list-animation controls. Because it extends
 * RentTermsAdvertPostParamsView, every implementation also accepts rent-terms dependent
 * parameters.
 */
package uz.torvilio.post.selectparam

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter
import uz.torvilio.post.params.adapter.PostStepNextButtonVisibilityListener

interface PostStepParamsView : RentTermsAdvertPostParamsView {

    fun getSelectedValues(): Map<String, Any>

    fun setState(parameterState: Map<String, Any>)

    fun setData(params: List<Parameter>, category: Category)

    fun setAdvertPostParamsViewListener(listener: PostStepParamsViewListener)

    fun setNextButtonVisibilityListener(listener: PostStepNextButtonVisibilityListener)

    fun startLoading()

    fun stopLoading()

    fun showNextButton()

    fun hideNextButton()

    fun setTextNextInactiveButton(resId: Int)

    fun showNextInactiveButton()

    fun hideNextInactiveButton()

    fun saveViewState()

    fun updateViewState()

    fun clearData()

    fun notifyDataSetChanged()

    fun animateList()
}
