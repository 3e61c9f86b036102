/*
 * Runs the main-screen start-up sequence: it reports advert view counts, records the user's locale
 * once on the very first run, then picks at most one onboarding tooltip to show. Tooltips are
 * checked in the fixed order of onboardingTooltipList, and the first that qualifies goes to the
 * presenter. User-type selection depends on the onboarding show state and the set of already shown
 * screens. The cabinet tooltip depends on the current tab and live advert counters, and the rest
 * depend only on the shared visibility use case.
 */
package uz.avtoelon.main.domain

import kz.albevo.analytics.core.UserPropertyProvider
import kz.albevo.sdk.api.models.Counter
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Settings

import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.navigation.Profile
import uz.avtoelon.onboarding.data.OnBoardingTooltipShowStateLocalDataSource
import uz.avtoelon.onboarding.data.OnboardingShowStateDataSource
import uz.avtoelon.onboarding.domain.ChangeOnboardingTooltipVisibilityUseCase
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType
import uz.avtoelon.useradverts.domain.UserCountersRepository

internal class FirstMainLaunchInteractor(
    private val advertViewsCountSender: AdvertViewsCountSender,
    private val settingsEditor: Settings.Editor,
    private val localeHelper: LocaleHelper,
    private val userPropertyProvider: UserPropertyProvider,
    private val changeOnboardingTooltipVisibilityUseCase: ChangeOnboardingTooltipVisibilityUseCase,
    private val onBoardingTooltipShowStateLocalDataSource: OnBoardingTooltipShowStateLocalDataSource,
    private val onboardingShowStateDataSource: OnboardingShowStateDataSource,
    private val countersRepository: UserCountersRepository,
) : FirstMainLaunchUseCase {

    /**
     * Order matters: earlier entries win, so user-type selection outranks the category, cabinet
     * and post tooltips.
     */
    private val onboardingTooltipList = listOf(
        OnboardingTooltipScreenType.USER_TYPE_SELECTION,
        OnboardingTooltipScreenType.CATEGORY_IN_ADVERT_LIST,
        OnboardingTooltipScreenType.CABINET_BOTTOM_NAVIGATION,
        OnboardingTooltipScreenType.POST_IN_MAIN
    )

    override fun execute(
        firstLaunchPresenter: FirstLaunchPresenter,
        bottomTabScreen: BottomTabScreen?,
        onboardingUserTypeChosen: Boolean
    ) {
        // View counts are sent on every call, before the first-run and onboarding steps.
        advertViewsCountSender.sendViewsCount()
        handleFirstLaunch()
        loadOnboarding(firstLaunchPresenter, bottomTabScreen, onboardingUserTypeChosen)
    }

    private fun handleFirstLaunch() {
        // The flag defaults to true, so an empty settings store counts as a first run; it is
        // cleared before the locale property is set, so the property is written only once.
        val isFirstRun = settingsEditor.getBoolean("app_first_run", true)
        if (!isFirstRun) return
        settingsEditor.putBoolean("app_first_run", false)
        userPropertyProvider.setValue(
            "user_locale",
            localeHelper.locale.language
        )
    }

    private fun loadOnboarding(
        presenter: FirstLaunchPresenter,
        bottomTabScreen: BottomTabScreen?,
        onboardingUserTypeChosen: Boolean
    ) {
        // When the user type was chosen in this session, no tooltip is offered at all.
        if (onboardingUserTypeChosen) return

        // forEach is inline, so each return below leaves loadOnboarding rather than just the
        // lambda; at most one tooltip is shown per call.
        onboardingTooltipList.forEach { onboardingTooltip ->
            when (onboardingTooltip) {
                OnboardingTooltipScreenType.CABINET_BOTTOM_NAVIGATION -> {
                    if (isNeedToShowCabinetTooltip(onboardingTooltip, bottomTabScreen)) {
                        presenter.showOnboardingTooltip(onboardingTooltip)
                        return
                    }
                }
                OnboardingTooltipScreenType.USER_TYPE_SELECTION -> {
                    if (shouldShowUserTypeSelection()) {
                        presenter.showOnboardingTooltip(onboardingTooltip)
                        return
                    }
                }
                else -> {
                    if (changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(onboardingTooltip)) {
                        presenter.showOnboardingTooltip(onboardingTooltip)
                        return
                    }
                }
            }
        }
    }

    private fun shouldShowUserTypeSelection(): Boolean {
        // The show state can veto first; otherwise the tooltip keeps showing until
        // USER_TYPE_SELECTION appears in the shown-screens set.
        if (!onboardingShowStateDataSource.shouldShow()) return false

        val hasSelection = onBoardingTooltipShowStateLocalDataSource.getShowedScreens()
            .contains(OnboardingTooltipScreenType.USER_TYPE_SELECTION)
        return !hasSelection
    }

    private fun isNeedToShowCabinetTooltip(
        onboardingTooltipScreenType: OnboardingTooltipScreenType,
        bottomTabScreen: BottomTabScreen?
    ): Boolean {
        // On the Profile tab the cabinet tooltip is skipped.
        if(bottomTabScreen is Profile) return false
        if (onboardingTooltipScreenType != OnboardingTooltipScreenType.CABINET_BOTTOM_NAVIGATION) return false

        // A failed or null counters result gives false. Example: a counter (count 3, LIVE) makes
        // any true, so tooltip availability decides; counters (count 0, LIVE) and (count 2,
        // another status) give false without the availability check.
        return countersRepository.getAllCounters()
            .takeIf { it.isSuccess }
            ?.result
            ?.any { it.count > 0 && it.status == Counter.Status.LIVE }
            ?.let { it && changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(OnboardingTooltipScreenType.CABINET_BOTTOM_NAVIGATION) }
            ?: false
    }
}
