/*
 * Shows the satisfaction survey bottom sheet on the attached view once the view is created, but
 * only for a logged-in user. attachView must run before onViewCreated, because the view field is
 * lateinit and is read in startNps.
 */
package uz.avtoelon.message.presentation

import kz.albevo.network.model.Auth
import uz.avtoelon.extensions.isLoggedIn
import uz.avtoelon.nps.presentation.model.UserConversationsNpsData

class UserConversationsPresenter(private val auth: Auth) : UserConversationsContract.Presenter {

    private lateinit var userConversationCiew: UserConversationsContract.View

    override fun onViewCreated() {
        startNps()
    }

    private fun startNps() {
        if (!auth.isLoggedIn()) {
            return
        }
        userConversationCiew.showHappinessMetricsBottomSheetDialog(
            npsData = UserConversationsNpsData.Nps
        )
    }

    override fun attachView(view: UserConversationsContract.View) {
        this.userConversationCiew = view
    }

    override fun detachView() {

    }
}
