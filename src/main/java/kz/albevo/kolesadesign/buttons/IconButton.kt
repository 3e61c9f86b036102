/*
 * A FrameLayout that inflates a layout holding a label and two image views, then styles them from
 * XML attributes by calling the same public setters that callers use at runtime. Icons come either
 * from drawable resources or from URLs loaded through ImageLoadManager. Setters that take a
 * nullable value treat null as leave unchanged. Background colour and corner radius act on the
 * view's own background, which must be null or a GradientDrawable.
 */
package kz.albevo.kolesadesign.buttons

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import kz.albevo.kolesadesign.R
import kz.albevo.sdk.imageload.ImageLoadManager

/**
 * Simple Button with text label and two image drawings for left & right sides
 */
class IconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init from the inflated layout, and every setter below works on these views.
     */
    private val labelTextView: TextView
    private val leftImageView: ImageView
    private val rightImageView: ImageView

    /**
     * Inflation and lookup must come before setupAttributes, because the setters it calls reach
     * into these views.
     */
    init {
        inflate(context, R.layout.layout_icon_button, this)

        labelTextView = findViewById(R.id.layout_icon_button_label_text)
        leftImageView = findViewById(R.id.layout_icon_button_left_image)
        rightImageView = findViewById(R.id.layout_icon_button_right_image)

        setupAttributes(attrs)
    }

    fun setText(strText: String?) {
        labelTextView.text = strText
    }

    /**
     * Null leaves the text colour as it is.
     */
    fun setTextColor(color: Int?) {
        if (color != null) {
            labelTextView.setTextColor(color)
        }
    }

    /**
     * Size is in raw pixels, so it is not scaled by density or the user's font scale; for example,
     * 42f stays 42 px.
     */
    fun setTextSizePX(sizePX: Float) {
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePX)
    }

    /**
     * Replaces the label's layout params with new wrap-content ones, which drops any margins set
     * on the label. The weight only matters if the label's parent is a LinearLayout.
     */
    fun setTextWeight(weight: Float) {
        labelTextView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            weight
        )
    }

    /**
     * With no background nothing changes, and a background that is not a GradientDrawable makes
     * the cast throw ClassCastException.
     */
    fun setButtonBackgroundColor(color: Int?) {
        if (color != null) {
            (this.background as GradientDrawable?)?.setColor(color)
        }
    }

    /**
     * Radius is in pixels and follows the same background rules as setButtonBackgroundColor.
     */
    fun setButtonCornerRadius(cornerRadiusPX: Float?) {
        if (cornerRadiusPX != null) {
            (this.background as GradientDrawable?)?.cornerRadius = cornerRadiusPX
        }
    }

    /**
     * A null or empty URL keeps whatever image is already shown; otherwise ImageLoadManager loads
     * the image into the left view.
     */
    fun setLeftIconImage(imageUrl: String?) {
        if (!imageUrl.isNullOrEmpty()) {
            ImageLoadManager.with(context)
                .load(imageUrl)
                .into(leftImageView)
        }
    }

    fun setRightIconImage(imageUrl: String?) {
        if (!imageUrl.isNullOrEmpty()) {
            ImageLoadManager.with(context)
                .load(imageUrl)
                .into(rightImageView)
        }
    }

    /**
     * Loads the icon from imageUrl into the left slot.
     */
    fun setNetworkIconImage(imageUrl: String?) {
        setLeftIconImage(imageUrl)
    }

    fun setLeftIconImage(drawableRes: Int) {
        leftImageView.setImageResource(drawableRes)
    }

    fun setRightIconImage(drawableRes: Int) {
        rightImageView.setImageResource(drawableRes)
    }

    /**
     * Edits the existing params in place with one value for all four sides, so 8 gives 8 px top,
     * bottom, left and right. The params must be MarginLayoutParams or the cast throws.
     */
    fun setLeftIconMargin(marginPX: Int) {
        (leftImageView.layoutParams as MarginLayoutParams).setMargins(
            marginPX,
            marginPX,
            marginPX,
            marginPX
        )
    }

    fun setRightIconMargin(marginPX: Int) {
        (rightImageView.layoutParams as MarginLayoutParams).setMargins(
            marginPX,
            marginPX,
            marginPX,
            marginPX
        )
    }

    /**
     * Without attrs the view keeps the look from its layout. Each attribute is read with 0 as
     * default and applied only when it is not 0, so an explicit 0 in XML, such as a transparent
     * colour or a zero margin, is ignored like an unset one.
     */
    private fun setupAttributes(attrs: AttributeSet?) {
        if (attrs == null) return

        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.IconButton, 0, 0
        )

        val labelText = typedArray.getString(R.styleable.IconButton_labelText)
        val labelTextColor = typedArray.getColor(R.styleable.IconButton_labelTextColor, 0)
        val labelTextSize = typedArray.getDimension(R.styleable.IconButton_labelTextSize, 0f)
        val labelTextWeight = typedArray.getFloat(R.styleable.IconButton_labelTextWeight, 0f)
        val buttonBgColor = typedArray.getColor(R.styleable.IconButton_buttonBackgroundColor, 0)
        val buttonCornerRadius =
            typedArray.getDimension(R.styleable.IconButton_buttonCornerRadius, 0f)
        val buttonLeftImage =
            typedArray.getResourceId(R.styleable.IconButton_buttonLeftIconImage, 0)
        val buttonRightImage =
            typedArray.getResourceId(R.styleable.IconButton_buttonRightIconImage, 0)
        val buttonLeftImageMargin =
            typedArray.getLayoutDimension(R.styleable.IconButton_buttonLeftIconMargin, 0)
        val buttonRightImageMargin =
            typedArray.getLayoutDimension(R.styleable.IconButton_buttonRightIconMargin, 0)

        if (!labelText.isNullOrEmpty()) {
            setText(labelText)
        }

        if (labelTextColor != 0) {
            setTextColor(labelTextColor)
        }

        if (labelTextSize != 0f) {
            setTextSizePX(labelTextSize)
        }

        if (labelTextWeight != 0f) {
            setTextWeight(labelTextWeight)
        }

        if (buttonBgColor != 0) {
            setButtonBackgroundColor(buttonBgColor)
        }

        if (buttonCornerRadius != 0f) {
            setButtonCornerRadius(buttonCornerRadius)
        }

        if (buttonLeftImage != 0) {
            setLeftIconImage(buttonLeftImage)
        }

        if (buttonRightImage != 0) {
            setRightIconImage(buttonRightImage)
        }

        if (buttonLeftImageMargin != 0) {
            setLeftIconMargin(buttonLeftImageMargin)
        }

        if (buttonRightImageMargin != 0) {
            setRightIconMargin(buttonRightImageMargin)
        }

        // Recycled only after all reads, and the TypedArray must not be used afterwards.
        typedArray.recycle()
    }
}
