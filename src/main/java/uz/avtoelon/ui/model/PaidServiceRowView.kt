/*
 * Shows a row of badge icons in a LinearLayout, asking the Koin-injected provider for each badge's
 * drawable id.
 */
package uz.avtoelon.ui.model

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import uz.avtoelon.payment.presentation.PaidServiceIconProvider

class PaidServiceRowView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs), KoinComponent {

    private val paidServiceIconProvider: PaidServiceIconProvider by inject()

    fun setPaidServicesIcon(badges: List<String>) {
        // Clears the earlier icons so that a repeated call replaces the row instead of appending
        // to it.
        removeAllViews()
        badges.forEach {
            val imageView = ImageView(context)
            val iconId = paidServiceIconProvider.getPaidServiceIcon(it)
            // When the provider returns -1, the badge is skipped, so the row can hold fewer icons
            // than the list has badges.
            if (iconId != -1) {
                imageView.setImageResource(iconId)
                addView(imageView)
            }
        }
    }
}
