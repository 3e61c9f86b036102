/*
 * Builds a SelectVolumeView from a list-type post parameter and reads the user's choice back from
 * it. createView maps the parameter's items to id/value pairs, preselects the item whose value
 * matches the current value, adds a top margin and notifies the listener when a volume is picked.
 * getViewParameter later turns the view's selected value into a string parameter value, or Empty.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameterList
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.asString
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener
import uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeItem
import uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeView
import uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeViewData

class PostParameterVolumeBottomListViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener,
    ): View {
        val volumeItems = getVolumeItems(parameter)
        val selectedVolumeItem = getSelectedVolumeItem(parameter)
        val uiModel = SelectVolumeViewData(parameter.title, volumeItems, selectedVolumeItem)
        val selectVolumeView = SelectVolumeView(context)
        selectVolumeView.setData(uiModel)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        layoutParams.setMargins(NO_MARGIN, selectVolumeView.resources.getDimensionPixelSize(R.dimen.margin_8x), NO_MARGIN, NO_MARGIN)
        selectVolumeView.layoutParams = layoutParams
        // Only the parameter is passed on; the new value is read afterwards through
        // getViewParameter.
        selectVolumeView.setOnVolumeSelectedListener { viewChangedListener.onParameterChanged(parameter) }
        return selectVolumeView
    }

    fun getViewParameter(view: View): PostParameterValue {
        // A view of another type, or one with nothing selected, gives Empty.
        val selectedValue = (view as? SelectVolumeView)?.selectedVolumeValue
        return selectedValue?.let(PostParameterValue::StringValue) ?: PostParameterValue.Empty
    }

    private fun getVolumeItems(parameter: PostParameterList): List<SelectVolumeItem> {
        return parameter.items.map { SelectVolumeItem(it.id, it.value) }
    }

    private fun getSelectedVolumeItem(parameter: PostParameterList): SelectVolumeItem? {
        val selectedValue = parameter.selectedValue.asString()
        // Matches by value, and the first item wins when values repeat. For example, with selected
        // value "2.0" and items (5,"1.6"), (7,"2.0"), the result is item 7.
        val selectedId = parameter.items.firstOrNull { it.value == selectedValue }?.id
        // Null when nothing is selected or no item has that value, so the view starts with no
        // selection.
        return if (selectedValue != null && selectedId != null) {
            SelectVolumeItem(selectedId, selectedValue)
        } else {
            null
        }
    }
}
