/*
 * Shows the about-app screen with the app version and device info, and forwards every click and
 * score-widget event to AboutAppViewModel, which answers through navigationLiveData. navigateTo
 * turns each AboutAppNavigation value into an action on this screen. Support chat takes two steps:
 * loadCareServiceThreadId starts the care-service loader for a result, handleConversationsResult
 * passes the returned thread id back to the view model, and a later Conversation navigation opens
 * that thread. The phone and email actions show a toast when no app can handle them, and the
 * account-removal button is shown only when auth reports a logged-in user.
 */
package uz.avtoelon.about.presentation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import kz.albevo.account.remove.presentation.AccountRemoveRouter
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.message.conversation.presentation.LoadCareServiceRouter
import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import kz.albevo.sdk.util.extension.view.setVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.about.domain.model.AboutAppNavigation
import uz.avtoelon.extensions.isLoggedIn
import uz.avtoelon.ui.BaseActivity
import uz.avtoelon.ui.widget.ScoreView
import uz.avtoelon.ui.widget.ScoreViewListener
import uz.avtoelon.util.AppUtils

class AboutAppActivity : BaseActivity(), View.OnClickListener, ScoreViewListener {

    private val aboutAppViewModel: AboutAppViewModel by viewModel()

    private val loadCareServiceRouter: LoadCareServiceRouter by inject()
    private val conversationRouter: ConversationRouter by inject()
    private val accountRemoveRouter: AccountRemoveRouter by inject()
    private val auth: Auth by inject()

    /**
     * Created as a field, so it is registered before onCreate runs; every result it receives goes
     * to handleConversationsResult.
     */
    private val conversationsActivityLauncher = registerStartActivityForResult { handleConversationsResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_about)

        initToolbar(R.id.fragment_about_toolbar).setDisplayHomeAsUpEnabled(true)

        initViewModel()

