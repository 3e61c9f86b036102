/*
 * Shows a bottom-sheet confirmation before deleting an advert and reports that it was viewed. The
 * router puts analytics data into the arguments, and Koin passes the data read back from them to
 * the view model. Once the view exists, close and cancel dismiss the sheet, and delete only
 * notifies the listener. The host must call setListener for delete to do anything, and it drives
 * the spinner through handleDeleteButtonProgress.
 */
package uz.avtoelon.cabinet.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import kz.albevo.kolesadesign.buttons.ProgressButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsData

class AdvertDeleteBottomSheetFragment : ExpandedBottomSheetDialogFragment() {

    private var listener: AdvertDeleteConfirmationDialogActionListener? = null
    /**
     * The view model is created lazily on first use in onViewCreated, so the arguments are read
     * then. If the data is missing or of another type, the safe cast yields null and no view event
     * is sent.
     */
    private val advertDeleteBottomSheetViewModel: AdvertDeleteBottomSheetViewModel by viewModel { getParametersOf() }

    private var noElevation = 0f

    private lateinit var closeImageButton: ImageButton
    private lateinit var deleteButton: ProgressButton
    private lateinit var cancelButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_advert_delete, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)

        // This runs each time the view is created, including when the view is recreated, so the
        // view event can be sent more than once.
        advertDeleteBottomSheetViewModel.onStart()
    }

    fun setListener(listener: AdvertDeleteConfirmationDialogActionListener) {
        this.listener = listener
    }

    /**
     * This must only be called after onViewCreated, because deleteButton is lateinit and throws if
     * it is accessed before initViews has run.
     */
    fun handleDeleteButtonProgress(shouldShow: Boolean) {
        if (shouldShow) deleteButton.showProgress()
        else deleteButton.stopProgress()
    }

    private fun initViews(view: View) {
        closeImageButton = view.findViewById(R.id.fragment_advert_delete_close_image_button)
        deleteButton = view.findViewById(R.id.fragment_advert_delete_button)
        cancelButton = view.findViewById(R.id.fragment_advert_delete_cancel_button)

        deleteButton.elevation = noElevation

        closeImageButton.setOnClickListener {
            dismiss()
        }

        // This neither dismisses the sheet nor starts the progress; both are left to the listener.
        // If no listener is set, the tap does nothing.
        deleteButton.setOnClickListener {
            listener?.onDeleteAdvertConfirmationButtonClick()
        }

        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    private fun getParametersOf() =
        parametersOf(getAdvertArchiveAnalyticsData())

    private fun getAdvertArchiveAnalyticsData() =
        arguments?.getSerializable(ARCHIVE_ADVERT_ANALYTICS_KEY) as? AdvertArchiveAnalyticsData
}
