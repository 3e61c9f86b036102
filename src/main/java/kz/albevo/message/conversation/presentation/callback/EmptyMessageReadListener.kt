/*
 * Listener that ignores read events and pause or resume, for screens without read tracking.
 */
package kz.albevo.message.conversation.presentation.callback

import androidx.fragment.app.FragmentManager

class EmptyMessageReadListener : MessageReadListener {
    override fun onMessageRead(fragmentManager: FragmentManager) {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }
}
