/*
 * Creates a SelectListView for a list parameter and reads its selected item back as a parameter
 * value. The view is filled from SelectListViewDataMapper output and titled with the parameter
 * title. It spans the full width with an 8x top margin, and each selection change passes the whole
 * parameter to the listener.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import kz.albevo.kolesadesign.R

import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.regular.SelectListViewDataMapper
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist.SelectListView

private const val NO_MARGIN = 0

class PostParameterSelectListViewFactory(private val selectListViewDataMapper: SelectListViewDataMapper) {

    fun createView(context: Context, parameter: PostParameterList, viewChangedListener: PostParameterViewChangedListener): View {
        return makeSelectListView(context, parameter, viewChangedListener)
    }

    /**
     * The view passed in must be the SelectListView returned by createView; any other view makes
     * the cast throw ClassCastException. With nothing selected the result is Empty; otherwise the
     * selected item's id is wrapped in an IntValue.
     */
    fun getViewParameter(view: View): PostParameterValue {
        return (view as SelectListView)
                .getSelectedItem()
                ?.id
                ?.let { PostParameterValue.IntValue(value = it) }
                ?: PostParameterValue.Empty
    }

    private fun makeSelectListView(context: Context, parameter: PostParameterList, viewChangedListener: PostParameterViewChangedListener): View {
        return selectListViewDataMapper.mapParameterScreenParameter(parameter).let {
            SelectListView(context).apply {
                setChoiceViewData(it)
                setTitle(parameter.title)
                // LinearLayout params with full width and wrapped height. Only the top margin is
                // non-zero, so the list sits 8x below the previous view.
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(NO_MARGIN, resources.getDimensionPixelSize(R.dimen.margin_8x), NO_MARGIN, NO_MARGIN)
                }
                // Only the parameter is passed on, not the chosen item, so the chosen value has to
                // be read back later through getViewParameter.
                setSelectListListener {
                    viewChangedListener.onParameterChanged(parameter = parameter)
                }
            }
        }
    }
}
