/*
 * Contract for main-screen start-up work that reports any chosen tooltip through the presenter.
 */
package uz.avtoelon.main.domain

import uz.avtoelon.navigation.navigation.BottomTabScreen

internal interface FirstMainLaunchUseCase {
    fun execute(
        firstLaunchPresenter: FirstLaunchPresenter,
        bottomTabScreen: BottomTabScreen?,
        onboardingUserTypeChosen: Boolean
    )
}
