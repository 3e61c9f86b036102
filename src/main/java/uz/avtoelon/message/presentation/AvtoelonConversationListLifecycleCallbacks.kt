/*
 * Connects the conversation list screen's lifecycle to the user-conversations presenter and the
 * NPS in-app review handler, and acts as the presenter's view. On view creation it attaches itself
 * and the handler, and on view destruction it detaches both. When the presenter asks for the
 * happiness survey, it builds a fresh event presenter for the given source. It then resolves the
 * in-app review data and shows the NPS bottom sheet through the fragment manager.
 */
package uz.avtoelon.message.presentation

import android.app.Activity
import androidx.fragment.app.FragmentManager
import kz.albevo.message.conversations.presentation.callback.ConversationListLifecycleCallbacks
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.domain.repository.NpsInAppReviewEnabledRepository
import uz.avtoelon.nps.presentation.model.UserConversationsNpsData

class AvtoelonConversationListLifecycleCallbacks(
    private val fragmentManager: FragmentManager,
    private val npsEventHandler: NpsEventHandler,
    private val npsInAppReviewRepository: NpsInAppReviewEnabledRepository,
    private val npsInAppReviewHandler: NpsInAppReviewHandler,
    private val npsBottomSheetDialogRouter: NpsBottomSheetDialogRouter,
    private val userConversationsPresenter: UserConversationsContract.Presenter
) : ConversationListLifecycleCallbacks, UserConversationsContract.View {

    override fun onViewCreated(activity: Activity) {
        // The view is attached before onViewCreated so the presenter already holds it when that
        // call runs.
        userConversationsPresenter.attachView(view = this)
        userConversationsPresenter.onViewCreated()
        npsInAppReviewHandler.attach(activity = activity)
    }

    override fun onDestroyView() {
        userConversationsPresenter.detachView()
        npsInAppReviewHandler.detach()
    }

    override fun showHappinessMetricsBottomSheetDialog(npsData: UserConversationsNpsData) {
        val npsEventController = getUserConversationsNpsEventController(npsSource = npsData.npsSource)
        val inAppReviewData = npsInAppReviewRepository.getInAppReviewData(npsData.inAppReviewData)
        // Each dialog gets its own UserConversationsNpsViewPresenter, so survey events are
        // reported with this dialog's source; the fragment is shown without a tag.
        npsBottomSheetDialogRouter.createDialogFragment(
            dialogPageName = npsData.npsPage,
            inAppReviewData = inAppReviewData,
        ).apply {
            setNpsViewListener(npsEventController)
            setInAppReviewListener(npsInAppReviewHandler)
        }.show(fragmentManager, null)
    }

    private fun getUserConversationsNpsEventController(npsSource: NpsSource) = UserConversationsNpsViewPresenter(
        source = npsSource,
        npsEventHandler = npsEventHandler,
    )
}
