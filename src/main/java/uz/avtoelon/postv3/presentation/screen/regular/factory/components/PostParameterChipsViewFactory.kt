/*
 * Shows a multi-select list parameter as chips inside a collapsible section titled with the
 * parameter's title, and reads the selected ids back. createView marks each item checked when its
 * id is among the current values. It sends every selection change to the listener with the
 * parameter, and opens the section up front if anything is preselected. getViewParameter unwraps
 * the ExpandableView's content as a ChipsView and returns the selected ids. It returns Empty when
 * nothing is selected or when the view has another shape.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.chips.ChipViewData
import kz.albevo.kolesadesign.chips.ChipsView
import kz.albevo.kolesadesign.expandable_view.ExpandableView

import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asIntList
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener

class PostParameterChipsViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        return ExpandableView<ChipsView>(context).apply {
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.setMargins(0, resources.getDimensionPixelSize(R.dimen.margin_8x), 0, NO_MARGIN)
            layoutParams = lp

            val chipsView = ChipsView(context)

            // A missing value counts as no selection, so every chip starts unchecked and the
            // section stays collapsed.
            val selectedValues = parameter.selectedValue.asIntList() ?: emptyList()

            chipsView.submitItems(
                items = mapChipItems(
                    parameter = parameter,
                    selectedValues = selectedValues
                ),
                selectionListener = {
                    viewChangedListener.onParameterChanged(parameter)
                }
            )

            setTitle(parameter.title)
            setContentView(chipsView)

            // Open the section right away when something is already selected
            if (selectedValues.isNotEmpty()) {
                expand()
            }
        }
    }

    fun getViewParameter(view: View): PostParameterValue {
        // Both casts use as?, so a view of another type, or an ExpandableView whose content is not
        // chips, gives null and then Empty.
        val chipsView = (view as? ExpandableView<*>)?.contentView as? ChipsView

        return if (chipsView != null) {
            val selectedIds = chipsView.getSelectedChipIds()

            // An empty selection is reported as Empty rather than an empty list, so "nothing
            // chosen" looks the same as an unset parameter.
            if (selectedIds.isNotEmpty()) {
                PostParameterValue.IntListValue(selectedIds)
            } else {
                PostParameterValue.Empty
            }
        } else {
            PostParameterValue.Empty
        }
    }

    /**
     * Items with ids 1, 2, 3 and selected values [2, 9] produce three chips with only id 2
     * checked. A selected id that is not among the items, like 9, gets no chip.
     */
    private fun mapChipItems(
        parameter: PostParameterList,
        selectedValues: List<Int>
    ): List<ChipViewData> {
        return parameter.items.map { item ->
            ChipViewData(
                id = item.id,
                title = item.title,
                isChecked = selectedValues.contains(item.id)
            )
        }
    }

}

private const val NO_MARGIN = 0
