/*
 * A compact label: a horizontal LinearLayout that inflates an icon view and a text view and tints
 * one shared background drawable. The constructor configures the container and its background,
 * reads the XML attributes, then applies the current type through updateLabel, which sets the text
 * size, the text height and whether the icon shows. Colors are applied as an SRC_ATOP color filter
 * on the background drawable and kept in backgroundColor for getBackgroundColor. Changing the type
 * at runtime, either directly or through setIconUrl, runs updateLabel again.
 */
package kz.albevo.kolesadesign.label

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.utils.ColorExtensions
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.getDrawableCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setVisible
import kz.albevo.sdk.util.extension.view.show

private const val NO_PADDING = 0
/**
 * Default for unset integer and resource attributes. Since -1 matches no LabelColor code and no
 * LabelViewType value, it selects their fallbacks.
 */
private const val NO_RESOURCE = -1

/**
 * Label contain text and image
 * @property smallTypeHeight height of label small type
 * @property bigTypeHeight height of label big type
 * @property smallTextSize text size of label small type
 * @property bigTextSize text size of label big type
 */
class LabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var backgroundColor: Int
    private var type: LabelViewType = LabelViewType.Big
    private val iconImageView: ImageView
    private val labelTextView: TextView
    /**
     * Holds a Drawable despite its name. It is non-null only when lvIconSrc is set and the XML
     * type is Icon, and updateLabel assigns it as the icon view's background.
     */
    private var iconResourceId: Drawable? = null

    private val smallTypeHeight = resources.getDimension(R.dimen.view_size_16x)
    private val bigTypeHeight = resources.getDimension(R.dimen.view_size_20x)
    /**
     * Dividing the pixel dimension by the density undoes the scaling, because the textSize setter
     * takes sp. At density 2, a 26 px dimension becomes 13.
     */
    private val smallTextSize = resources.getDimension(R.dimen.text_size_12x) / resources.displayMetrics.density
    private val bigTextSize = resources.getDimension(R.dimen.text_size_13x) / resources.displayMetrics.density
    private val horizontalPadding = resources.getDimensionPixelSize(R.dimen.padding_4x)
    private val defaultBackgroundColor = context.getColorCompat(R.color.yellow_primary)
    private val defaultTextColor = context.getColorCompat(R.color.text_primary)

    init {
        backgroundColor = defaultBackgroundColor
        inflate(context, R.layout.layout_label_view, this)
        // Must run before initAttributes. Besides returning the params, it installs the background
        // drawable that setColorFilter relies on there, and it sets the padding and orientation.
        layoutParams = getContainerLayoutParams()
        iconImageView = findViewById(R.id.layout_label_view_icon)
        labelTextView = findViewById(R.id.layout_label_view_text)

        initAttributes(attrs)
        updateLabel()
    }

    /**
     * Tints the existing background drawable instead of replacing it, so only its opaque pixels
     * take the color. It also records the value that getBackgroundColor returns.
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
        background.setColorFilter(this.backgroundColor, PorterDuff.Mode.SRC_ATOP)
    }

    fun setBackgroundColorInHex(backgroundColor: String) {
        this.backgroundColor = ColorExtensions.parseColor(context, backgroundColor, R.color.white)
        setBackgroundColor(this.backgroundColor)
    }

    fun setText(text: String?) {
        labelTextView.text = text
    }

    fun getText(): String {
        return labelTextView.text.toString()
    }

    fun setType(type: LabelViewType) {
        this.type = type
        updateLabel()
    }

    fun setTextColor(@ColorInt textColor: Int) {
        labelTextView.setTextColor(textColor)
    }

    fun setTextColorInHex(textColor: String) {
        setTextColor(ColorExtensions.parseColor(context, textColor, R.color.white))
    }

    /**
     * A blank URL is ignored and leaves the type unchanged. Otherwise the label switches to Icon,
     * which makes the image view visible, before the image loads into it.
     */
    fun setIconUrl(iconUrl: String) {
        if (iconUrl.isBlank()) return

        setType(LabelViewType.Icon)
        ImageLoadManager.with(context)
            .load(iconUrl)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .applyResultDiskCacheStrategy()
            .into(iconImageView)
    }

    private fun getContainerLayoutParams(): LayoutParams {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(horizontalPadding, NO_PADDING, horizontalPadding, NO_PADDING)
        orientation = LinearLayout.HORIZONTAL
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        background = ContextCompat.getDrawable(context, R.drawable.bg_label_view)
        return layoutParams
    }

    private fun initAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.LabelView).apply {
            // An lvColor preset wins over both lvBackgroundColor and lvTextColor. For example,
            // lvColor 3 gives a green background and white text whatever those attributes say.
            val colorType = getInt(R.styleable.LabelView_lvColor, NO_RESOURCE)
            val labelColor = LabelColor.forType(colorType, context)
            backgroundColor = labelColor?.backgroundColor ?: getColor(
                R.styleable.LabelView_lvBackgroundColor,
                defaultBackgroundColor
            )
            background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
            labelTextView.text = getString(R.styleable.LabelView_lvText).orEmpty()
            val textColor = labelColor?.textColor
                ?: getColor(R.styleable.LabelView_lvTextColor, defaultTextColor)
            labelTextView.setTextColor(textColor)
            val typeValue = getInt(R.styleable.LabelView_lvType, NO_RESOURCE)
            type = LabelViewType.findOrDefault(typeValue)
            val icon = getResourceId(R.styleable.LabelView_lvIconSrc, NO_RESOURCE)
            // The icon drawable loads only when the XML also sets type Icon, so a later
            // setType(Icon) finds iconResourceId null.
            val isAvailableIcon = icon != NO_RESOURCE && type == LabelViewType.Icon
            iconResourceId = if (isAvailableIcon) context.getDrawableCompat(icon) else null
            recycle()
        }
    }

    private fun updateLabel() {
        when (type) {
            LabelViewType.Small -> {
                iconImageView.setVisible(false)
                labelTextView.textSize = smallTextSize
                labelTextView.updateHeight(smallTypeHeight)
            }
            LabelViewType.Big -> {
                iconImageView.setVisible(false)
                labelTextView.textSize = bigTextSize
                labelTextView.updateHeight(bigTypeHeight)
            }
            LabelViewType.Icon -> {
                iconImageView.setVisible(true)
                labelTextView.textSize = bigTextSize
                labelTextView.updateHeight(bigTypeHeight)
                iconImageView.background = iconResourceId
            }
        }
    }

    @ColorInt
    fun getBackgroundColor(): Int {
        return backgroundColor
    }
}

/**
 * Non-empty text shows the label and sets the text. Null or empty text hides the label with gone
 * and leaves the previous text in place.
 */
fun LabelView.setTextAndVisibility(text: String?) = when {
    !text.isNullOrEmpty() -> {
        show()
        setText(text)
    }
    else -> gone()
}

/**
 * Reassigning layoutParams requests a new layout, which changing the height alone would not. The
 * Float is truncated, so 40.7 becomes 40 px.
 */
private fun View.updateHeight(height: Float) {
    val params = layoutParams
    params.height = height.toInt()
    layoutParams = params
}
