/*
 * A compound row for picking a brand and model that inflates its own layout in init. setData then
 * fills the texts, picks an icon mode and wires click callbacks. Every setData call ends by
 * restyling the title from whether brand text is present. Null arguments leave what an earlier
 * call set, so the row can be updated piece by piece.
 */
package uz.avtoelon.searchv2.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kz.albevo.kolesadesign.utils.setTextSizeDimen
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.inflateToRoot
import kz.albevo.sdk.util.extension.view.setVisible
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import kz.albevo.kolesadesign.R as DS_R

class BrandModelPositionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These lookups are lazy, so each runs only on first use, after init has inflated the layout
     * into this view.
     */
    private val titleTextView: TextView by lazy { findViewById(R.id.layout_brand_model_position_title_text) }
    private val brandTextView: TextView by lazy { findViewById(R.id.layout_brand_model_position_brand_text) }
    private val modelPositionTextView: TextView by lazy { findViewById(R.id.layout_brand_model_position_model_position_text) }
    private val addButtonTextView: TextView by lazy { findViewById(R.id.layout_brand_model_position_add_button_text) }

    private val arrowView: ImageView by lazy { findViewById(R.id.layout_brand_model_position_icon) }
    private val clearView: ImageView by lazy { findViewById(R.id.layout_brand_model_position_clear_icon) }

    /**
     * Both colors are read once at construction, and updateTextStyle switches the title between
     * them.
     */
    private val defaultTextColor: Int = context.getColorCompat(DS_R.color.text_primary)
    private val smallTextColor: Int = context.getColorCompat(DS_R.color.text_secondary)

    init {
        inflateToRoot(R.layout.layout_brand_model_position)
    }

    fun setData(
        titleText: String? = null,
        brandValue: String? = null,
        modelWithPositionValue: String? = null,
        buttonLabel: String? = null,
        iconState: IconState? = null,
        clickListener: Callback? = null
    ) {
        // A null argument skips the assignment and keeps earlier text. An empty string clears the
        // field, and updateTextStyle then hides the brand or model text.
        titleText?.let { titleTextView.text = it }
        brandValue?.let { brandTextView.text = it }
        modelWithPositionValue?.let { modelPositionTextView.text = it }
        buttonLabel?.let { addButtonTextView.text = it }

        handleIcon(iconState)

        // Listeners are replaced only when a callback is given, so null keeps earlier ones. A
        // click on the row calls onViewClick, and a click on the clear icon calls onClearClick.
        clickListener?.let { listener ->
            setOnClickListener { listener.onViewClick() }
            clearView.setOnClickListener { listener.onClearClick() }
        }

        updateTextStyle()
    }

    private fun updateTextStyle() {
        // With empty brand text, the brand is hidden and the title is 16x in the primary color.
        // With brand text present, the title shrinks to 13x secondary above the brand.
        if (brandTextView.text.isEmpty()) {
            brandTextView.gone()
            titleTextView.setTextSizeDimen(DS_R.dimen.text_size_16x)
            titleTextView.setTextColor(defaultTextColor)
        } else {
            brandTextView.show()
            titleTextView.setTextSizeDimen(DS_R.dimen.text_size_13x)
            titleTextView.setTextColor(smallTextColor)
        }

        modelPositionTextView.setVisible(modelPositionTextView.text.isNotEmpty())
    }

    private fun handleIcon(iconState: IconState?) {
        // A null state leaves the icons and the button label as an earlier call set them.
        iconState ?: return
        when (iconState) {
            // Arrow mode also shows the add button label, while Clear mode hides both the arrow
            // and the label.
            IconState.ArrowWithLabel -> {
                arrowView.show()
                arrowView.setImageDrawable(context.getDrawable(DS_R.drawable.ic_arrow_right_blue))
                clearView.gone()
                addButtonTextView.show()
            }
            IconState.Clear -> {
                arrowView.gone()
                clearView.show()
                addButtonTextView.gone()
            }
        }
    }

    interface Callback {
        fun onViewClick()
        fun onClearClick()
    }

    enum class IconState {
        ArrowWithLabel,
        Clear
    }
}
