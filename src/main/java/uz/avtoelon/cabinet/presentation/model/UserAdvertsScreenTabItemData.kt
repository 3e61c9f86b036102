/*
 * Pairs a cabinet adverts tab with the text shown on its tab header.
 */
package uz.avtoelon.cabinet.presentation.model

import uz.avtoelon.cabinet.domain.model.UserAdvertsTab

data class UserAdvertsScreenTabItemData(
    val tab: UserAdvertsTab,
    val label: String
)
