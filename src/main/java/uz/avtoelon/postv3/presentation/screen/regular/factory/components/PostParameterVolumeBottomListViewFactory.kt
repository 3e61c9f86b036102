/*
 * Builds a volume picker for a list parameter and reads the picked volume back as a string.
 * createView maps each item to a SelectVolumeItem by id and value, then preselects the item whose
 * value equals the selected string. It also sets a top margin and wires the selection listener.
 * Unlike the spare selector, matching here uses the item value rather than the key, and
 * getViewParameter returns the volume value.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import kz.albevo.kolesadesign.R

import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asString
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeItem
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeView
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeViewData

class PostParameterVolumeBottomListViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        val volumeItems = getVolumeItems(parameter)
        val selectedVolumeItem = getSelectedVolumeItem(parameter)

        return SelectVolumeView(context)
            .apply {
                setData(SelectVolumeViewData(
                    title = parameter.title,
                    volumes = volumeItems,
                    selectedVolume = selectedVolumeItem
                ))
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // setMargins takes left, top, right, bottom, so only the top edge gets
                    // margin_8x.
                    setMargins(NO_MARGIN, resources.getDimensionPixelSize(R.dimen.margin_8x), NO_MARGIN, NO_MARGIN)
                }
                // The listener only passes the parameter; the chosen volume is read back through
                // getViewParameter.
                setOnVolumeSelectedListener { viewChangedListener.onParameterChanged(parameter) }
            }
    }

    fun getViewParameter(view: View): PostParameterValue {
        val volumeView = view as? SelectVolumeView
        val selectedVolumeValue = volumeView?.getSelectedVolumeValue()
        // A view that is not a SelectVolumeView, or one with no selected volume, gives Empty.
        return selectedVolumeValue?.let { value -> PostParameterValue.StringValue(value) } ?: PostParameterValue.Empty
    }

    private fun getVolumeItems(parameter: PostParameterList): List<SelectVolumeItem> {
        return parameter.items.map { item -> SelectVolumeItem(id = item.id, value = item.value) }
    }

    /**
     * Example: a selected value of "2.0" with items valued "1.6" and "2.0" returns a
     * SelectVolumeItem with the second item's id and "2.0". A null selection or a value not among
     * the items returns null, so nothing is preselected.
     */
    private fun getSelectedVolumeItem(parameter: PostParameterList): SelectVolumeItem? {
        val selectedValue = parameter.selectedValue.asString()
        val id = parameter.items
            .firstOrNull { parameterItem -> parameterItem.value == selectedValue }
            ?.id

        val isSelectedVolume = selectedValue != null && id != null
        return if (isSelectedVolume) {
            // Neither check can fail here, because isSelectedVolume is true only when id and
            // selectedValue are both non-null.
            SelectVolumeItem(checkNotNull(id), checkNotNull(selectedValue))
        } else {
            null
        }
    }

}

/**
 * File-private, so it is separate from the same-named constant in the spare selector file.
 */
private const val NO_MARGIN = 0
