/*
 * Adds an indeterminate ProgressBar to the select-image layout in bindView, then only toggles its
 * visibility. startLoading and stopLoading do nothing until bindView has run.
 */
package kz.albevo.message.conversation.presentation

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import kz.albevo.message.R

private const val PROGRESS_SIZE_DP = 48

/**
 * Shows the photo upload progress in place of the select-image button of the input panel; a tap
 * on the progress cancels the upload.
 */
internal class PhotoUploadViewDelegate(
    private val presenter: ConversationContract.ImageSenderPresenter
) {

    private var progressBar: ProgressBar? = null

    fun bindView(inputHolder: View) {
        val selectImageLayout: FrameLayout = inputHolder.findViewById(R.id.layout_send_message_input_select_image_layout)
        // Converts 48 dp to pixels by screen density and truncates the result: a density of 1.5
        // gives 72 px, and 2.75 gives 132 px.
        val size = (PROGRESS_SIZE_DP * selectImageLayout.resources.displayMetrics.density).toInt()
        progressBar = ProgressBar(selectImageLayout.context).apply {
            isIndeterminate = true
            visibility = View.GONE
            // The bar starts hidden and centred over the layout, and it sends taps to the
            // presenter's upload cancel.
            setOnClickListener { presenter.onImageUploadCancelClicked() }
            selectImageLayout.addView(this, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        }
    }

    fun startLoading() {
        progressBar?.visibility = View.VISIBLE
    }

    fun stopLoading() {
        progressBar?.visibility = View.GONE
    }
}
