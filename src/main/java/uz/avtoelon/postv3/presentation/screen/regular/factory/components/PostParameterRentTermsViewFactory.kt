/*
 * Builds the rent terms group view from the stored rent terms and reads its blocks back. Adding or
 * removing a block only notifies viewChangedListener; the blocks themselves are read later through
 * getViewParameter.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asRentTerms
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.OnChangeRentTermsBlockListener
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.RentTermsGroupView

class PostParameterRentTermsViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        // Any stored value other than RentTermsValue starts the view with no blocks.
        val rentTermsParameter = parameter.selectedValue as? PostParameterValue.RentTermsValue
        return RentTermsGroupView(context).apply {
            setData(rentTermsParameter?.asRentTerms()?.rentTermsBlocks ?: emptyList())
            setOnChangeRentTermsBlockListener(object : OnChangeRentTermsBlockListener {
                override fun onRentBlockAdded() {
                    viewChangedListener.onParameterChanged(parameter)
                }

                // Only completed additions and removals are reported; this callback does nothing
                // here.
                override fun onAddRentBlock() {}

                override fun onRemoveRentBlock() {
                    viewChangedListener.onParameterChanged(parameter)
                }
            })
        }
    }

    /**
     * An empty block list, or a view of another type, maps to Empty, so no terms are never stored
     * as an empty RentTermsValue.
     */
    fun getViewParameter(view: View): PostParameterValue {
        return (view as? RentTermsGroupView)
            ?.rentTerms
            ?.let { rentTerms ->
                if (rentTerms.isEmpty()) {
                    PostParameterValue.Empty
                } else {
                    PostParameterValue.RentTermsValue(rentTerms)
                }
            }
            ?: PostParameterValue.Empty
    }

}
