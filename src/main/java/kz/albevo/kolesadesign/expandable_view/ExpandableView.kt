/*
 * A collapsible section with a clickable title row that opens and closes a container holding one
 * caller-supplied view of type T, swapping the arrow icon and divider with the state. The
 * isExpanded flag makes expand and collapse no-ops when repeated, and the title click listener
 * switches between them. Validation messages from ValidatableView force the section open and hide
 * the arrow and counter until clearError restores them. The isCollapsible and isCounterVisible
 * flags override every later visibility request, so a disabled arrow or counter stays hidden even
 * after clearError.
 */
package kz.albevo.kolesadesign.expandable_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.utils.RedColor
import kz.albevo.kolesadesign.utils.setSpanColorToAsteriskIfNeeded
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setVisible
import kz.albevo.sdk.util.extension.view.show

class ExpandableView<T : View> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ValidatableView {


    /**
     * The last view passed to setContentView, or null until then; only that setter changes it, so
     * it matches the container's single child.
     */
    var contentView: T? = null
        private set

    /**
     * Starts false, so the first title click or expand() call takes the expand branch.
     */
    private var isExpanded = false
    private val redColor by lazy { RedColor(context) }
    private val contentContainer: ViewGroup
    private val titleView: TextView
    private val selectedCountView: TextView
    private val titleContainer: ViewGroup
    private val divider: View
    private val arrowIcon: ImageView
    private val errorText: TextView
    private val errorIcon: ImageView

    /**
     * Both flags act as overrides: when false, setArrowVisibility or setSelectedCountVisibility
     * hides the view whatever visibility is asked for.
     */
    private var isCollapsible = true
    private var isCounterVisible = true

    init {
        inflate(context, R.layout.layout_expandable_view, this)
        contentContainer = findViewById(R.id.layout_expandable_view_content_container)
        titleView = findViewById(R.id.layout_expandable_view_title)
        selectedCountView = findViewById(R.id.layout_expandable_view_selected_count)
        titleContainer = findViewById(R.id.layout_expandable_view_title_container)
        divider = findViewById(R.id.layout_expandable_view_divider)
        arrowIcon = findViewById(R.id.layout_expandable_view_arrow)
        errorText = findViewById(R.id.layout_expandable_view_error_text)
        errorIcon = findViewById(R.id.layout_expandable_view_error_icon)

        // setIsCollapsible(false) later makes this row not clickable, which stops the toggle.
        titleContainer.setOnClickListener { handleIsExpanded() }
    }

    override fun setError(errorMessage: String) {
        showError(errorMessage = errorMessage)
    }

    /**
     * Warnings use the same display as errors, with no separate style.
     */
    override fun setWarning(warningMessage: String) {
        showError(errorMessage = warningMessage)
    }

    override fun clearError() {
        hideError()
    }

    fun setTitle(title: String) {
        titleView.setSpanColorToAsteriskIfNeeded(title, redColor)
    }

    /**
     * Removes any earlier child first, so the container holds at most one content view.
     */
    fun setContentView(view: T) {
        contentContainer.removeAllViews()
        contentView = view
        contentContainer.addView(view)
    }

    fun expand() {
        if (isExpanded) {
            return
        }

        contentContainer.show()
        divider.gone()
        arrowIcon.setImageResource(R.drawable.ic_arrow_small_top)
        isExpanded = true
    }

    fun collapse() {
        if (!isExpanded) {
            return
        }
        contentContainer.gone()
        divider.show()
        arrowIcon.setImageResource(R.drawable.ic_arrow_small_bottom)
        isExpanded = false
    }

    /**
     * Counts of zero or less clear the text instead of showing a number; for example, 3 shows "3"
     * and 0 shows an empty string.
     */
    fun setSelectedCount(selectedCount: Int){
        selectedCountView.text = if (selectedCount > 0){
            "$selectedCount"
        } else {
            ""
        }
    }

    /**
     * A non-collapsible section is forced open and its arrow hidden; switching back to true does
     * not collapse it again.
     */
    fun setIsCollapsible(isCollapsible: Boolean) {
        this.isCollapsible = isCollapsible
        titleContainer.isClickable = isCollapsible
        if (!isCollapsible) expand()
        setArrowVisibility(isVisible = isCollapsible)
    }

    fun setIsCounterVisible(isCounterVisible: Boolean){
        this.isCounterVisible = isCounterVisible
        setSelectedCountVisibility(isVisible = isCounterVisible)
    }

    fun setDividerDrawable(@DrawableRes resId: Int){
        divider.setBackgroundResource(resId)
    }

    /**
     * Opens the section, then hides the arrow and counter; if the section is collapsible, the
     * title row stays clickable, so it can still be collapsed while the message shows.
     */
    private fun showError(errorMessage: String) {
        expand()
        setArrowVisibility(isVisible = false)
        setSelectedCountVisibility(isVisible = false)
        errorText.show()
        errorIcon.show()
        errorText.text = errorMessage
    }

    /**
     * Asks for the arrow and counter again, but the flags checked in the two visibility helpers
     * keep them hidden when disabled; the section stays open.
     */
    private fun hideError() {
        errorText.gone()
        errorIcon.gone()
        setArrowVisibility(isVisible = true)
        setSelectedCountVisibility(isVisible = true)
    }

    private fun setArrowVisibility(isVisible: Boolean) {
        if (!isCollapsible) {
            arrowIcon.gone()
            return
        }

        arrowIcon.setVisible(isVisible)
    }

    private fun setSelectedCountVisibility(isVisible: Boolean) {
        if (!isCounterVisible) {
            selectedCountView.gone()
            return
        }

        selectedCountView.setVisible(isVisible)
    }

    private fun handleIsExpanded() {
        if (isExpanded) {
            collapse()
        } else {
            expand()
        }
    }
}
