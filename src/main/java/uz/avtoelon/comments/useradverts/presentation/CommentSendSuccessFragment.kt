/*
 * Bottom sheet shown after a comment is sent. In onViewCreated it first reads the advert status
 * from its arguments, then binds its views and shows the extra description only when the advert is
 * under moderation. The single button dismisses the sheet. The status has to be in the arguments
 * before the view is created, which the matching router takes care of.
 */
package uz.avtoelon.comments.useradverts.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import uz.avtoelon.R
import uz.avtoelon.comments.post.presentation.model.CommentAdvertStatus
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment

class CommentSendSuccessFragment : ExpandedBottomSheetDialogFragment() {

    private lateinit var successButton: Button
    private lateinit var descriptionText: TextView

    /**
     * Stays null when no status was passed; initView treats that like LIVE.
     */
    private var commentAdvertStatus: CommentAdvertStatus? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_comment_send_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle, a missing key or a value of another type all give null here.
        commentAdvertStatus = arguments?.getSerializable("comment_advert_status_key") as? CommentAdvertStatus
        initView(view)
        initListeners()
    }

    private fun initView(view: View) {
        successButton = view.findViewById(R.id.fragment_comment_send_success_btn)
        descriptionText = view.findViewById(R.id.fragment_comment_send_success_description)
        // The when covers every enum case plus null, so a new status added to CommentAdvertStatus
        // will stop this from compiling until it is handled.
        when (commentAdvertStatus) {
            CommentAdvertStatus.LIVE -> descriptionText.gone()
            CommentAdvertStatus.MODERATION -> descriptionText.show()
            null -> descriptionText.gone()
        }
    }

    private fun initListeners() {
        successButton.setOnClickListener {
            dismiss()
        }
    }
}
