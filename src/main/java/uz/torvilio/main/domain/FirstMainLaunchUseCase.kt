package uz.torvilio.main.domain

import uz.torvilio.navigation.navigation.BottomTabScreen

internal interface FirstMainLaunchUseCase {
    /**
     * A null bottomTabScreen is treated like any tab but Profile.
     */
    fun execute(
        firstLaunchPresenter: FirstLaunchPresenter,
        bottomTabScreen: BottomTabScreen?,
        onboardingUserTypeChosen: Boolean
    )
}
