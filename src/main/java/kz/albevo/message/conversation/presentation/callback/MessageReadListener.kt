/*
 * Receives message-read events with a fragment manager, plus pause and resume signals.
 */
package kz.albevo.message.conversation.presentation.callback

import androidx.fragment.app.FragmentManager

interface MessageReadListener {

    fun onMessageRead(fragmentManager: FragmentManager)

    fun onPause()

    fun onResume()
}
