/*
 * Opens the profile tab as a FlowFragment built from a Profile screen. Because userAdvertsTab and
 * cabinetSource come after defaulted parameters, callers that skip the defaults must pass them by
 * name.
 */
package uz.avtoelon.navigation.navigation.navigator

import androidx.fragment.app.Fragment

import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.navigation.navigation.Profile
import uz.avtoelon.navigation.navigation.flow.FlowRouter
import uz.avtoelon.push.notificationstatus.presentation.BottomSheetVariant

class ProfileNavigator(
    private val bottomSheetVariant: BottomSheetVariant = BottomSheetVariant.Empty,
    private val advertId: Long? = null,
    private val userAdvertsTab: UserAdvertsTab,
    private val cabinetSource: CabinetSource,
) : ScreenNavigator() {

    override fun getNavigationFragment(): Fragment = FlowRouter().createFragment(
        Profile(bottomSheetVariant, advertId, userAdvertsTab, cabinetSource)
    )
}
