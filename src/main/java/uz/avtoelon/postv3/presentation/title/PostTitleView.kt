/*
 * Shows one styled post title as a single TextView inside a white LinearLayout. setTitle takes the
 * padding, text style and line height from PostScreenTitleStyle, builds a new TextView and swaps
 * it in. changeCurrentTitle only rewrites that tracked view's text, so it does nothing until
 * setTitle has run with a non-empty title. Dimensions are read once at construction, and the
 * medium font loads on the first title and is then reused.
 */
package uz.avtoelon.postv3.presentation.title

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import kz.albevo.kolesadesign.R as DesignR
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.setPadding

import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.PostScreenTitleStyle

class PostTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel sizes are resolved once here and reused by getPadding and addLineHeight on every
     * setTitle call.
     */
    private val padding8x = context.resources.getDimensionPixelSize(DesignR.dimen.padding_8x)
    private val padding16x = context.resources.getDimensionPixelSize(DesignR.dimen.padding_16x)
    private val lineHeight44 = context.resources.getDimensionPixelSize(R.dimen.post_title_text_line_height)
    private val lineHeight36 = context.resources.getDimensionPixelSize(R.dimen.post_title_small_text_line_height)
    private var currentTitle: TextView? = null

    /**
     * One font instance is shared by every title view; it is null when the font cannot be loaded.
     */
    private val mediumFont: Typeface? by lazy { initMediumFont() }

    init {
        setBackgroundColor(context.getColorCompat(DesignR.color.white))
        // In the layout editor preview this fills in a sample title so the view is not blank.
        if (isInEditMode) fillInEditData()
    }

    fun setTitle(
        title: String,
        titleStyle: PostScreenTitleStyle = PostScreenTitleStyle.Default
    ) {
        // An empty title returns early and keeps the earlier view, padding and currentTitle as
        // they were.
        if (title.isEmpty()) return

        setPadding(getPadding(titleStyle))

        val mainTextView = makeMainTextView(title, titleStyle)
        addLineHeight(mainTextView, titleStyle)
        // Each call replaces the earlier title view, so only the newest, tracked in currentTitle,
        // is shown.
        removeAllViews()
        addView(mainTextView)
        currentTitle = mainTextView
    }

    /**
     * Returns null and changes nothing when no title view exists yet; the style, padding and line
     * height stay those of the last setTitle.
     */
    fun changeCurrentTitle(title: String): Unit? = currentTitle?.run {
        text = title
    }

    private fun makeMainTextView(
        text: String,
        titleStyle: PostScreenTitleStyle
    ): TextView {

        // The style is passed as defStyleRes, so it sets the text appearance, and the typeface is
        // then overridden with mediumFont.
        val resId = when (titleStyle) {
            PostScreenTitleStyle.Default -> R.style.AvtoelonH1Semibold
            PostScreenTitleStyle.Small -> R.style.AvtoelonH2Semibold
        }

        return TextView(context, null, 0, resId).apply {
            this.text = text
            typeface = mediumFont
        }
    }

    private fun addLineHeight(view: TextView, titleStyle: PostScreenTitleStyle) {
        // TextView.setLineHeight exists only from API 28, so older devices keep the style's own
        // line spacing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return

        val lineHeight = when (titleStyle) {
            PostScreenTitleStyle.Default -> lineHeight44
            PostScreenTitleStyle.Small -> lineHeight36
        }
        view.lineHeight = lineHeight
    }

    private fun getPadding(
        titleStyle: PostScreenTitleStyle
    ) = when (titleStyle) {
        // Default fills the first Padding slot with padding8x where Small leaves it null; both
        // styles put padding16x in the last two slots.
        PostScreenTitleStyle.Default -> {
            Padding(
                padding8x,
                null,
                padding16x,
                padding16x
            )
        }
        PostScreenTitleStyle.Small -> {
            Padding(
                null,
                null,
                padding16x,
                padding16x
            )
        }
    }

    private fun initMediumFont(): Typeface? {
        // runCatching turns a missing or failing font resource into null instead of an exception.
        return runCatching {
            ResourcesCompat.getFont(context, R.font.roboto_medium)
        }.getOrNull()
    }
}
