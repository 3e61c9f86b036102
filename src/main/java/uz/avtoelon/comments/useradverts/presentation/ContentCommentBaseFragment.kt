/*
 * Base for fragments shown inside ContainerCommentBottomSheetDialogFragment. onAttach checks the
 * parent, keeps a reference to it and fetches the shared view model. The other methods pass
 * resume, activity launches, dismissal and close clicks on to the container or that view model.
 */
package uz.avtoelon.comments.useradverts.presentation

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

open class ContentCommentBaseFragment : Fragment() {

    protected var sharedViewModel: ContainerCommentBottomViewModel? = null
    private var containerCommentBottomSheetDialogFragment: ContainerCommentBottomSheetDialogFragment? =
        null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other parent throws. Until this runs, both fields stay null, so the safe calls below
        // do nothing.
        if (parentFragment !is ContainerCommentBottomSheetDialogFragment) {
            throw IllegalStateException("$context is used to work in ContainerCommentBottomSheetDialogFragment.")
        }
        containerCommentBottomSheetDialogFragment =
            parentFragment as ContainerCommentBottomSheetDialogFragment
        sharedViewModel =
            getSharedViewModel<ContainerCommentBottomViewModel>()
    }

    override fun onResume() {
        super.onResume()
        // Expands the sheet again each time a child fragment resumes.
        containerCommentBottomSheetDialogFragment?.setBottomSheetExpanded()
    }

    /**
     * Uses the enum ordinal as the request code, so reordering the ContainerFragmentRequestCode
     * constants changes the codes that are sent.
     */
    fun startActivityFromContainer(
        intent: Intent,
        containerFragmentRequestCode: ContainerFragmentRequestCode
    ) =
        containerCommentBottomSheetDialogFragment?.startActivityForResult(
            intent,
            containerFragmentRequestCode.ordinal
        )

    fun dismiss() {
        containerCommentBottomSheetDialogFragment?.dismiss()
    }

    fun dismissAllowingStateLoss() {
        containerCommentBottomSheetDialogFragment?.dismissAllowingStateLoss()
    }

    fun onCloseClicked() {
        sharedViewModel?.onCloseClicked()
    }

}
