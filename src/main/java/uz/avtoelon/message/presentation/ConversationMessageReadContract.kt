/*
 * Contract between the message-read presenter and its view. The presenter receives read messages,
 * a fragment manager and the view separately, and hands the fragment manager back to the view when
 * starting NPS.
 */
package uz.avtoelon.message.presentation

import androidx.fragment.app.FragmentManager
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.domain.model.message.MessageAnalytics
import uz.avtoelon.nps.presentation.model.UserConversationsNpsData

interface ConversationMessageReadContract {

    interface Presenter {

        suspend fun onMessageRead(messageAnalytics: MessageAnalytics, messageSource: MessageSource)

        fun onAttachFragmentManager(fragmentManager: FragmentManager)

        fun onAttachView(view: View)

        fun detachView()
    }

    interface View {

        fun handleStartNps(npsData: UserConversationsNpsData, fragmentManager: FragmentManager)
    }
}
