/*
 * Profile tab screen carrying a bottom sheet variant, defaulting to Empty, plus an optional advert
 * status name and advert id. All three go to a ProfileNavigator built on each read, and none of
 * them affects the tag-only equality.
 */
package uz.torvilio.navigation.navigation

import uz.torvilio.navigation.navigation.navigator.ProfileNavigator
import uz.torvilio.navigation.navigation.navigator.ScreenNavigator
import uz.torvilio.push.notificationstatus.presentation.BottomSheetVariant

class Profile(
    val bottomSheetVariant: BottomSheetVariant = BottomSheetVariant.Empty,
    val advertStatusName: String? = null,
    val advertId: Long? = null
) : BottomTabScreen() {

    override val tag: String
        get() = PROFILE_TAG

    override val navigator: ScreenNavigator?
        get() = ProfileNavigator(bottomSheetVariant, advertStatusName, advertId)
}
