/*
 * Builds the price-estimate block of an advert: title, segment title, average price with the
 * amount in bold, an optional price difference and the AveragePriceGraphView scale. A controller
 * is attached through initView and cleared when the view leaves the window. setData reports the
 * data to that controller and keeps it, so the description button can pass it back on click.
 * initView has to come before setData for the display to be reported, and before a click for it to
 * be handled.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import java.util.Locale
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.utils.setMargin
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.extension.fromHtml
import uz.avtoelon.advert.details.presentation.AveragePriceViewController
import uz.avtoelon.advert.details.presentation.model.AveragePriceComponentData
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.isViewVisibleOnScreen
import uz.avtoelon.extensions.show

/**
 * Вью оценки цены.
 */
class AveragePriceView : ConstraintLayout, View.OnClickListener {
    /** Локаль. */
    private val locale: Locale = LocaleHelper.getInstance().locale

    /** Заголовок оценки. */
    private lateinit var titleTextView: TextView

    /** Средняя цена. */
    private lateinit var averagePriceTextView: TextView

    /** Разница цены. */
    private lateinit var differencePriceTextView: TextView

    /** Кнопка открытия описания принципа алгоритма расчета цены. */
    private lateinit var averagePriceCountingAlgorithmDescriptionButton: Button

    /** Диаграмма с ценовым сегментом. */
    private lateinit var averagePriceGraphView: AveragePriceGraphView

    /** Описание сегменты автомобиля по цене. */
    private lateinit var segmentTitleTextView: TextView

    /** Контроллер оценки цены. */
    private var averagePriceController: AveragePriceViewController? = null

    /** View-модель оценки цены. */
    private var viewData: AveragePriceComponentData? = null

    /** Разделитель вью. */
    private lateinit var averagePriceDivider: View

    /** Исходный верхний отступ средней цены из лейаута. */
    private var averagePriceInitialTopMargin = 0

    /**
     * Every constructor calls setupView, which binds the lateinit views and reads the initial
     * margin that setData later restores.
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

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        setupView()
    }

    /**
     * Отображается ли разделитель вью на экране.
     *
     * @return отображается ли разделитель вью на экране.
     */
    fun isDividerOnScreen(): Boolean {
        // The result comes from the isViewVisibleOnScreen extension applied to the divider.
        return averagePriceDivider.isViewVisibleOnScreen()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // After detaching, clicks and setData no longer reach the controller; initView must be
        // called again if the view is reused.
        averagePriceController = null
    }

    /**
     * Only the description button is handled; with no data set yet, or no controller, the click
     * does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            averagePriceCountingAlgorithmDescriptionButton.id -> {
                averagePriceController?.onAveragePriceDescriptionClicked(viewData ?: return)
            }
        }
    }

    /**
     * Установить данные виджета.
     *
     * @param data данные виджета.
     */
    fun setData(data: AveragePriceComponentData) {
        // The controller hears about the data before any child view is updated, and only if
        // initView has been called.
        averagePriceController?.onAveragePriceShowed(data)

        viewData = data
        segmentTitleTextView.text = data.segmentTitle
        titleTextView.text = data.title
        val differencePriceText = data.diffPriceText
        // Empty difference text hides its view and moves the average price up to the 16x margin;
        // otherwise the margin read from the layout in setupView is put back, so a view filled
        // repeatedly switches correctly between both states.
        if (differencePriceText.isEmpty()) {
            val defaultMargin = resources.getDimensionPixelSize(R.dimen.margin_16x)
            differencePriceTextView.gone()
            averagePriceTextView.setMargin(top = defaultMargin)
        } else {
            differencePriceTextView.show()
            averagePriceTextView.setMargin(top = averagePriceInitialTopMargin)
            differencePriceTextView.text = differencePriceText.fromHtml()
        }
        averagePriceTextView.text = getSpannableAveragePriceText(data.average)
        averagePriceGraphView.setData(data)
    }

    private fun setupView() {
        // layoutParams() also paints the background white, so that happens before inflation.
        layoutParams = layoutParams()
        LayoutInflater.from(context).inflate(uz.avtoelon.R.layout.layout_item_advert_details_average_price, this, true)
        segmentTitleTextView = rootView.findViewById(uz.avtoelon.R.id.layout_item_advert_details_average_price_segment_title_text_view)
        titleTextView = rootView.findViewById(uz.avtoelon.R.id.layout_item_advert_details_average_price_title_text_view)
        differencePriceTextView = rootView.findViewById(uz.avtoelon.R.id.layout_item_advert_details_average_price_difference_price_text_view)
        averagePriceTextView = rootView.findViewById(uz.avtoelon.R.id.layout_item_advert_details_average_price_average_price_text_view)
        // Saved before any setData changes the margin; falls back to 0 when the params carry no
        // margins.
        averagePriceInitialTopMargin = (averagePriceTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        averagePriceCountingAlgorithmDescriptionButton =
            rootView.findViewById(uz.avtoelon.R.id.layout_item_advert_details_average_price_details_button)
        averagePriceCountingAlgorithmDescriptionButton.setOnClickListener(this)
        averagePriceGraphView = rootView.findViewById(uz.avtoelon.R.id.layout_item_advert_details_average_price_graph)
        averagePriceDivider = rootView.findViewById(uz.avtoelon.R.id.layout_item_advert_details_average_price_divider)
    }

    /**
     * Установить параметры лейаута для вью.
     */
    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, uz.avtoelon.R.color.app_white))
        return layoutParams
    }

    /**
     * Подсветить в тексте важную информацию.
     *
     * @param averagePrice средняя цена.
     */
    private fun getSpannableAveragePriceText(averagePrice: String): SpannableString {
        // The amount sits inside a localized sentence; the bold range below assumes its position
        // by locale rather than searching for it.
        val averagePriceString = context.getString(
            uz.avtoelon.R.string.layout_item_advert_details_average_price_average_price_fmt,
            averagePrice,
        )
        val spannableString = SpannableString(averagePriceString)
        // The locale is read once when the view is created. For Uzbek the amount is bolded from
        // index 0; otherwise the last characters are, e.g. a 20-character text with a 7-character
        // amount is bold from 13 to 20.
        if (locale == LocaleHelper.LOCALE_UZ) {
            spannableString.setBoldSpan(0, averagePrice.length)
        } else {
            val averagePriceLength = averagePriceString.length
            val substringLength = averagePrice.length
            spannableString.setBoldSpan(averagePriceLength - substringLength, averagePriceString.length)
        }
        return spannableString
    }

    /**
     * Выделить фрагмент полужирным шрифтом.
     */
    private fun Spannable.setBoldSpan(start: Int, end: Int) {
        // Exclusive on both ends, so text inserted at either edge of the range does not pick up
        // the bold style.
        this.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Stores the controller that receives show and click events; it is held only until the view is
     * detached.
     */
    fun initView(averagePriceViewController: AveragePriceViewController) {
        this.averagePriceController = averagePriceViewController
    }
}
