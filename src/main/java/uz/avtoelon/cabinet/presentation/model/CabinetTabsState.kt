/*
 * The tab bar is either still loading, or loaded with its tab list and the currently selected tab.
 */
package uz.avtoelon.cabinet.presentation.model

import uz.avtoelon.cabinet.domain.model.UserAdvertsTab

sealed class CabinetTabsState {

    object Loading : CabinetTabsState()

    data class Success(
        val tabs: List<UserAdvertsScreenTabItemData>,
        val currentTab: UserAdvertsTab
    ) : CabinetTabsState()
}
