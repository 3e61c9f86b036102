/*
 * Shows a row of title text views on a white, padded background. submitItems rebuilds all views
 * from a list of strings, styling the first as the main title and the rest as following titles. It
 * keeps the views in currentTitles so changeCurrentTitle can later rewrite the first one. Both
 * builders share one lazily loaded medium font, and in the layout editor the view fills itself
 * with sample titles.
 */
package uz.torvilio.postv3.presentation.title

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.setPadding
import uz.torvilio.R

class PostTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val padding8 = context.resources.getDimensionPixelSize(R.dimen.padding_8x)
    private val padding16 = context.resources.getDimensionPixelSize(R.dimen.padding_16x)
    /**
     * Loaded once, when the first text view is built. It is null when the font lookup throws,
     * which leaves the default typeface.
     */
    private val mediumFont: Typeface? by lazy { initMediumFont() }
    /**
     * Holds the views made by the last non-empty submitItems call; index 0 is the main title.
     */
    private var currentTitles: List<TextView> = emptyList()

    init {
        setPadding(Padding(padding8, bottom = padding16, right = padding16))
        setBackgroundColor(context.getColorCompat(R.color.white))

        // isInEditMode is true only in the layout preview, where sample titles stand in for real
        // data.
        if (isInEditMode) {
            fillInEditData()
        }
    }

    fun submitItems(titles: List<String>) {
        // An empty list leaves the current titles and views untouched; any other list replaces them.
        if (titles.isEmpty()) return

        // Old views are removed first so that repeated submissions replace the titles instead of
        // adding more.
        removeAllViews()
        currentTitles = titles.mapIndexed { index, title ->
            when (index) {
                0 -> makeMainTextView(title)
                else -> makeNextTextView(title)
            }
        }.onEach { addView(it) }
    }

    fun changeCurrentTitle(title: String) {
        // Does nothing until a non-empty list has been submitted.
        if (currentTitles.isEmpty()) return

        currentTitles.first().text = title
    }

    private fun initMediumFont(): Typeface? {
        return runCatching { ResourcesCompat.getFont(context, R.font.roboto_medium) }.getOrNull()
    }

    /**
     * From API 21 the style is passed to the constructor as defStyleRes. Older versions apply it
     * as a text appearance instead.
     */
    private fun makeMainTextView(title: String) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        TextView(context, null, 0, R.style.PostTitle).apply {
            text = title
            typeface = mediumFont
        }
    } else {
        TextView(context, null, 0).apply {
            text = title
            typeface = mediumFont
            TextViewCompat.setTextAppearance(this, R.style.PostTitle)
        }
    }

    private fun makeNextTextView(title: String) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        TextView(context, null, 0, R.style.PostNextTitle).apply {
            text = title
            typeface = mediumFont
        }
    } else {
        // Below API 21 the next-title look is set by hand here: a single line, 0.2 alpha and a
        // start padding from layout_item_advert_spacing.
        TextView(context, null, 0).apply {
            text = title
            typeface = mediumFont
            TextViewCompat.setTextAppearance(this, R.style.PostNextTitle)
            setSingleLine()
            alpha = 0.2f
            setPadding(resources.getDimension(R.dimen.layout_item_advert_spacing).toInt(), 0, 0, 0)
        }
    }
}
