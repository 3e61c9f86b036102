/*
 * Presenter for the onboarding screen where the user picks seller or buyer. It loads onboarding
 * types from local state, maps them to view data for the attached view, and on a choice closes the
 * screen, sends an analytics event and persists both the tooltip-shown flag and the chosen user
 * type. The view reference lives only between attachView and detachView.
 */
package uz.avtoelon.onboarding.presentation

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.onboarding.data.OnBoardingTooltipShowStateLocalDataSource
import uz.avtoelon.onboarding.data.OnboardingUserTypeStateLocalDataSource
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType
import uz.avtoelon.onboarding.domain.model.OnboardingType
import uz.avtoelon.onboarding.domain.model.OnboardingUserType
import uz.avtoelon.onboarding.presentation.mapper.OnboardingUserTypeViewDataMapper

internal class OnboardingUserTypePresenter(
        private val onboardingUserTypeStateLocalDataSource: OnboardingUserTypeStateLocalDataSource,
        private val onboardingUserTypeViewDataMapper: OnboardingUserTypeViewDataMapper,
        private val onBoardingTooltipShowStateLocalDataSource: OnBoardingTooltipShowStateLocalDataSource,
        private val analyticsHandler: CrossPlatformAnalyticsHandler,
        private val ioContext: CoroutineContext = Dispatchers.IO
) : OnboardingUserTypeContract.Presenter, CoroutineScope {

    /**
     * Coroutines launched in this scope run on ioContext (Dispatchers.IO unless injected) and
     * share defaultJob, so cancelling that job stops all of them together.
     */
    override val coroutineContext: CoroutineContext
        get() = defaultJob + ioContext

    /**
     * Every call to the view is null-safe, so clicks or loads after detachView still update local
     * state but draw nothing.
     */
    private var view: OnboardingUserTypeContract.View? = null
    private val defaultJob = Job()

    override fun attachView(view: OnboardingUserTypeContract.View) {
        this.view = view
    }

    override fun detachView() {
        // Cancelling the job is permanent, so any coroutine started in this scope after detachView
        // is cancelled immediately, even if a view is attached again.
        defaultJob.cancel()
        view = null
    }

    override fun startOnboardingTypesLoad() {
        // The read is synchronous on the caller's thread, not inside a coroutine.
        val onboardingUserTypeList: List<OnboardingType> = onboardingUserTypeStateLocalDataSource.getOnboardingTypes()
        view?.showOnboardingTypes(onboardingUserTypeViewDataMapper.map(onboardingUserTypeList))
    }

    override fun onSellerClicked() {
        // The screen is closed before the event and the saves, so the view is dismissed even if a
        // later step throws; saveShowedScreen keeps it from being offered again.
        view?.closeScreen()
        analyticsHandler.sendEvent("onboard_click_seller")
        onBoardingTooltipShowStateLocalDataSource.saveShowedScreen(OnboardingTooltipScreenType.USER_TYPE_SELECTION)
        onboardingUserTypeStateLocalDataSource.saveUserType(OnboardingUserType.Seller)
    }

    override fun onBuyerClicked() {
        view?.closeScreen()
        analyticsHandler.sendEvent("onboard_click_buyer")
        onBoardingTooltipShowStateLocalDataSource.saveShowedScreen(OnboardingTooltipScreenType.USER_TYPE_SELECTION)
        onboardingUserTypeStateLocalDataSource.saveUserType(OnboardingUserType.Buyer)
    }
}
