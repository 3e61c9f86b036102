/*
 * Selector row for a spare-part parameter that remembers the chosen list item and shows its
 * capitalised title. It switches between a selected look and an error look. setData stores the
 * item and shows it. setError replaces the value text with the message in red and swaps in an
 * error icon. clearError puts the stored title and the selected look back.
 */
package uz.avtoelon.postv3.presentation.screen.parameterspare.view

import android.content.Context
import android.util.AttributeSet
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.post_parameters.ParameterSelectorView
import kz.albevo.sdk.util.extension.capitalize
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.getDrawableCompat
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class ParameterSpareSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ParameterSelectorView(context, attrs, defStyleAttr), ValidatableView {

    /**
     * Colours and the error icon are resolved once, at construction, from the design library
     * resources.
     */
    private val textPrimaryColor = context.getColorCompat(R.color.text_primary)
    private val bluePrimaryColor = context.getColorCompat(R.color.blue_primary)
    private val errorPrimaryColor = context.getColorCompat(R.color.red)
    private val errorDrawable = context.getDrawableCompat(R.drawable.ic_error_small)

    /**
     * Stays null until setData is called; before that, clearError has no title to restore and only
     * resets colours.
     */
    private var parameterData: PostParameterListItemViewData? = null

    override fun updateSelectedState() {
        labelTextView.setTextColor(textPrimaryColor)
        valueTextView.setTextColor(bluePrimaryColor)
        setArrowIconDrawable(arrowRightBlueDrawable)
    }

    override fun setError(errorMessage: String) {
        updateErrorState(errorMessage)
    }

    // Warnings are not shown by this view
    override fun setWarning(warningMessage: String) = Unit

    /**
     * Resets the colours and arrow to the selected look and shows the chosen item's title again.
     */
    override fun clearError() {
        parameterData?.let { setValueText(it.title.capitalize()) }
        updateSelectedState()
    }

    fun setData(data: PostParameterListItemViewData) {
        parameterData = data
        setValueText(data.title.capitalize())
        setSelectedState(true)
    }

    /**
     * The label keeps the primary colour in the error state; only the value text and the arrow
     * icon change.
     */
    private fun updateErrorState(errorMessage: String) {
        labelTextView.setTextColor(textPrimaryColor)
        valueTextView.setTextColor(errorPrimaryColor)
        valueTextView.text = errorMessage
        setArrowIconDrawable(errorDrawable)
    }

    fun getData(): PostParameterListItemViewData? = parameterData
}
