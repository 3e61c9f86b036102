/*
 * Adapts a builder of ActionButtonCallback that needs an activity and a conversation view to
 * Koin's (Scope, ParametersHolder) definition form, so the activity and view can be supplied when
 * the callback is resolved.
 */
package kz.albevo.message.di

import androidx.appcompat.app.AppCompatActivity
import kz.albevo.message.conversation.presentation.ConversationContract
import kz.albevo.message.conversations.presentation.callback.ActionButtonCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ActionButtonCallbackFactory(
    private val actionButtonCallback:
        (Scope, AppCompatActivity, ConversationContract.View) -> ActionButtonCallback
) : (Scope, ParametersHolder) -> ActionButtonCallback {
    /**
     * Parameters are read by position, the activity at index 0 and then the view at index 1, so
     * callers must pass them in that order or resolution fails.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ActionButtonCallback {
        return actionButtonCallback(
            scope,
            holder.elementAt(0, AppCompatActivity::class),
            holder.elementAt(1, ConversationContract.View::class),
        )
    }
}
