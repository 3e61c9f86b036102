/*
 * Builds a checkable list row entirely in code: text with a check mark drawable, fixed paddings, a
 * white background and a minimum height taken from dimension resources. The view registers itself
 * as its own click listener, so a tap toggles the checked state and then notifies the
 * CheckBoxListener, if one is set. The listener is dropped when the view leaves the window and has
 * to be set again after the view is reattached.
 */
package kz.albevo.kolesadesign.checkbox

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatCheckedTextView
import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.view.setPadding

@Deprecated("We should not use it", ReplaceWith("CheckboxView or TextCheckboxView", "kz.albevo.compose.kolesadesign.checkbox.CheckboxView", "kz.albevo.compose.kolesadesign.checkbox.TextCheckboxView"))
class CheckBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatCheckedTextView(context, attrs, defStyleAttr),
    View.OnClickListener {

    private var checkBoxListener: CheckBoxListener? = null
    private val viewHeight = resources.getDimensionPixelSize(R.dimen.regular_list_item_height)
    private val verticalPadding = resources.getDimensionPixelSize(R.dimen.padding_8x)
    private val leftPadding = resources.getDimensionPixelSize(R.dimen.padding_16x)
    private val rightPadding = resources.getDimensionPixelSize(R.dimen.padding_12x)
    private val viewTextSize = resources.getDimension(R.dimen.text_size_16x)

    init {
        configureView()
    }

    /**
     * Only this view is registered as the click target, and as a checked text view it is
     * Checkable, so the toggle applies to itself.
     */
    override fun onClick(view: View) {
        if (view is Checkable) {
            (view as Checkable).toggle()
            checkBoxListener?.onCheckChanged()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        checkBoxListener = null
    }

    /**
     * Configures view
     */
    private fun configureView() {
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
            // The also block sets the view's own minHeight, not a field of the new layout params.
            minHeight = viewHeight
        }
        setPadding(
            Padding(verticalPadding, rightPadding, verticalPadding, leftPadding)
        )
        setCheckMarkDrawable(R.drawable.bg_checkbox)
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.color.white)
        // The size is given in pixels because getDimension has already converted the resource
        // value to pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, viewTextSize)
        setOnClickListener(this@CheckBoxView)
    }

    /**
     * Sets check box listener
     *
     * @param listener listener
     */
    fun setCheckBoxListener(listener: CheckBoxListener) {
        this.checkBoxListener = listener
    }
}
