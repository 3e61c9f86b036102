/*
 * Shows a parameter as a checkbox with a thin divider below it, both in a vertical container, and
 * reads the checked state back from that container. The starting state comes from the parameter's
 * current value. Each toggle notifies the change listener with the parameter. getViewParameter
 * depends on the structure that createView builds: it searches the container's direct children for
 * the first CheckBoxView.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import kz.albevo.kolesadesign.checkbox.CheckBoxListener
import kz.albevo.kolesadesign.checkbox.CheckBoxView
import kz.albevo.sdk.util.extension.view.getChildViews

import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asBoolean
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener

class PostParameterCheckboxViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameter,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            val checkboxView = CheckBoxView(context).apply {
                text = parameter.title

                // When asBoolean gives null because there is no usable value, the box shows
                // unchecked.
                val isChecked = parameter.selectedValue.asBoolean() ?: false
                setChecked(isChecked)

                setCheckBoxListener(object : CheckBoxListener {
                    override fun onCheckChanged() {
                        viewChangedListener.onParameterChanged(parameter)
                    }
                })
            }

            this.addView(checkboxView)
            this.addView(makeDivider(context))
        }
    }

    fun getViewParameter(view: View): PostParameterValue {
        if (view !is ViewGroup) {
            return PostParameterValue.Empty
        }

        // If getChildViews returns null, the safe calls turn that into no checkbox, and the result
        // is Empty.
        val checkboxView = view.getChildViews()
            ?.filterIsInstance<CheckBoxView>()
            ?.firstOrNull()

        // An unchecked box still yields BooleanValue(false), not Empty, so "off" is reported as a
        // real value.
        return if (checkboxView != null) {
            PostParameterValue.BooleanValue(
                value = checkboxView.isChecked
            )
        } else {
            PostParameterValue.Empty
        }
    }

    /**
     * The divider spans the full width, takes its height from separator_height and its color from
     * the design library's white_darkest.
     */
    private fun makeDivider(context: Context): View {
        return View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.separator_height)
            )

            setBackgroundResource(kz.albevo.kolesadesign.R.color.white_darkest)
        }
    }

}
