/*
 * A single radio-style row for the select list, with a colored circle icon, a label and a
 * RadioButton. Checked state, tag and click handling are all forwarded to that RadioButton, so
 * callers can treat the row as one checkable item. setLabelText fills the label and paints the
 * circle from a hex color string, and an empty color hides the icon. Because the tag lives on the
 * RadioButton, the CompoundButton passed to check listeners carries the same tag the caller set on
 * the row.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kz.albevo.kolesadesign.utils.setTextSizeDimen
import kz.albevo.kolesadesign.utils.setTintSafely
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

internal class SelectListChoiceView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val colorIcon: ImageView
    private val labelView: TextView
    private val radioButton: RadioButton
    private var selectedItemId: Int? = null

    init {
        inflate(context, R.layout.layout_post_select_list_choice_view, this)
        colorIcon = findViewById(R.id.layout_post_select_list_choice_view_color_icon)
        labelView = findViewById(R.id.layout_post_select_list_choice_view_title)
        radioButton = findViewById(R.id.layout_post_select_list_choice_view_radio_btn)
        // Editor previews get sample content so the layout renders in the IDE.
        if (isInEditMode) {
            fillInEditData()
        }
    }

    /**
     * The same listener goes on both the row and its RadioButton, so a tap on either one reaches
     * it.
     */
    override fun setOnClickListener(clickListener: OnClickListener?) {
        super.setOnClickListener(clickListener)
        radioButton.setOnClickListener(clickListener)
    }

    fun setLabelText(label: CharSequence, textSize: Int, color: String) {
        selectedItemId = id
        labelView.text = label
        labelView.setTextSizeDimen(textSize)
        setColorIcon(color)
    }

    fun setChecked(isChecked: Boolean) {
        radioButton.isChecked = isChecked
    }

    /**
     * The tag is stored on the RadioButton rather than the row, so getTag on the CompoundButton
     * handed to check listeners returns it.
     */
    override fun setTag(tag: Any?) {
        radioButton.tag = tag
    }

    fun isChecked(): Boolean {
        return radioButton.isChecked
    }

    override fun getTag(): Any {
        return radioButton.tag
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        radioButton.setOnCheckedChangeListener(listener)
    }

    /**
     * RadioButton.toggle only moves from unchecked to checked, so this can never clear the row.
     */
    fun toggle() {
        radioButton.toggle()
    }

    private fun setColorIcon(iconColor: String) {
        if (iconColor.isEmpty()) {
            colorIcon.gone()
            return
        }
        // mutate gives this row its own drawable state, so recoloring does not change other users
        // of the same resource.
        val drawable = ContextCompat.getDrawable(context, getCircleIconResId(iconColor))?.mutate()
        // Color.parseColor throws on a malformed string. runCatching swallows that error, and the
        // drawable is still shown, just without the new color.
        runCatching {
            // A GradientDrawable is filled with the color directly, while other drawable types are
            // tinted instead.
            if (drawable is GradientDrawable) {
                drawable.setColor(Color.parseColor(iconColor))
            } else {
                drawable.setTintSafely(iconColor)
            }
        }
        colorIcon.setImageDrawable(drawable)
        colorIcon.show()
    }

    /**
     * White gets the grey-bordered circle. The match ignores case, so "#ffffff" qualifies, but
     * forms such as "#FFF" or "#FFFFFFFF" get the plain circle.
     */
    @DrawableRes
    private fun getCircleIconResId(iconColor: String): Int {
        return if (iconColor.equals(WHITE_COLOR, ignoreCase = true)) {
            kz.albevo.kolesadesign.R.drawable.ic_circle_grey_border
        } else {
            kz.albevo.kolesadesign.R.drawable.ic_circle
        }
    }
}
