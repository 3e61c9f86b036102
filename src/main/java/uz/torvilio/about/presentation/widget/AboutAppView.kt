/*
 * Compound view that inflates a fixed layout with an icon, a title and a description, and fills
 * them from XML attributes. The constructor reads four attributes from the AboutAppView styleable.
 * Each init method leaves its view untouched when its attribute is absent; otherwise it sets the
 * content and shows the view. The two-line flag only adds top padding to the icon. The views are
 * looked up lazily, so they resolve only after init has inflated the layout.
 */
package uz.torvilio.about.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import uz.torvilio.R
import uz.torvilio.extensions.inflateToRoot
import uz.torvilio.extensions.show

private const val NO_PADDING = 0
/**
 * getResourceId returns this when an attribute is missing, and each init method checks for it.
 */
private const val NO_VALUE = -1

class AboutAppView(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val iconImageView: ImageView by lazy {
        findViewById<ImageView>(R.id.layout_about_app_icon)
    }

    private val titleTextView: TextView by lazy {
        findViewById<TextView>(R.id.layout_about_app_title)
    }

    private val descriptionTextView: TextView by lazy {
        findViewById<TextView>(R.id.layout_about_app_description)
    }

    init {
        this.inflateToRoot(R.layout.layout_about_app_view)
        attributeSet?.let { attributeSet ->
            context.theme.obtainStyledAttributes(
                attributeSet, R.styleable.AboutAppView, 0, 0
            ).also { typedArray ->
                // Attribute indices inside R.styleable.AboutAppView
                initIconImageView(iconRes = typedArray.getResourceId(1, NO_VALUE))
                initTitleTextView(titleRes = typedArray.getResourceId(3, NO_VALUE))
                initDescriptionTextView(
                    descriptionRes = typedArray.getResourceId(0, NO_VALUE)
                )
                initTextViews(isTwoLineText = typedArray.getBoolean(2, false))
                // Comes after all reads, since a recycled TypedArray must not be read again.
                typedArray.recycle()
            }
        }
    }

    private fun initIconImageView(@DrawableRes iconRes: Int) {
        // show is called only when a resource is given, so an unset view keeps the visibility set
        // in its layout.
        if (iconRes == NO_VALUE) return
        iconImageView.apply {
            setImageDrawable(ContextCompat.getDrawable(context, iconRes))
            show()
        }
    }

    private fun initTitleTextView(@StringRes titleRes: Int) {
        if (titleRes == NO_VALUE) return
        titleTextView.apply {
            text = context.getString(titleRes)
            show()
        }
    }

    private fun initDescriptionTextView(@StringRes descriptionRes: Int) {
        if (descriptionRes == NO_VALUE) return
        descriptionTextView.apply {
            text = context.getString(descriptionRes)
            show()
        }
    }

    /**
     * Despite its name, this changes only the icon. When the flag is set, it pads the icon's top
     * by view_tiny_margin and sets the other sides to zero.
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
