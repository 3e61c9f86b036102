/*
 * Shows a progress text in a bottom sheet that the user cannot dismiss. onCreate sets a
 * transparent style, onCreateView inflates a shared design layout, and onViewCreated makes the
 * root visible and binds the text read from the arguments bundle. Instances come from the router,
 * which fills that argument; without it the text stays empty. A companion lookup finds an
 * already-added instance by tag, and dismissSafely is the way to close the sheet.
 */
package uz.avtoelon.postwebview.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import kz.albevo.sdk.util.extension.view.show

import uz.avtoelon.R
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment

class PostPhotoUploadProgressBottomSheetFragment : ExpandedBottomSheetDialogFragment() {

    private lateinit var progressTextView: TextView

    /**
     * Read again on each access, and null when the arguments or the key are missing, which leaves
     * the TextView empty.
     */
    private val progressText: String?
        get() = arguments?.getString(POST_PHOTO_UPLOAD_PROGRESS_TEXT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
        // Back presses and taps outside do nothing, so only code can close the sheet.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            kz.albevo.kolesadesign.R.layout.dialog_bottom_progress_with_errors_progress,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    fun dismissSafely() {
        // Any exception thrown by dismiss is caught and dropped.
        runCatching { dismiss() }
    }

    private fun initViews(view: View) {
        view.show()
        progressTextView =
            view.findViewById(kz.albevo.kolesadesign.R.id.dialog_bottom_progress_with_errors_progress_text)
        progressTextView.text = progressText
    }

    companion object {
        fun getExistingDialog(
            fragmentManager: FragmentManager,
            tag: String,
        ): PostPhotoUploadProgressBottomSheetFragment? {
            // The nullable cast gives null when no fragment has this tag, but throws
            // ClassCastException if a fragment of another type holds it.
            return fragmentManager.findFragmentByTag(tag) as PostPhotoUploadProgressBottomSheetFragment?
        }
    }
}
