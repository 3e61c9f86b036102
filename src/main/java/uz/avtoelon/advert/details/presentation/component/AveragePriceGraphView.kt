/*
 * Draws the price scale for an advert: a pointer placed by price segment, a car photo, a caption
 * and low and high price labels. Every constructor runs setupView, which binds the child views, so
 * setData works only after construction. setData maps the segment to a bias through
 * PriceRangeCalculating, moves the pointer with a cloned ConstraintSet, loads the photo and shows
 * or hides the edge labels.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.extension.fromHtml
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.model.AveragePriceComponentData
import uz.avtoelon.advert.details.presentation.model.AveragePriceSegment
import uz.avtoelon.extensions.hide

/* Значения смещений у иконки оценки цены авто, которое зависит от сегмента.
*/
@Suppress("MagicNumber")
private const val DEFAULT_BIAS_VALUE = 0.5f

/**
 * The four segment biases are the centres of four equal quarters of the scale, (i + 0.5) / 4 for i
 * = 0..3, so Low sits at 0.125 and High at 0.875, while None uses 0.5, the middle.
 */
@Suppress("MagicNumber")
private const val SEGMENT_LOW_BIAS_VALUE = 0.125f

@Suppress("MagicNumber")
private const val SEGMENT_GREAT_BIAS_VALUE = 0.375f

@Suppress("MagicNumber")
private const val SEGMENT_GOOD_BIAS_VALUE = 0.625f

private const val SEGMENT_HIGH_BIAS_VALUE = 0.875f

/**
 * Показывает подробную информацию с шкалой ценообразования.
 */
class AveragePriceGraphView : FrameLayout {
    private val priceRangeCalculating: PriceRangeCalculating = PriceRangeCalculating()

    private lateinit var carActualPriceTextView: TextView
    private lateinit var carImageView: ImageView
    private lateinit var highPriceTextView: TextView
    private lateinit var lowPriceTextView: TextView
    private lateinit var pricePointerView: View
    private lateinit var containerView: ConstraintLayout
    private lateinit var dashImageView: ImageView
    /**
     * Starts at the centre value until setData computes a segment bias.
     */
    private var bias = DEFAULT_BIAS_VALUE

    /**
     * Each constructor ends in setupView; one that skipped it would leave the lateinit views
     * unbound and make setData throw UninitializedPropertyAccessException.
     */
    constructor(context: Context) : super(context) {
        setupView()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        setupView()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr,
    ) {
        setupView()
    }

    /**
     * Установить данные.
     *
     * @param data данные для отображения.
     */
    fun setData(data: AveragePriceComponentData) {
        // The caption arrives as HTML markup and is converted to styled text.
        carActualPriceTextView.text = data.segmentCarText.fromHtml()
        bias = priceRangeCalculating.calculateBias(data.segment)
        requestImage(data)
        // For Good the bias is 0.625, placing the pointer 62.5% of the free horizontal space away
        // from its left constraint.
        setHorizontalBias(containerView, bias, pricePointerView.id)
        // Both price labels are shown first; Low and High then each hide one of them, while
        // Great, Good and None keep both.
        lowPriceTextView.visibility = View.VISIBLE
        highPriceTextView.visibility = View.VISIBLE
        when (data.segment) {
            AveragePriceSegment.Low -> lowPriceTextView.hide()
            AveragePriceSegment.High -> highPriceTextView.hide()
            else -> { }
        }
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this FrameLayout,
     * then caches the ones setData uses.
     */
    private fun setupView() {
        LayoutInflater.from(context).inflate(R.layout.layout_item_advert_details_average_price_graph, this, true)
        containerView = rootView.findViewById(R.id.layout_item_advert_details_average_price_graph_container)
        pricePointerView = rootView.findViewById(R.id.layout_item_advert_details_average_price_graph_price_pointer_image_view)
        dashImageView = rootView.findViewById(R.id.layout_item_advert_details_average_price_graph_dash_image_view)
        carImageView = rootView.findViewById(R.id.layout_item_advert_details_average_price_graph_avatar_image_view)
        carActualPriceTextView = rootView.findViewById(R.id.layout_item_advert_details_average_price_graph_price_text_view)
        lowPriceTextView = rootView.findViewById(R.id.layout_item_advert_details_average_price_graph_low_price_text_view)
        highPriceTextView = rootView.findViewById(R.id.layout_item_advert_details_average_price_graph_high_price_text_view)
    }

    /**
     * Устанавливаем смещение у поинтера.
     *
     * @param graphView графическое вью.
     * @param bias позиция.
     * @param viewId идентификатор изображения.
     */
    private fun setHorizontalBias(graphView: ConstraintLayout, bias: Float, viewId: Int) {
        // Cloning copies the constraints already on the layout's children, so applying the set
        // back changes only the pointer's bias and keeps the rest as laid out.
        val constraintSet = ConstraintSet()
        constraintSet.clone(graphView)
        constraintSet.setHorizontalBias(viewId, bias)
        constraintSet.applyTo(graphView)
    }

    /**
     * Отображает модель автомобиля.
     *
     * @param viewData данные для отображения.
     */
    private fun requestImage(viewData: AveragePriceComponentData) {
        // Either early return skips the load, leaving the image view with whatever it already
        // shows, from the layout or an earlier setData.
        if (!viewData.hasPhoto) {
            return
        }

        val imagePath = viewData.photoUrl
        if ((viewData.photoUrl).isBlank()) {
            return
        }
        // The request uses a result disk cache strategy, a default avatar placeholder, fit-center
        // scaling and corners rounded by the design radius in pixels; it is bound to carImageView
        // below.
        val temp = ImageLoadManager.with(this)
            .load(imagePath)
            .applyResultDiskCacheStrategy()
            .placeholder(R.drawable.ic_average_price_default_avatar)
            .scale(ImageView.ScaleType.FIT_CENTER)
            .roundCorners(resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.corner_radius_4x).toFloat())
        temp.into(carImageView)
    }

    /**
     * Расчет величины смещения иконки текущей цены авто.
     */
    private class PriceRangeCalculating {
        /**
         * Получить величины смещения иконки "текущей цена авто" по горизонтали на шкале.
         *
         * @param averagePriceSegment сегмент цены.
         * @return значение смещения.
         */
        @Suppress("MagicNumber")
        fun calculateBias(averagePriceSegment: AveragePriceSegment): Float {
            // The when is an expression and must cover every segment, so a new segment value will
            // not compile until it gets a bias here.
            return when (averagePriceSegment) {
                AveragePriceSegment.None -> DEFAULT_BIAS_VALUE
                AveragePriceSegment.Low -> SEGMENT_LOW_BIAS_VALUE
                AveragePriceSegment.Great -> SEGMENT_GREAT_BIAS_VALUE
                AveragePriceSegment.Good -> SEGMENT_GOOD_BIAS_VALUE
                AveragePriceSegment.High -> SEGMENT_HIGH_BIAS_VALUE
            }
        }
    }
}
