/*
 * Builds a rounded button from a title, a subtitle and a background container inflated from a
 * layout. The child views are looked up once after inflation, then XML attributes supply an
 * optional background and title color. Setters update the text, colors and background, and ignore
 * null arguments. Toggling enabled swaps both the background and the title color.
 */
package kz.albevo.kolesadesign.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.utils.setTextAndVisibility
import kz.albevo.sdk.util.extension.view.inflateToRoot

/**
 * Zero is the "attribute absent" default for both the resource id and the color read from XML.
 */
private const val NO_VALUE = 0

@Suppress("unused")
open class RoundedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    // The layout has to be inflated before the child views are looked up
    init {
        inflateToRoot(R.layout.layout_rounded_button)
    }

    private val titleView: TextView = findViewById(R.id.button_title)
    private val subtitleView: TextView = findViewById(R.id.button_subtitle)
    protected val containerView: View = findViewById(R.id.layout_rounded_button_card_view)

    init {
        // This runs after the child views are assigned, because the setters it calls write to
        // them.
        setupAttributes(attrs)
    }

    fun setData(
        title: CharSequence? = null,
        subtitle: CharSequence? = null,
    ) {
        // A null argument keeps the current text of that view, so the title or subtitle can be
        // updated alone.
        if (title != null) titleView.setTextAndVisibility(title)
        if (subtitle != null) subtitleView.setTextAndVisibility(subtitle)
    }

    fun setTextColor(
        titleColor: Int? = null,
        subtitleColor: Int? = null,
    ) {
        if (titleColor != null) titleView.setTextColor(titleColor)
        if (subtitleColor != null) subtitleView.setTextColor(subtitleColor)
    }

    fun setDrawableBackground(background: Drawable? = null) {
        if (background != null) containerView.background = background
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // Without an AttributeSet, as when the view is built in code, no styling is applied.
        attrs ?: return
        context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedButton, 0, 0).apply {
            val background = getResourceId(R.styleable.RoundedButton_drawableBackground, NO_VALUE)
            val textColor = getColor(R.styleable.RoundedButton_textColor, NO_VALUE)
            if (background != NO_VALUE) setDrawableBackground(
                ContextCompat.getDrawable(context, background)
            )
            if (textColor != NO_VALUE) setTextColor(textColor, null)
            // The TypedArray must be returned to its pool once both values have been read.
            recycle()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Each call replaces the container background and the title color with the enabled or
        // disabled pair, overriding values from XML or earlier setter calls.
        containerView.background = if (enabled) {
            setTextColor(resources.getColor(R.color.white), null)
            ContextCompat.getDrawable(context, R.drawable.bg_search_blue_button_rounded)
        } else {
            setTextColor(resources.getColor(R.color.text_secondary), null)
            ContextCompat.getDrawable(context, R.drawable.bg_search_button_disabled_rounded)
        }
    }
}
