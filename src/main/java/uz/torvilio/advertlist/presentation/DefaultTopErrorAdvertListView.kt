/*
 * Inflates the top-of-list error layout into this ConstraintLayout and forwards reload-button taps
 * to one listener that is set later. startLoading and stopLoading swap the button text and the
 * progress bar, so callers pair them around a retry.
 */
package uz.torvilio.advertlist.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import uz.torvilio.R
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.hide
import uz.torvilio.extensions.show

/**
 * Вью ошибки загрузки в верхней части списка объявлений.
 */
class DefaultTopErrorAdvertListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val topNoInternetConnectionErrorView: View
    private val topNoInternetConnectionText: View
    private val topNoInternetConnectionLoading: View
    private val topNoInternetConnectionReloadButton: View
    /**
     * Only one listener is held, so each set call replaces the previous one, and taps before any
     * listener is set do nothing.
     */
    private var topErrorReloadButtonListener: TopErrorReloadButtonListener? = null

    init {
        // Passing this as the root attaches the layout to this view, so the returned view is this
        // and each lookup below searches its children.
        val view = View.inflate(context, R.layout.layout_advert_list_top_error, this)
        topNoInternetConnectionErrorView = view.findViewById(R.id.fragment_list_advert_top_error)
        topNoInternetConnectionText = view.findViewById(R.id.fragment_list_advert_top_error_button_text)
        topNoInternetConnectionLoading = view.findViewById(R.id.fragment_list_advert_top_error_progress_bar)
        topNoInternetConnectionReloadButton = view.findViewById(R.id.fragment_list_advert_top_error_button)
        topNoInternetConnectionReloadButton.setOnClickListener { topErrorReloadButtonListener?.onTopErrorReloadClicked() }
    }

    /**
     * Устанавливает слушатель нажатия кнопки перезагрузки контента.
     */
    fun setOnReloadButtonClickListener(listener: TopErrorReloadButtonListener) {
        topErrorReloadButtonListener = listener
    }

    /**
     * Отображает загрузку.
     */
    fun startLoading() {
        // The button itself is not disabled here, so a tap during loading still reaches the
        // listener.
        topNoInternetConnectionText.hide()
        topNoInternetConnectionLoading.show()
    }

    /**
     * Отображает наличие ошибки.
     */
    fun stopLoading() {
        // Shows the button text again when a retry ends, which makes stopLoading the call that
        // follows startLoading.
        topNoInternetConnectionText.show()
        topNoInternetConnectionLoading.gone()
    }
}
