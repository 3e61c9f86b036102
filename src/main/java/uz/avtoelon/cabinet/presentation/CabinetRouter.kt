/*
 * Builds cabinet screens for navigation: two factory methods return fragments carrying their
 * arguments in a Bundle, and a third packs the same tab and source values into ScreenData for
 * activity-type deep-link routing. All of them share keys with the screens that read them.
 */
package uz.avtoelon.cabinet.presentation

import android.os.Bundle
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.ui.fragment.BaseFragment

class CabinetRouter {
    /**
     * Source defaults to NoSource; this fragment receives no tab or advert id.
     */
    fun createUnauthorizedFragment(
        cabinetSource: CabinetSource = CabinetSource.NoSource
    ): BaseFragment = CabinetUnauthorizedFragment().apply {
        arguments = Bundle().apply {
            putSerializable(CABINET_SOURCE_KEY, cabinetSource)
        }
    }

    /**
     * With no arguments this opens the Active tab with NoSource and no advert id.
     */
    fun createFragment(
        userAdvertsTab: UserAdvertsTab = UserAdvertsTab.Active,
        cabinetSource: CabinetSource = CabinetSource.NoSource,
        advertId: Long? = null
    ): BaseFragment = CabinetFragment().apply {
        arguments = Bundle().apply {
            putSerializable(USER_ADVERTS_TAB_KEY, userAdvertsTab)
            putSerializable(CABINET_SOURCE_KEY, cabinetSource)
            // The advert id is put only when it is non-null, so the fragment can tell whether the
            // key is present at all.
            advertId?.let { putLong(POST_ADVERT_ID_KEY, it) }
        }
    }

    /**
     * The key defaults to "cabinet"; the map holds the enum values themselves rather than a
     * Bundle.
     */
    fun createScreenData(
        userAdvertsTab: UserAdvertsTab,
        cabinetSource: CabinetSource,
        key: String = SCREEN_NAME_KEY
    ) = ScreenData(
        type = ScreenType.Activity(),
        key = key,
        data = mapOf(
            USER_ADVERTS_TAB_KEY to userAdvertsTab,
            CABINET_SOURCE_KEY to cabinetSource,
        )
    )
}
