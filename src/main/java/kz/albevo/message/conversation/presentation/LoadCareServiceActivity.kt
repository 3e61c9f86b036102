/*
 * Resolves the care service thread id for a caller, first sending the user through sign-in when
 * the view model asks for it, and hands the outcome back with setResult. onCreate turns the
 * intent's MessageSource index into an enum value, subscribes to the view model's navigation and
 * error LiveData, and only then starts the view model. Sign-in results come back through
 * authActivityLauncher and are passed to onAuthSuccess or onAuthFailed. A thread id is returned
 * under "key_care_service_id" and an exception under "key_care_service_exception", both with
 * RESULT_OK.
 */
package kz.albevo.message.conversation.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.presentation.IAuthRouter
import kz.albevo.message.R
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoadCareServiceActivity : AppCompatActivity(R.layout.activity_load_care_service) {

    private val authRouter: IAuthRouter by inject()
    private val viewModel: LoadCareServiceViewModel by viewModel()
    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it reaches STARTED, which the Activity Result API requires.
     */
    private val authActivityLauncher: ActivityResultLauncher<Intent> =
        registerStartActivityForResult { handleAuthResult(it) }

    private lateinit var messageSource: MessageSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is the default that marks a missing extra.
        val messageSourceIndex = intent.getIntExtra("message_source_key", -1)
        messageSource = (if (messageSourceIndex != -1) {
            // The extra is an enum ordinal, so index 0 is the first declared MessageSource; an
            // index past the last constant fails inside get rather than reaching the throw below.
            MessageSource::class.java.enumConstants?.get(messageSourceIndex)
        } else {
            null
        }) ?: throw IllegalArgumentException("MessageSource does not exist, use LoadCareServiceRouter")

        // Observers are attached before the view model starts, which may set a navigation value
        // straight away.
        observeViewModel()
        viewModel.onCreate()
    }

    private fun observeViewModel() {
        viewModel.navigationLiveData.observeOnce(this) { handleNavigation(it) }
        viewModel.errorLiveData.observeOnce(this) { handleException(it) }
    }

    private fun handleNavigation(navigation: LoadCareServiceNavigation) {
        when (navigation) {
            is LoadCareServiceNavigation.OpenConversations -> setResultThreadId(navigation.threadId)
            is LoadCareServiceNavigation.OpenAuth -> {
                // The sign-in flow is told where the request came from through
                // messageSource.value.
                authActivityLauncher.launch(authRouter.createIntentV2(
                    context = this,
                    authSource = messageSource.value,
                    shouldSkipSetupPasswordScreen = navigation.shouldSkipSetupPasswordScreen)
                )
            }
            is LoadCareServiceNavigation.Finish -> finish()
        }
    }

    private fun handleAuthResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.onAuthSuccess()
        } else {
            viewModel.onAuthFailed()
        }
    }

    private fun setResultThreadId(threadId: Long) {
        // OpenCareServiceJavaScriptDelegate reads this key and checks that it is present before
        // using it.
        val bundle = bundleOf("key_care_service_id" to threadId)
        val resultIntent = Intent().putExtras(bundle)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    // The error is delivered to the caller as a successful result carrying the exception
    private fun handleException(exception: Exception) {
        // The exception goes under a different key than the thread id, so a caller that looks only
        // for "key_care_service_id" treats this result as having no id.
        val bundle = bundleOf("key_care_service_exception" to exception)
        val resultIntent = Intent().putExtras(bundle)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
