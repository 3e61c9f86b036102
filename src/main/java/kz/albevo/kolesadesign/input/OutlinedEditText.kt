/*
 * Sets up an AppCompatEditText with an outlined background, padding, text size and colours from
 * resources, and adds a custom errorState drawable state. updateErrorState stores the flag and
 * calls refreshDrawableState. Android then calls onCreateDrawableState again, so the background
 * and colour state lists can react to the extra state.
 */
package kz.albevo.kolesadesign.input

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import kz.albevo.kolesadesign.R

class OutlinedEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

     var isInErrorState = false
         private set

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_outlined_edit_text)

        setPadding(
            resources.getDimension(R.dimen.outlined_edit_text_horizontal_padding).toInt(),
            resources.getDimension(R.dimen.outlined_edit_text_vertical_padding).toInt(),
            resources.getDimension(R.dimen.outlined_edit_text_horizontal_padding).toInt(),
            resources.getDimension(R.dimen.outlined_edit_text_vertical_padding).toInt()
        )

        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; passing sp would
        // scale the size twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.outlined_edit_text_text_size))
        setTextColor(ContextCompat.getColorStateList(context, R.color.outlined_edit_text_text_color))
        setHintTextColor(ContextCompat.getColor(context, R.color.text_hint))

        isFocusableInTouchMode = true
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so that mergeDrawableStates has room to append errorState.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isInErrorState) {
            mergeDrawableStates(drawableState, intArrayOf(R.attr.errorState))
        }
        return drawableState
    }

    fun updateErrorState(errorState: Boolean) {
        isInErrorState = errorState
        refreshDrawableState()
    }

}
