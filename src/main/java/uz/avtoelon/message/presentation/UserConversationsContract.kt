/*
 * Presenter and view contract for the conversation list, whose view shows the NPS bottom sheet
 * when asked.
 */
package uz.avtoelon.message.presentation

import uz.avtoelon.nps.presentation.model.UserConversationsNpsData

interface UserConversationsContract {

    interface Presenter {

        fun attachView(view: View)

        fun detachView()

        fun onViewCreated()
    }

    interface View {

        fun showHappinessMetricsBottomSheetDialog(npsData: UserConversationsNpsData)
    }
}
