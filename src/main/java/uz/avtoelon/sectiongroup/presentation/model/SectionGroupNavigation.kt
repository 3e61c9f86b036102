/*
 * Places the section-group screen can go to: an advert list for a Category, a deep link string, a
 * dropdown menu, or the previous screen.
 */
package uz.avtoelon.sectiongroup.presentation.model

import uz.avtoelon.menu.tiles.domain.model.Category

sealed class SectionGroupNavigation {
    data class AdvertList(val category: Category) : SectionGroupNavigation()
    data class DeepLink(val deepLink: String) : SectionGroupNavigation()
    object DropdownMenu : SectionGroupNavigation()
    object PreviousScreen : SectionGroupNavigation()
}
