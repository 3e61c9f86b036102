/*
 * Profile tab screen carrying the bottom sheet variant, optional advert id, adverts tab and
 * cabinet source, each defaulting to an empty or neutral value.
 */
package uz.avtoelon.navigation.navigation

import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.navigation.navigation.navigator.ProfileNavigator
import uz.avtoelon.navigation.navigation.navigator.ScreenNavigator
import uz.avtoelon.push.notificationstatus.presentation.BottomSheetVariant

class Profile(
    val bottomSheetVariant: BottomSheetVariant = BottomSheetVariant.Empty,
    val advertId: Long? = null,
    val userAdvertsTab: UserAdvertsTab = UserAdvertsTab.Active,
    val cabinetSource: CabinetSource = CabinetSource.NoSource,
) : BottomTabScreen() {
    override val tag: String
        get() = PROFILE_TAG

    /**
     * All four values go to a new ProfileNavigator on every read; none of them affects equality,
     * which uses only PROFILE_TAG.
     */
    override val navigator: ScreenNavigator
        get() = ProfileNavigator(bottomSheetVariant, advertId, userAdvertsTab, cabinetSource)
}
