/*
 * Handles a JavaScript event from a web view by starting the care service loading activity for a
 * result, and then opening the returned conversation with the event's text as the initial message.
 * Each handleEvent registers a launcher with the activity's result registry under a fixed key. The
 * callback captures the event's payload text. Only a RESULT_OK reply that carries
 * "key_care_service_id" leads on to openConversation. A reply that carries only an exception ends
 * with nothing opened.
 */
package kz.albevo.message.conversation.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webview_utils.model.BaseJavaScriptEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OpenCareServiceJavaScriptDelegate(
    private val activity: ComponentActivity
) : BaseJavaScriptEventDelegate, KoinComponent {

    private val conversationRouter: ConversationRouter by inject()
    private val loadCareServiceRouter: LoadCareServiceRouter by inject()

    override fun handleEvent(event: BaseJavaScriptEvent) {
        // The registry's register call with an explicit key takes no LifecycleOwner, so it can be
        // made after the activity has started.
        val launcher = activity.activityResultRegistry
            .register(
                "conversation_launcher_key",
                ActivityResultContracts.StartActivityForResult()
            ) { result -> handleActivityResult(result, activity, event.payload?.text) }

        // The launch is posted to the UI thread, whatever thread delivered the event.
        activity.runOnUiThread {
            launcher.launch(
                loadCareServiceRouter.createIntent(
                    context = activity,
                    messageSource = MessageSource.WebView
                )
            )
        }
    }

    private fun handleActivityResult(
        result: ActivityResult,
        context: Context,
        initialMessageText: String?
    ) {
        // Covers a cancelled load or a failed sign-in, where LoadCareServiceActivity finishes
        // without setting a result.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        // getLong gives 0, not null, for a missing key, so the key is checked before it is
        // read.
        val careServiceId: Long = result.data
            ?.extras
            ?.takeIf { it.containsKey("key_care_service_id") }
            ?.getLong("key_care_service_id")
            ?: return
        openConversation(
            careServiceId = careServiceId,
            context = context,
            initialMessageText = initialMessageText
        )
    }

    private fun openConversation(
        careServiceId: Long, context: Context, initialMessageText: String?
    ) {
        // The conversation is opened with FLAG_ACTIVITY_CLEAR_TOP and tagged with
        // MessageSource.WebView, matching the source sent to the loading activity.
        context.startActivity(conversationRouter.createIntent(
            context = context,
            conversationId = careServiceId,
            messageSource = MessageSource.WebView,
            initialMessageText = initialMessageText,
            flag = Intent.FLAG_ACTIVITY_CLEAR_TOP
        ))
    }
}
