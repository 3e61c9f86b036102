/*
 * Creates the fragments and the screen descriptor for the user's adverts cabinet.
 * MyAdvertsFragment is built either with a bottom sheet variant or with arguments copied from
 * ScreenData. The unauthorized case gets a separate fragment with no arguments.
 */
package uz.torvilio.useradverts.presentation

import android.os.Bundle
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.deeplink.utility.putAllFrom
import uz.torvilio.push.notificationstatus.presentation.BottomSheetVariant
import uz.torvilio.ui.fragment.BaseFragment
import uz.torvilio.useradverts.MyAdvertsFragment
import uz.torvilio.useradverts.UserAdvertsUnauthorizedFragment

private const val SCREEN_NAME_KEY = "cabinet"

public const val ADVERT_STATUS_NAME: String = "advert_status_name"

internal class UserAdvertsRouter {

    /**
     * With no argument, the variant is BottomSheetVariant.Empty, so the fragment always receives
     * this key.
     */
    fun createFragment(variant: BottomSheetVariant = BottomSheetVariant.Empty): BaseFragment {
        return MyAdvertsFragment().apply {
            arguments = Bundle().apply {
                // The fragment must read back this same literal key.
                putSerializable("bottom_sheet_variant", variant)
            }
        }
    }

    fun createFragment(screenData: ScreenData): BaseFragment {
        val bundle = Bundle()
        // This overload never sets bottom_sheet_variant itself; the bundle holds only what
        // putAllFrom copies from screenData.
        bundle.putAllFrom(screenData)
        return MyAdvertsFragment().also {
            it.arguments = bundle
        }
    }

    fun createScreenData(): ScreenData {
        // Identifies this screen by the private name "cabinet" and marks it as an Activity screen
        // type.
        return ScreenData(type = ScreenType.Activity(), internalScreenName = SCREEN_NAME_KEY)
    }

    fun createUnauthorizedFragment(): BaseFragment {
        return UserAdvertsUnauthorizedFragment()
    }
}
