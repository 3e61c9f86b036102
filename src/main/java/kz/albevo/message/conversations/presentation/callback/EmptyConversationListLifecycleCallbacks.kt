/*
 * A stateless no-op implementation of the lifecycle callbacks. Both methods return Unit and do
 * nothing.
 */
package kz.albevo.message.conversations.presentation.callback

import android.app.Activity

internal object EmptyConversationListLifecycleCallbacks : ConversationListLifecycleCallbacks {
    override fun onViewCreated(activity: Activity) = Unit

    override fun onDestroyView() = Unit
}
