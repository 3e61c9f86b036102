/*
 * Shows the comment screen's not-signed-in state from its own layout, with login, new-advert and
 * close buttons. Once the view exists, the buttons are looked up and then wired. Login and
 * new-advert clicks first send an analytics event through the injected facade. They then build an
 * intent with the matching injected router and hand it to the base class's
 * startActivityFromContainer, tagged with a ContainerFragmentRequestCode. Close defers to the base
 * class's onCloseClicked.
 */
package uz.avtoelon.comments.useradverts.presentation.notsigned

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import org.koin.android.ext.android.inject

import kz.albevo.authentication.presentation.AuthRouter

import uz.avtoelon.R
import uz.avtoelon.comments.analytics.useradverts.CommentUserAdvertsAnalyticsFacade
import uz.avtoelon.comments.analytics.useradverts.NewAdvertSource
import uz.avtoelon.comments.useradverts.presentation.ContainerFragmentRequestCode
import uz.avtoelon.comments.useradverts.presentation.ContentCommentBaseFragment
import uz.avtoelon.post.create.AdvertCreateRouter

class CommentNotSignedFragment : ContentCommentBaseFragment() {
    private lateinit var loginButton: Button
    private lateinit var closeButton: ImageButton
    private lateinit var postAdvertButton: Button

    /**
     * Koin resolves these lazily, on first access inside a click handler, so a missing binding
     * surfaces at click time rather than at fragment creation.
     */
    private val authRouter: AuthRouter by inject()
    private val advertCreateRouter: AdvertCreateRouter by inject()
    private val commentUserAdvertsAnalyticsFacade: CommentUserAdvertsAnalyticsFacade by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_comment_advert_not_signed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initListeners reads the lateinit buttons, so calling it before initViews
        // would throw UninitializedPropertyAccessException.
        initViews(view)
        initListeners()
    }

    private fun initViews(view: View) {
        loginButton = view.findViewById(R.id.fragment_comment_advert_not_signed_login_button)
        closeButton = view.findViewById(R.id.fragment_comment_advert_not_signed_close_button)
        postAdvertButton = view.findViewById(R.id.fragment_comment_advert_not_signed_post_advert_button)
    }

    private fun initListeners() {
        loginButton.setOnClickListener {
            commentUserAdvertsAnalyticsFacade.sendEventLoginClicked()
            navigateToAuthActivity()
        }
        postAdvertButton.setOnClickListener {
            commentUserAdvertsAnalyticsFacade.sendNewAdvertButtonClicked(NewAdvertSource.NotSignedPopupSource)
            navigateToPostActivity()
        }
        closeButton.setOnClickListener {
            onCloseClicked()
        }
    }

    private fun navigateToAuthActivity() {
        // When the fragment is detached, context is null, and the click does nothing beyond the
        // analytics event already sent.
        context?.let {
            val intent = authRouter.createIntent(it, "exchage_popup")
            startActivityFromContainer(intent, ContainerFragmentRequestCode.COMMENT_AUTH)
        }
    }


    private fun navigateToPostActivity() {
        context?.let {
            val intent = advertCreateRouter.intentForCreate(it, null, "new_advert_button_exchange_unauth_popup")
            startActivityFromContainer(intent, ContainerFragmentRequestCode.COMMENT_POST)
        }
    }
}
