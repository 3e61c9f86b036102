/*
 * Builds the cabinet screen's tab list from the active and inactive state data, and takes each
 * tab's label from the matching state.
 */
package uz.avtoelon.cabinet.presentation.mapper

import uz.avtoelon.cabinet.domain.model.UserAdvertsStatesData
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.presentation.model.UserAdvertsScreenTabItemData

class UserAdvertsStatesViewDataMapper {

    fun map(statesData: UserAdvertsStatesData): List<UserAdvertsScreenTabItemData> {
        return when {
            // When both states are present, the list holds two tabs: Active first, then Inactive.
            statesData.active != null && statesData.inactive != null -> {
                listOf(
                    UserAdvertsScreenTabItemData(
                        tab = UserAdvertsTab.Active,
                        label = statesData.active.label
                    ),
                    UserAdvertsScreenTabItemData(
                        tab = UserAdvertsTab.Inactive,
                        label = statesData.inactive.label
                    )
                )
            }
            // With only active present, the list holds a single Active tab. When active is null,
            // the else branch returns no tabs even if inactive exists.
            statesData.active != null && statesData.inactive == null -> {
                listOf(
                    UserAdvertsScreenTabItemData(
                        tab = UserAdvertsTab.Active,
                        label = statesData.active.label
                    )
                )
            }
            else -> emptyList()
        }
    }
}
