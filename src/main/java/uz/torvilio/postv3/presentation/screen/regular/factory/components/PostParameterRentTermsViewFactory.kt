/*
 * Builds a RentTermsGroupView filled from a parameter's rent-terms value, and reads the edited
 * terms back as a PostParameterValue. createView connects the group's add and remove callbacks to
 * the shared PostParameterViewChangedListener, so the screen is told each time the set of blocks
 * changes. getViewParameter expects the view that createView returned.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import uz.torvilio.postv3.domain.model.parameter.PostParameterList
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.asRentTerms
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.OnChangeRentTermsBlockListener
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.RentTermsGroupView

/**
 * Фабрика для создания и получения данных из RentTermsGroupView
 */
class PostParameterRentTermsViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener,
    ): View {
        // A selected value of any other subtype, or null, counts as no saved terms, so the group
        // starts with an empty block list.
        val selectedValue = parameter.selectedValue as? PostParameterValue.RentTermsValue
        return RentTermsGroupView(context).apply {
            setData(selectedValue?.asRentTerms()?.rentTermsBlocks ?: listOf())
            setOnChangeRentTermsBlockListener(object : OnChangeRentTermsBlockListener {
                // Nothing is reported when an addition starts. The change is reported once
                // onRentBlockAdded fires.
                override fun onAddRentBlock() {}

                override fun onRentBlockAdded() {
                    viewChangedListener.onParameterChanged(parameter)
                }

                override fun onRemoveRentBlock() {
                    viewChangedListener.onParameterChanged(parameter)
                }
            })
        }
    }

    fun getViewParameter(view: View): PostParameterValue {
        // A view that is not a RentTermsGroupView yields Empty. An empty list of terms also yields
        // Empty, so a RentTermsValue is only returned when it holds at least one entry.
        val rentTerms = (view as? RentTermsGroupView)?.rentTerms ?: return PostParameterValue.Empty
        return if (rentTerms.isEmpty()) {
            PostParameterValue.Empty
        } else {
            PostParameterValue.RentTermsValue(rentTerms)
        }
    }
}
