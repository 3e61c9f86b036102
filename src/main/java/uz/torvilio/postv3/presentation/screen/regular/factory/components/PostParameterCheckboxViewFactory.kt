/*
 * Builds a checkbox row for a parameter and reads its checked state back. createView wraps a
 * CheckBoxView and a divider below it in a vertical LinearLayout, so the returned view is the
 * container, not the checkbox. getViewParameter therefore searches the container's children for
 * the first CheckBoxView. Toggling the box tells the listener which parameter changed, and the
 * caller reads the value afterwards.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import kz.albevo.kolesadesign.checkbox.CheckBoxView
import kz.albevo.sdk.util.extension.view.childViews

import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.asBoolean
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener

class PostParameterCheckboxViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameter,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        val containerView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        val boxView = CheckBoxView(context).apply {
            text = parameter.title
            // A missing or non-boolean selected value shows as unchecked.
            isChecked = parameter.selectedValue.asBoolean() ?: false
            setCheckBoxListener { viewChangedListener.onParameterChanged(parameter) }
        }
        containerView.addView(boxView)
        // The divider is added second, so the checkbox is the first child that getViewParameter
        // will find.
        containerView.addView(makeDivider(context))

        return containerView
    }

    fun getViewParameter(view: View): PostParameterValue {
        // A view that is not a ViewGroup, or one with no CheckBoxView child, gives Empty.
        val checkboxView = (view as? ViewGroup)
            ?.childViews
            ?.filterIsInstance<CheckBoxView>()
            ?.firstOrNull()
            ?: return PostParameterValue.Empty

        // Unchecked is reported as BooleanValue(false), not Empty.
        return PostParameterValue.BooleanValue(checkboxView.isChecked)
    }

    /**
     * A full-width line whose height is separator_height, drawn with the white_darkest colour.
     */
    private fun makeDivider(context: Context): View {
        return View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.separator_height)
            )
            setBackgroundResource(R.color.white_darkest)
        }
    }

}
