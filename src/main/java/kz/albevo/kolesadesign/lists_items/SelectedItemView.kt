/*
 * One row for a selected item: a title, a subtitle, a clear icon and an optional bottom separator.
 * The click handlers are attached once in init. They read the current listener fields and itemData
 * at tap time, so setData can rebind a row to new data without attaching handlers again.
 */
package kz.albevo.kolesadesign.lists_items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.inflateToRoot
import kz.albevo.sdk.util.extension.view.show

class SelectedItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleText by lazy { findViewById<TextView>(R.id.layout_selected_item_view_title_text) }
    private val subtitleText by lazy { findViewById<TextView>(R.id.layout_selected_item_view_subtitle_text) }
    private val clearIcon by lazy { findViewById<ImageView>(R.id.layout_selected_item_view_clear_icon) }
    private val separator by lazy { findViewById<View>(R.id.layout_selected_item_view_separator) }

    /**
     * Set only by setData. A tap before the first setData call reads it uninitialised and throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemData: SelectedItemData
    private var clickListener: ((SelectedItemData) -> Unit)? = null
    private var clearListener: ((SelectedItemData) -> Unit)? = null

    init {
        inflateToRoot(R.layout.layout_selected_item_view)
        bindListeners()
    }

    fun setData(
        itemData: SelectedItemData,
        shouldShowBottomSeparator: Boolean,
        clearListener: ((SelectedItemData) -> Unit)? = null,
        clickListener: ((SelectedItemData) -> Unit)? = null
    ) {
        this.itemData = itemData
        titleText.text = itemData.title
        // A null or empty title or subtitle hides its view, so a row with only one of the two
        // shows just that line.
        titleText.isVisible = !itemData.title.isNullOrEmpty()
        subtitleText.text = itemData.subtitle
        subtitleText.isVisible = !itemData.subtitle.isNullOrEmpty()
        if (shouldShowBottomSeparator) {
            separator.show()
        } else {
            separator.gone()
        }
        // Passing null here turns the matching tap into a no-op, because the handlers use safe
        // calls.
        this.clearListener = clearListener
        this.clickListener = clickListener
    }

    private fun bindListeners() {
        // The icon's own handler takes the tap before the row's handler, so tapping the icon sends
        // only the clear callback.
        clearIcon.setOnClickListener { clearListener?.invoke(itemData) }
        setOnClickListener { clickListener?.invoke(itemData) }
    }

}
