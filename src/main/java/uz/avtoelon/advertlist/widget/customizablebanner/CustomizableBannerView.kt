/*
 * A FrameLayout banner that inflates its own layout and fills the button, title, background and
 * optional image from a CustomizableBannerViewConfigData passed to setConfiguration. The shimmer
 * placeholder and the content are swapped only by the image-load callback, and success and error
 * both swap them. When imageUrl is null, no load starts and this class leaves their visibility as
 * the layout set it. Call setConfiguration again to restyle the banner; each call replaces the
 * button background with a new tinted drawable.
 */
package uz.avtoelon.advertlist.widget.customizablebanner

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.facebook.shimmer.ShimmerFrameLayout
import kz.albevo.sdk.imageload.ImageLoadManager
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

class CustomizableBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Bound method references send both load outcomes back to this view's private handlers. This
     * one callback instance is reused for every image load.
     */
    private val imageLoaderCallback =
        CustomizableBannerImageLoadCallback(::onImageLoadSuccess, ::onImageLoadError)

    private val button: Button
    private val titleTextView: TextView
    private val imageView: ImageView
    private val contentView: ViewGroup
    private val shimmerLayout: ShimmerFrameLayout

    /**
     * Inflates with attachToRoot true, so the views can be looked up on this view right away.
     * Every id below must exist in layout_customizable_banner_view.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_customizable_banner_view, this, true)
        button = findViewById(R.id.layout_customizable_banner_view_button)
        titleTextView = findViewById(R.id.layout_customizable_banner_view_title)
        imageView = findViewById(R.id.layout_customizable_banner_view_image)
        contentView = findViewById(R.id.layout_customizable_banner_view_content)
        shimmerLayout = findViewById(R.id.layout_customizable_banner_view_shimmer)
    }

    /**
     * The same listener goes on the button and the whole banner, so a tap anywhere on the banner
     * triggers it.
     */
    fun setOnButtonClickListener(clickListener: OnClickListener) {
        button.setOnClickListener(clickListener)
        setOnClickListener(clickListener)
    }

    fun setConfiguration(config: CustomizableBannerViewConfigData) {
        button.apply {
            text = config.buttonConfig.buttonText
            setTextColor(config.buttonConfig.buttonTextColor)
            // The drawable is fetched fresh on each call. The !! throws if the resource cannot be
            // loaded.
            val backgroundRes = ContextCompat.getDrawable(
                context,
                R.drawable.bg_customizable_button_yellow_rounded_8x_ripple
            )
            // mutate() keeps the tint from changing the shared state of other drawables loaded
            // from this resource.
            val drawable = DrawableCompat.wrap(backgroundRes!!).mutate()
            DrawableCompat.setTint(drawable, config.buttonConfig.buttonBackgroundColor)
            background = drawable
        }

        titleTextView.apply {
            text = config.titleTextConfig.text
            setTextColor(config.titleTextConfig.textColor)
            // textSize is read as sp, so 16 becomes 16sp and scales with the user's font setting.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.titleTextConfig.textSize.toFloat())
        }

        contentView.setBackgroundColor(config.backgroundColor)

        config.imageUrl?.let {
            ImageLoadManager.with(imageView)
                .load(it)
                .scale(ImageView.ScaleType.FIT_END)
                .into(imageView, imageLoaderCallback)
        }
    }

    private fun onImageLoadSuccess() {
        shimmerLayout.stopShimmer()
        shimmerLayout.gone()
        contentView.show()
    }

    /**
     * This does the same as the success handler, so a failed image still reveals the title and
     * button.
     */
    private fun onImageLoadError() {
        shimmerLayout.stopShimmer()
        shimmerLayout.gone()
        contentView.show()
    }

    /**
     * The adapter drops the bitmap, the timing and the cache flag, and only reports success or
     * failure.
     */
    class CustomizableBannerImageLoadCallback(
        private val onSuccess: () -> Unit,
        private val onFailure: () -> Unit,
    ) : ImageLoadManager.ImageLoaderCallback {

        override fun onSuccess(bitmap: Bitmap?, elapsedTime: Long, isFromCache: Boolean) {
            onSuccess()
        }

        override fun onError(e: Exception, elapsedTime: Long, isFromCache: Boolean) {
            onFailure()
        }
    }
}
