/*
 * Composite view for the error banner at the top of the advert list, with a reload button and a
 * loading indicator. init inflates the layout into this view and binds the child views once. The
 * reload click is forwarded to whichever listener was set last. startLoading and stopLoading
 * switch between showing the button text and showing the progress bar.
 */
package uz.avtoelon.advertlist.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show

class DefaultTopErrorAdvertListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val topNoInternetConnectionErrorView: View
    private val topNoInternetConnectionText: View
    private val topNoInternetConnectionLoading: View
    private val topNoInternetConnectionReloadButton: View
    /**
     * Only one listener is held; setting a new one replaces the old one.
     */
    private var topErrorReloadButtonListener: TopErrorReloadButtonListener? = null

    init {
        // inflate attaches the layout to this view and returns this view, so the findViewById
        // lookups search the inflated children.
        val parent = inflate(context, R.layout.layout_advert_list_top_error, this)
        topNoInternetConnectionErrorView = parent.findViewById(R.id.fragment_list_advert_top_error)
        topNoInternetConnectionText =
            parent.findViewById(R.id.fragment_list_advert_top_error_button_text)
        topNoInternetConnectionLoading =
            parent.findViewById(R.id.fragment_list_advert_top_error_progress_bar)
        topNoInternetConnectionReloadButton =
            parent.findViewById(R.id.fragment_list_advert_top_error_button)
        // The safe call means clicks before a listener is set do nothing.
        topNoInternetConnectionReloadButton.setOnClickListener {
            topErrorReloadButtonListener?.onTopErrorReloadClicked()
        }
    }

    fun startLoading() {
        topNoInternetConnectionText.hide()
        topNoInternetConnectionLoading.show()
    }

    /**
     * Reverses startLoading. The progress bar goes through gone rather than the hide used on the
     * text in startLoading.
     */
    fun stopLoading() {
        topNoInternetConnectionText.show()
        topNoInternetConnectionLoading.gone()
    }

    fun setOnReloadButtonClickListener(listener: TopErrorReloadButtonListener) {
        topErrorReloadButtonListener = listener
    }
}
