package kz.albevo.message.conversations.presentation.callback

import androidx.fragment.app.Fragment
import kz.albevo.message.domain.model.NpsData

interface ConversationListNpsCallback {
    /**
     * Is used to show nps screen
     */
    fun onShowNps(fragment: Fragment, npsData: NpsData)

    /**
     * Empty implementation of [ConversationListNpsCallback]
     */
    object Empty : ConversationListNpsCallback {
        // Ignores the request, for hosts that never show the NPS screen.
        override fun onShowNps(fragment: Fragment, npsData: NpsData) = Unit
    }
}
