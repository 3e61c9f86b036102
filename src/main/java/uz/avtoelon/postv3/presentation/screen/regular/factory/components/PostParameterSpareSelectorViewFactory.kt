/*
 * Builds a spare-parts selector row for a list parameter and reads the chosen key back from it.
 * createView builds the label from the title, with an asterisk when the parameter is required, and
 * takes the value text from the item whose key matches the selected value. It then sets the
 * selected state, applies the divider setup, and sets padding and full-width layout params. The
 * divider kind drives both setDividers and getPadding, so any new PostParameterDivider case needs
 * handling in both when blocks. getViewParameter is the inverse: it returns the key stored in the
 * view's data, or Empty.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.capitalize
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.setPadding

import uz.avtoelon.postv3.domain.model.parameter.PostParameterDivider
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asString
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.parameterspare.view.ParameterSpareSelectorView

private const val NO_MARGIN = 0

class PostParameterSpareSelectorViewFactory(
    private val spannableFactory: PostParameterSpannableFactory,
) {

    fun createView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        // Falls back to the localized "choose" prompt when no item matches, and capitalize below
        // is applied to either result.
        val selectedValueTitle = getSelectedValue(context, parameter)
        val color = context.getColorCompat(R.color.red)
        val selectorTitle = getSelectorTitle(parameter.title, parameter.isRequired)
        val title = spannableFactory.getSpannedText(selectorTitle, color)
        val parameterView = ParameterSpareSelectorView(context).apply {
            label = title
            valueText = selectedValueTitle.capitalize()
            // True only when the selected value equals some item's key, so a value that is not
            // among the items shows as unselected even though it is set.
            selectedState = hasSelectedValue(parameter)
        }
        // For TopBottom this adds an extra child view to parameterView, so it runs on the newly
        // built view before padding and layout params are applied.
        setDividers(parameterView, parameter.divider)
        val padding = getPadding(parameterView, parameter.divider)
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        parameterView.setPadding(padding)
        parameterView.layoutParams = layoutParams

        return parameterView
    }

    fun getViewParameter(view: View): PostParameterValue {
        val parameterSpareSelectorView = view as? ParameterSpareSelectorView
        // A view of another type, or one whose getData is null, gives Empty instead of throwing.
        // The stored value is the item key, which matches how getSelectedValue looks items up.
        return parameterSpareSelectorView?.getData()?.let { data -> PostParameterValue.StringValue(data.key) }
            ?: PostParameterValue.Empty
    }

    private fun getPadding(view: ParameterSpareSelectorView, divider: PostParameterDivider): Padding {
        val start = view.resources.getDimensionPixelSize(R.dimen.margin_16x)
        val top = view.resources.getDimensionPixelSize(R.dimen.margin_8x)
        // Only the bottom value varies with the divider. Bottom gives margin_16x with
        // shouldAddTopPadding and 0 without it. TopBottom gives margin_24x. None gives margin_24x
        // or margin_16x depending on the same flag.
        val bottom = when (divider) {
            is PostParameterDivider.Bottom -> if (divider.shouldAddTopPadding) {
                view.resources.getDimensionPixelOffset(R.dimen.margin_16x)
            } else {
                NO_MARGIN
            }
            is PostParameterDivider.TopBottom -> view.resources.getDimensionPixelOffset(R.dimen.margin_24x)
            is PostParameterDivider.None -> when (divider.shouldAddTopPadding) {
                true -> view.resources.getDimensionPixelOffset(R.dimen.margin_24x)
                false -> view.resources.getDimensionPixelOffset(R.dimen.margin_16x)
            }
        }

        return Padding(bottom, top, null, start)
    }

    private fun setDividers(view: ParameterSpareSelectorView, divider: PostParameterDivider) {
        when (divider) {
            is PostParameterDivider.Bottom -> view.dividerVisibility = true
            is PostParameterDivider.TopBottom -> {
                view.dividerVisibility = true

                val context = view.context
                val dividerView = createDividerView(context)
                val startMargin = view.resources.getDimensionPixelSize(R.dimen.margin_16x)
                dividerView.id = View.generateViewId()
                view.addView(dividerView)

                val set = ConstraintSet()
                // clone comes after addView, so the set is built from the view's children
                // including the new divider.
                set.clone(view)

                // Only the end edge is constrained, to the parent end with a margin_16x gap; no
                // vertical constraint is set here.
                set.connect(dividerView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, startMargin)
                set.applyTo(view)
            }
            is PostParameterDivider.None -> view.dividerVisibility = false
        }
    }

    private fun getSelectedValue(context: Context, parameter: PostParameterList): String {
        val selectedValue = parameter.selectedValue.asString()

        // Takes the title of the first item whose key equals the selected string; a null selection
        // or no matching key yields the choose prompt.
        return selectedValue?.let { stringValue ->
            parameter.items
                .firstOrNull { parameterItem -> parameterItem.key == stringValue }
                ?.title
        } ?: context.resources.getString(uz.avtoelon.R.string.hardcoded_parameter_choose)
    }

    private fun hasSelectedValue(parameter: PostParameterList): Boolean {
        return parameter.items.any {
            it.key == parameter.selectedValue.asString()
        }
    }

    /**
     * Example: "Brand" with isRequired true becomes "Brand *", and that whole string is passed to
     * spannableFactory with the red colour.
     */
    private fun getSelectorTitle(title: String, isRequired: Boolean) = when (isRequired) {
        true -> title + REQUIRED_ASTERISK_VALUE
        false -> title
    }

    /**
     * Full-width strip, separator_height tall and app_grey, used only as the extra divider for
     * TopBottom.
     */
    private fun createDividerView(context: Context): View {
        return View(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelOffset(uz.avtoelon.R.dimen.separator_height)
            )
            setBackgroundColor(context.getColorCompat(uz.avtoelon.R.color.app_grey))
        }
    }

}
