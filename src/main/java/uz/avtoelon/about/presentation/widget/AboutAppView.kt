/*
 * A ConstraintLayout that inflates its own layout, then fills an icon, title and description from
 * XML attributes. The init block reads the styled attributes once and passes each resource id to a
 * helper. A helper skips its view when the attribute is absent, so only views given a resource are
 * filled and shown. When no AttributeSet is passed, the view is only inflated.
 */
package uz.avtoelon.about.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import uz.avtoelon.R
import uz.avtoelon.extensions.inflateToRoot
import uz.avtoelon.extensions.show

class AboutAppView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * These lookups run lazily on first access, which happens after inflateToRoot in init has
     * added the children.
     */
    private val iconImageView: ImageView by lazy { findViewById(R.id.layout_about_app_icon) }
    private val titleTextView: TextView by lazy { findViewById(R.id.layout_about_app_title) }
    private val descriptionTextView: TextView by lazy { findViewById(R.id.layout_about_app_description) }

    init {
        // This must run before any helper reads the lazy views, or findViewById would return null
        // and break their non-null types.
        inflateToRoot(R.layout.layout_about_app_view)

        attrs?.let {
            val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.AboutAppView, 0, 0)

            // NO_VALUE (-1) is the fallback, so a missing attribute skips that helper's work.
            initIconImageView(attributes.getResourceId(R.styleable.AboutAppView_aboutAppViewIconRes, NO_VALUE))
            initTitleTextView(attributes.getResourceId(R.styleable.AboutAppView_aboutAppViewTitleRes, NO_VALUE))
            initDescriptionTextView(attributes.getResourceId(R.styleable.AboutAppView_aboutAppViewDescriptionRes, NO_VALUE))
            initTextViews(attributes.getBoolean(R.styleable.AboutAppView_aboutAppViewIsTwoLineText, false))
            // Recycle only after all four reads, because the TypedArray cannot be read afterwards.
            attributes.recycle()
        }
    }

    private fun initIconImageView(iconRes: Int) {
        // An absent attribute leaves the icon with its layout defaults, including its visibility.
        if (iconRes == NO_VALUE) return

        iconImageView.setImageDrawable(ContextCompat.getDrawable(iconImageView.context, iconRes))
        iconImageView.show()
    }

    private fun initTitleTextView(titleRes: Int) {
        if (titleRes == NO_VALUE) return

        titleTextView.text = titleTextView.context.getString(titleRes)
        titleTextView.show()
    }

    private fun initDescriptionTextView(descriptionRes: Int) {
        if (descriptionRes == NO_VALUE) return

        descriptionTextView.text = descriptionTextView.context.getString(descriptionRes)
        descriptionTextView.show()
    }

    /**
     * The flag changes only the icon's top padding. It is set to view_tiny_margin, truncated to
     * whole pixels by toInt, for example 4.7 becomes 4. The text views themselves are not changed.
     */
    private fun initTextViews(isTwoLineText: Boolean) {
        if (!isTwoLineText) return

        iconImageView.setPadding(
            NO_PADDING,
            iconImageView.context.resources.getDimension(R.dimen.view_tiny_margin).toInt(),
            NO_PADDING,
            NO_PADDING
        )
    }
}
