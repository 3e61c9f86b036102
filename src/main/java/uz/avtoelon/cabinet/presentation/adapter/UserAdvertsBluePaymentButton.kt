/*
 * A full-width, centred horizontal button that inflates its own icon and text content and offers
 * only setters for them. The init block's order matters: the layout is inflated before initView
 * looks up the child views, so setIcon and setText work right after construction.
 */
package uz.avtoelon.cabinet.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import uz.avtoelon.R
import uz.avtoelon.extensions.inflateToRoot
import kz.albevo.kolesadesign.R as DesignR

internal class UserAdvertsBluePaymentButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var icon: ImageView
    private lateinit var titleTextView: TextView

    init {
        inflateToRoot(R.layout.layout_user_adverts_blue_payment_button)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Replaces any layout params given by a parent inflater with full width and the
        // design-system button height.
        layoutParams = layoutParams()
        initView()
    }

    /**
     * Besides building the params, this also sets the rounded blue background as a side effect.
     */
    private fun layoutParams(): LinearLayout.LayoutParams {
        val layoutParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(DesignR.dimen.any_button_height)
            )
        setBackgroundResource(DesignR.drawable.bg_any_blue_button_rounded)
        return layoutParams
    }

    private fun initView() {
        icon = findViewById(R.id.layout_user_adverts_blue_payment_button_icon)
        titleTextView = findViewById(R.id.layout_user_adverts_blue_payment_button_text)
    }

    /**
     * Works only after init has run, because the lateinit icon is bound in initView.
     */
    fun setIcon(@DrawableRes iconRes: Int) {
        icon.setImageResource(iconRes)
    }

    fun setText(text: String) {
        titleTextView.text = text
    }
}