        initUI()
    }

    /**
     * Only the view id is forwarded, so the view model alone decides what each of the five views
     * registered with this listener in initUI does.
     */
    override fun onClick(v: View) {
        aboutAppViewModel.onViewClicked(v.id)
    }

    override fun onScoreViewLikeShowed() {
        aboutAppViewModel.onScoreViewLikeShowed()
    }

    override fun onScoreViewReviewShowed() {
        aboutAppViewModel.onScoreViewReviewShowed()
    }

    override fun onScoreViewReportShowed() {
        aboutAppViewModel.onScoreViewReportShowed()
    }

    override fun onScoreViewLikeYesButtonClicked() {
        aboutAppViewModel.onScoreViewLikeYesButtonClicked()
    }

    override fun onScoreViewLikeNoButtonClicked() {
        aboutAppViewModel.onScoreViewLikeNoButtonClicked()
    }

    override fun onScoreViewReviewYesButtonClicked() {
        aboutAppViewModel.onScoreViewReviewYesButtonClicked()
    }

    override fun onScoreViewReviewNoButtonClicked() {
        aboutAppViewModel.onScoreViewReviewNoButtonClicked()
    }

    override fun onScoreViewReportYesButtonClicked() {
        // The care-service loader is started here directly, and only then is the view model told
        // about the click.
        loadCareServiceThreadId()
        aboutAppViewModel.onScoreViewReportYesButtonClicked()
    }

    override fun onScoreViewReportNoButtonClicked() {
        aboutAppViewModel.onScoreViewReportNoButtonClicked()
    }

    private fun initViewModel() {
        // Each emitted AboutAppNavigation value is handled once, in navigateTo, while this
        // activity is the lifecycle owner.
        aboutAppViewModel.navigationLiveData.observeNonNull(this) { navigateTo(it) }
    }

    private fun navigateTo(aboutAppNavigation: AboutAppNavigation) {
        // GoToApp is ignored on this screen. Phone and email targets come from the navigation
        // value, not from the layout.
        when (aboutAppNavigation) {
            is AboutAppNavigation.LoadCareServiceThreadId -> loadCareServiceThreadId()

            is AboutAppNavigation.GoToScoreView -> findViewById<ScoreView>(R.id.fragment_about_avtoelon_score_view)
                .showFromAboutScreen()

            is AboutAppNavigation.GoToCallSupport -> handlePhoneIntent(aboutAppNavigation.phoneNumber)

            is AboutAppNavigation.GoToSendEmail -> handleEmailIntent(aboutAppNavigation.mail)

            is AboutAppNavigation.GoToApp -> Unit

            is AboutAppNavigation.GoToAccountRemove -> {
                val intent = accountRemoveRouter.createIntent(this, true)
                startActivity(intent)
            }

            is AboutAppNavigation.Conversation -> openConversation(aboutAppNavigation.threadId)
        }
    }

    private fun initUI() {
        findViewById<TextView>(R.id.fragment_about_avtoelon_version).text = AppUtils.getAppVersionLabel(this)
        findViewById<TextView>(R.id.fragment_about_device_info).text = AppUtils.getDeviceInfo(this)
        findViewById<View>(R.id.fragment_about_avtoelon_admin_view).setOnClickListener(this)
        findViewById<View>(R.id.fragment_about_avtoelon_feedback_view).setOnClickListener(this)
        findViewById<View>(R.id.fragment_about_avtoelon_call_support_view).setOnClickListener(this)
        findViewById<View>(R.id.fragment_about_avtoelon_post_view).setOnClickListener(this)
        val accountRemoveButton = findViewById<View>(R.id.fragment_about_avtoelon_account_remove_button)
        accountRemoveButton.setOnClickListener(this)
        // Visibility is set once during onCreate, so a later change of login state is not
        // reflected until the activity is recreated.
        accountRemoveButton.setVisible(auth.isLoggedIn())
        // Registering this activity lets the ScoreView callbacks above reach the view model.
        findViewById<ScoreView>(R.id.fragment_about_avtoelon_score_view).setScoreViewListener(this)
    }

    private fun handlePhoneIntent(phoneNumber: String) {
        try {
            // Only ActivityNotFoundException is caught. Any other exception from the helper
            // propagates.
            AppUtils.startPhoneIntent(this, phoneNumber)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.fragment_about_app_no_phone_app), Toast.LENGTH_LONG).show()
        }
    }

    private fun handleEmailIntent(email: String) {
        try {
            AppUtils.startEmailIntent(this, email)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.fragment_about_app_no_email_app), Toast.LENGTH_LONG).show()
        }
    }

    private fun loadCareServiceThreadId() {
        // The loader is tagged with MessageSource.AboutApp, the same source used when the
        // conversation itself is opened.
        val intent = loadCareServiceRouter.createIntent(this, MessageSource.AboutApp)
        conversationsActivityLauncher.launch(intent)
    }

    private fun handleConversationsResult(activityResult: ActivityResult) {
        // Cancelled or otherwise non-OK results are dropped silently, so the view model receives
        // no thread id.
        if (activityResult.resultCode != Activity.RESULT_OK) return

        // When the result has no extras, nothing is done. A serialized value under the exception
        // key that is not an Exception reaches handleException as null.
        activityResult.data?.extras?.also { data ->
            data.getSerializable("key_care_service_exception")?.also { handleException(it as? Exception) }

            // Bundle.getLong returns 0 when the key is absent, so a result without an id stops
            // here. The id is forwarded even when an exception extra was handled just above.
            if (!data.containsKey("key_care_service_id")) return@also
            val threadId = data.getLong("key_care_service_id")

            // The thread is not opened here; a conversation screen is started only if the view
            // model later emits Conversation.
            aboutAppViewModel.onCareServiceThreadIdLoaded(threadId)
        }
    }

    private fun openConversation(threadId: Long) {
        // Starts the conversation as a plain activity, so no result comes back from it.
        val intent = conversationRouter.createIntent(this, threadId, MessageSource.AboutApp)
        startActivity(intent)
    }

}
