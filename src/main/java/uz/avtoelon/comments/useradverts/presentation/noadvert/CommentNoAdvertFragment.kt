/*
 * Shows a prompt for a user without adverts, with a close button and a button to post one. Views
 * are bound after inflation in onViewCreated, then listeners are attached. The post button logs an
 * analytics event and opens advert creation through the container.
 */
package uz.avtoelon.comments.useradverts.presentation.noadvert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import org.koin.android.ext.android.inject
import uz.avtoelon.R
import uz.avtoelon.comments.analytics.useradverts.CommentUserAdvertsAnalyticsFacade
import uz.avtoelon.comments.analytics.useradverts.NewAdvertSource
import uz.avtoelon.comments.useradverts.presentation.ContainerFragmentRequestCode
import uz.avtoelon.comments.useradverts.presentation.ContentCommentBaseFragment
import uz.avtoelon.post.create.AdvertCreateRouter

class CommentNoAdvertFragment : ContentCommentBaseFragment() {
    private lateinit var closeButton: ImageButton
    private lateinit var postAdvertButton: Button

    /**
     * Both dependencies are resolved lazily from Koin on first access.
     */
    private val advertCreateRouter: AdvertCreateRouter by inject()
    private val commentUserAdvertsAnalyticsFacade: CommentUserAdvertsAnalyticsFacade by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_comment_no_advert, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initListeners, which reads the lateinit button fields.
        initViews(view)
        initListeners()
    }

    private fun initViews(view: View) {
        closeButton = view.findViewById(R.id.fragment_comment_advert_not_signed_close_button)
        postAdvertButton = view.findViewById(R.id.fragment_comment_post_advert_button)
    }

    private fun initListeners() {
        closeButton.setOnClickListener { onCloseClicked() }
        postAdvertButton.setOnClickListener {
            // The event is sent before navigation, so it is recorded even when no screen opens.
            commentUserAdvertsAnalyticsFacade.sendNewAdvertButtonClicked(NewAdvertSource.SignedPopupSource)
            navigateToPostActivity()
        }
    }

    private fun navigateToPostActivity() {
        // A detached fragment has no context, and then the click opens nothing.
        context?.let {
            val intent = advertCreateRouter.intentForCreate(
                it,
                source = "new_advert_button_exchange_auth_popup"
            )
            startActivityFromContainer(intent, ContainerFragmentRequestCode.COMMENT_POST)
        }
    }

}
