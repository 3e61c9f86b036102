/*
 * A navigator for the profile flow. It passes an optional bottom sheet variant, advert status name
 * and advert id into Profile, and builds the fragment with a new FlowRouter on each read. With no
 * arguments it uses BottomSheetVariant.Empty and nulls; @JvmOverloads gives Java callers the
 * shorter constructors.
 */
package uz.torvilio.navigation.navigation.navigator

import androidx.fragment.app.Fragment
import uz.torvilio.navigation.navigation.Profile
import uz.torvilio.navigation.navigation.flow.FlowRouter
import uz.torvilio.push.notificationstatus.presentation.BottomSheetVariant

internal class ProfileNavigator @JvmOverloads constructor(
    private val bottomSheetVariant: BottomSheetVariant = BottomSheetVariant.Empty,
    private val advertStatusName: String? = null,
    private val advertId: Long? = null
) : ScreenNavigator() {

    override val navigationFragment: Fragment
        get() {
            return FlowRouter().createFragment(
                Profile(
                    bottomSheetVariant,
                    advertStatusName,
                    advertId
                )
            )
        }
}
