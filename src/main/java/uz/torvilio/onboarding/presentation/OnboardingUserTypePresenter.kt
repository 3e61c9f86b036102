package uz.torvilio.onboarding.presentation

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.onboarding.data.OnBoardingTooltipShowStateLocalDataSource
import uz.torvilio.onboarding.data.OnboardingUserTypeStateLocalDataSource
import uz.torvilio.onboarding.domain.model.OnboardingTooltipScreenType
import uz.torvilio.onboarding.domain.model.OnboardingType
import uz.torvilio.onboarding.domain.model.OnboardingUserType
import uz.torvilio.onboarding.presentation.mapper.OnboardingUserTypeViewDataMapper

class OnboardingUserTypePresenter(
        private val onboardingUserTypeStateLocalDataSource: OnboardingUserTypeStateLocalDataSource,
        private val onboardingUserTypeViewDataMapper: OnboardingUserTypeViewDataMapper,
        private val onBoardingTooltipShowStateLocalDataSource: OnBoardingTooltipShowStateLocalDataSource,
        private val analyticsHandler: CrossPlatformAnalyticsHandler,
        private val ioContext: CoroutineContext = Dispatchers.IO
) : OnboardingUserTypeContract.Presenter, CoroutineScope {

    /**
     * Rebuilt on every access from defaultJob, so once detachView cancels that job, every
     * coroutine in this scope is cancelled and any later launch starts already cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = defaultJob + ioContext

    private var view: OnboardingUserTypeContract.View? = null
    private val defaultJob = Job()

    override fun attachView(view: OnboardingUserTypeContract.View) {
        this.view = view
    }

    override fun detachView() {
        // A cancelled Job cannot be restarted, so this presenter's scope stays unusable even if a
        // view is attached again.
        defaultJob.cancel()
        view = null
    }

    override fun startOnboardingTypesLoad() {
        // Read on the calling thread, not on ioContext.
        val onboardingUserTypeList: List<OnboardingType> = onboardingUserTypeStateLocalDataSource.onboardingTypes
        view?.showOnboardingTypes(onboardingUserTypeViewDataMapper.map(onboardingUserTypeList))
    }

    /**
     * Both handlers close the view, mark the user-type selection screen as shown and persist the
     * choice; they differ only in event name and saved type.
     */
    override fun onSellerClicked() {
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
