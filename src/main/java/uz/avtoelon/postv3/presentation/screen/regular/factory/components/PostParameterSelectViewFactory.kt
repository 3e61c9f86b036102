/*
 * Creates a SelectView for a list parameter from ChoiceViewDataMapper output, and later turns its
 * selected item back into a PostParameterValue. The view shows the parameter title and spans the
 * full width with an 8x top margin. On every choice change it passes the whole parameter to the
 * listener, and the current choice is then read back through getViewParameter.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.choice.ChoiceViewItemData
import kz.albevo.kolesadesign.choice.OnChoiceChangeListener
import kz.albevo.kolesadesign.choice.SelectView

import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.regular.ChoiceViewDataMapper

private const val NO_MARGIN = 0

class PostParameterSelectViewFactory(private val choiceViewDataMapper: ChoiceViewDataMapper) {

    fun createView(context: Context, parameter: PostParameterList, viewChangedListener: PostParameterViewChangedListener): View {
        return makeSelectView(context, parameter, viewChangedListener)
    }

    /**
     * Only the SelectView built by createView may be passed here; any other view type makes the
     * cast throw ClassCastException. With no selected item the result is Empty; otherwise the
     * selected item's id becomes an IntValue.
     */
    fun getViewParameter(view: View): PostParameterValue {
        return (view as SelectView)
                .getSelectedItem()
                ?.id
                ?.let { PostParameterValue.IntValue(value = it) }
                ?: PostParameterValue.Empty
    }

    private fun makeSelectView(context: Context, parameter: PostParameterList, viewChangedListener: PostParameterViewChangedListener): View {
        return choiceViewDataMapper.mapParameterScreenParameter(parameter).let {
            SelectView(context).apply {
                setChoiceViewData(it)
                setTitle(parameter.title)
                // Full width and wrapped height; only the top margin is set, to the 8x dimension,
                // and the other three sides stay at NO_MARGIN.
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(NO_MARGIN, resources.getDimensionPixelSize(R.dimen.margin_8x), NO_MARGIN, NO_MARGIN)
                }
                // The selectedItem argument of onChoiceChanged is not passed on;
                // viewChangedListener receives only the parameter this view was built for.
                setOnChoiceChangeListener(object : OnChoiceChangeListener {
                    override fun onChoiceChanged(selectedItem: ChoiceViewItemData) {
                        viewChangedListener.onParameterChanged(parameter = parameter)
                    }
                })
            }
        }
    }
}
