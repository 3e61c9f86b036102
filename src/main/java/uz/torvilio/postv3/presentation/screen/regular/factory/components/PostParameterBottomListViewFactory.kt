/*
 * Builds a colour-picker view for a list parameter and later reads the chosen colour back from it.
 * createView maps each parameter item to a SelectColorItem, preselects the parameter's current
 * value, adds a top margin and registers a listener. getViewParameter is the reverse step, and it
 * expects the view that createView returned. The listener only signals that something changed; the
 * caller then calls getViewParameter to get the new value.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import kz.albevo.kolesadesign.select_color.SelectColorItem
import kz.albevo.kolesadesign.select_color.SelectColorView
import kz.albevo.kolesadesign.select_color.SelectColorViewData

import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameterList
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.asInt
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener

private const val NO_MARGIN = 0

class PostParameterBottomListViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        val selectedValue = parameter.selectedValue.asInt()
        val view = SelectColorView(context)
        // Each item keeps its id, title and iconKey, so the selected id read back later matches a
        // parameter item id.
        val viewData = SelectColorViewData(
            selectedValue,
            parameter.title,
            parameter.items.map { viewDataItem ->
                SelectColorItem(viewDataItem.id, viewDataItem.title, viewDataItem.iconKey)
            }
        )
        view.setData(viewData)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Only the top gets the margin_8x spacing, which separates this view from the one above it
        // in a LinearLayout parent.
        layoutParams.setMargins(NO_MARGIN, view.resources.getDimensionPixelSize(R.dimen.margin_8x), NO_MARGIN, NO_MARGIN)
        view.layoutParams = layoutParams

        view.setOnColorSelectedListener {
            // The original parameter object is passed, not the new colour.
            viewChangedListener.onParameterChanged(parameter)
        }

        return view
    }

    fun getViewParameter(view: View): PostParameterValue {
        // Any other view type, or no selected id, gives Empty instead of an IntValue.
        val color = (view as? SelectColorView)?.selectedColorId ?: return PostParameterValue.Empty

        return PostParameterValue.IntValue(color)
    }

}
