/*
 * Callback contract notified with the adverts tab the user switches to.
 */
package uz.avtoelon.cabinet.presentation.tabs

import uz.avtoelon.cabinet.domain.model.UserAdvertsTab

interface UserAdvertsTabSelectedListener {
    fun onTabSelected(userAdvertsTab: UserAdvertsTab)
}
