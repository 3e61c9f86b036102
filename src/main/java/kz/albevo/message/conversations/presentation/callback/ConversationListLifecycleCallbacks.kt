/*
 * A two-method contract: one method receives an Activity when the view is created, the other is
 * called when the view is destroyed.
 */
package kz.albevo.message.conversations.presentation.callback

import android.app.Activity

interface ConversationListLifecycleCallbacks {
    fun onViewCreated(activity: Activity)
    fun onDestroyView()
}
