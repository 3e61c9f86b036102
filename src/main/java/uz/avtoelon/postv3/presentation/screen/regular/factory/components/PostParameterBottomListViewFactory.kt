/*
 * Turns a list parameter into a color picker and later reads the user's choice back from it.
 * createView maps each list item into a color item, using the item's icon key as its icon color.
 * It preselects the id taken from the current value, adds a top margin and reports every selection
 * to the change listener with the same parameter object. getViewParameter is the reverse path:
 * given the view that createView returned, it yields the selected id as an int value, or Empty.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.select_color.SelectColorItem
import kz.albevo.kolesadesign.select_color.SelectColorListener
import kz.albevo.kolesadesign.select_color.SelectColorView
import kz.albevo.kolesadesign.select_color.SelectColorViewData

import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener

class PostParameterBottomListViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        val color = parameter.selectedValue.asInt()
        val colorView = SelectColorView(context).apply {
            val data = SelectColorViewData(
                selectId = color,
                title = parameter.title,
                colors = parameter.items.map {
                    SelectColorItem(
                        id = it.id,
                        title = it.title,
                        iconColor = it.iconKey
                    )
                }
            )

            setData(data)

            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The top margin comes from the design library's margin_8x dimension, and the bottom
            // margin is zero.
            lp.setMargins(0, resources.getDimensionPixelSize(R.dimen.margin_8x), 0, NO_MARGIN)
            layoutParams = lp

            // The listener gets only the parameter, not the chosen id; the id is read through
            // getViewParameter.
            setOnColorSelectedListener(object : SelectColorListener {
                override fun onColorSelected() {
                    viewChangedListener.onParameterChanged(parameter)
                }
            })
        }

        return colorView
    }

    fun getViewParameter(view: View): PostParameterValue {
        // Any view that is not a SelectColorView, or one with no color selected, yields Empty.
        return if (view is SelectColorView) {
            view.selectedColorId?.let {
                PostParameterValue.IntValue(it)
            } ?: PostParameterValue.Empty
        } else {
            PostParameterValue.Empty
        }
    }

}

private const val NO_MARGIN = 0
