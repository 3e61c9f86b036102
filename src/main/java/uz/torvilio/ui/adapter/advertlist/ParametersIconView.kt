/*
 * A compound LinearLayout that inflates its own layout into itself and keeps the two TextViews it
 * contains. setData fills one of them from a text resource and the other from a plain value.
 */
package uz.torvilio.ui.adapter.advertlist

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import uz.torvilio.R
import uz.torvilio.data.ParameterIconData

/**
 * Отображение параметра в виде иконки и значения
 */
class ParametersIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /*
    Иконка
     */
    private val iconTextView: TextView
    /*
    Значение параметра
     */
    private val valueTextView: TextView

    init {
        // Inflating with this view as the root attaches the children directly, so it must run
        // before the findViewById calls below can find them.
        inflate(context, R.layout.item_search_results_advert_icon_parameter, this)

        iconTextView = findViewById(R.id.item_search_results_advert_icon_parameter_icon)
        valueTextView = findViewById(R.id.item_search_results_advert_icon_parameter_value)
    }

    /**
     * Заполнение данными
     *
     * @param parameter данные в формате отображения
     */
    fun setData(parameter: ParameterIconData) {
        // The icon is shown as text, so iconRes must name a text resource. An unknown id makes
        // getText throw Resources.NotFoundException.
        iconTextView.text = resources.getText(parameter.iconRes)
        valueTextView.text = parameter.value
    }
}
