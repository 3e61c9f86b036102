/*
 * A vertical error placeholder with a progress indicator, title, description and action button,
 * inflated from one layout. init binds the four child views right after inflation, so the lateinit
 * fields are set before any public method runs. Callers fill the texts through
 * setErrorStubViewData, attach the button action and toggle the progress bar. The click listener
 * is cleared when the view leaves the window, so it must be set again after reattachment.
 */
package uz.avtoelon.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.extensions.inflateToRoot
import uz.avtoelon.ui.model.ErrorStubViewData

class ErrorStubView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var progressBar: View
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var button: Button

    init {
        inflateToRoot(R.layout.layout_error_stub_view)
        orientation = LinearLayout.VERTICAL
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the caller's listener so a detached view keeps no reference to it.
        button.setOnClickListener(null)
    }

    fun hideProgressBar() {
        progressBar.hide()
    }

    fun showProgressBar() {
        progressBar.show()
    }

    fun setErrorStubViewData(errorStubViewData: ErrorStubViewData) {
        title.text = errorStubViewData.titleText
        description.text = errorStubViewData.descriptionText
        button.text = errorStubViewData.buttonText
    }

    fun setErrorStubButtonClickListener(listener: OnClickListener) {
        button.setOnClickListener(listener)
    }

    /**
     * Must run after inflateToRoot, because these ids only exist in the inflated layout.
     */
    private fun initView() {
        progressBar = findViewById(R.id.layout_error_stub_view_progress_bar)
        title = findViewById(R.id.layout_error_stub_view_title)
        description = findViewById(R.id.layout_error_stub_view_description)
        button = findViewById(R.id.layout_error_stub_view_button)
    }
}
