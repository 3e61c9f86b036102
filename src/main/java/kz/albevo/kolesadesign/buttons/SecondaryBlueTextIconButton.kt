/*
 * Builds a button that shows a title and an icon, inflated from its own layout into this
 * ConstraintLayout. Both child views are found once after inflation. setData can update either
 * view and leaves a view unchanged when its argument is null.
 */
package kz.albevo.kolesadesign.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.view.inflateToRoot

@Suppress("unused")
open class SecondaryBlueTextIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    // The layout has to be inflated before the child views are looked up
    init {
        inflateToRoot(R.layout.layout_secondary_blue_text_icon_button)
    }

    private val titleView: TextView =
        findViewById(R.id.layout_secondary_blue_text_icon_button_card_view_title)
    private val iconView: ImageView =
        findViewById(R.id.layout_secondary_blue_text_icon_button_icon)

    fun setData(
        title: String?,
        @DrawableRes icon: Int?,
    ) {
        if (title != null) {
            titleView.setText(title)
        }
        // A null icon keeps the current image rather than clearing it.
        if (icon != null) {
            iconView.setImageResource(icon)
        }
    }
}
