/*
 * Builds a collapsible multi-select chip group for a list parameter and reads the selected chip
 * ids back. createView puts the title on an ExpandableView, fills a ChipsView with one chip per
 * item, marking the chips that are already selected, and expands the view only when something is
 * preselected. getViewParameter goes from the ExpandableView to its content ChipsView and returns
 * the selected ids. Any chip change notifies the listener with the parameter.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import kz.albevo.kolesadesign.chips.ChipViewData
import kz.albevo.kolesadesign.chips.ChipsView
import kz.albevo.kolesadesign.expandable_view.ExpandableView

import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameterList
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.asIntList
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener

private const val NO_MARGIN = 0

class PostParameterChipsViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        val rootView = ExpandableView<View>(context)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Only the top gets margin_8x spacing, for a LinearLayout parent.
        layoutParams.setMargins(NO_MARGIN, rootView.resources.getDimensionPixelSize(R.dimen.margin_8x), NO_MARGIN, NO_MARGIN)
        rootView.layoutParams = layoutParams

        val contentView = ChipsView(context)

        // A missing value becomes an empty list, so no chip starts selected.
        val selectedValue = parameter.selectedValue.asIntList() ?: emptyList()
        contentView.submitItems(
            mapChipItems(parameter, selectedValue),
            { viewChangedListener.onParameterChanged(parameter) }
        )

        rootView.title = parameter.title
        rootView.setContentView(contentView)
        // For example, a preselected [3, 5] expands the view, while an empty list leaves expand
        // uncalled.
        if (selectedValue.isNotEmpty()) {
            rootView.expand()
        }

        return rootView
    }

    fun getViewParameter(view: View): PostParameterValue {
        // Returns Empty if the view is not an ExpandableView or its content is not a ChipsView.
        val selectedValues = (view as? ExpandableView<*>)?.contentView
            ?.let { contentView -> contentView as? ChipsView }
            ?.selectedChipIds
            ?: return PostParameterValue.Empty

        // An empty selection is reported as Empty rather than an empty IntListValue.
        if (selectedValues.isEmpty()) return PostParameterValue.Empty

        return PostParameterValue.IntListValue(selectedValues)
    }

    private fun mapChipItems(
        parameter: PostParameterList,
        selectedValues: List<Int>
    ): List<ChipViewData> {
        // For example, items with ids 1, 2 and 3 and a selection of [2] mark only chip 2 as
        // selected.
        return parameter.items.map { ChipViewData(it.id, it.title, selectedValues.contains(it.id)) }
    }

}
