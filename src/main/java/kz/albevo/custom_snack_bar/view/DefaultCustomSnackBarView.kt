package kz.albevo.custom_snack_bar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import kz.albevo.custom_snack_bar.R
import kz.albevo.kolesadesign.progress.CountDownProgressView
import kz.albevo.sdk.util.extension.view.inflateToRoot

class DefaultCustomSnackBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomSnackBarView(context, attrs, defStyleAttr) {

    // The layout must be inflated before the views below are looked up
    init {
        inflateToRoot(R.layout.layout_new_custom_snack_bar_view)
    }

    /**
     * Kotlin runs init blocks and property initializers in source order, so these lookups see the
     * inflated children. If they were moved above the init block, they would search an empty view.
     */
    override val cardView: CardView = findViewById(R.id.layout_custom_snack_bar_root_card_view)
    override val icon: ImageView = findViewById(R.id.layout_custom_snack_bar_image_view)
    override val title: TextView = findViewById(R.id.layout_custom_snack_bar_title_text_view)
    override val description: TextView =
        findViewById(R.id.layout_custom_snack_bar_description_text_view)
    override val actionButton: Button = findViewById(R.id.layout_custom_snack_bar_action_button)
    override val countDownProgressView: CountDownProgressView =
        findViewById(R.id.layout_custom_snack_bar_counting_progress_bar)
}
