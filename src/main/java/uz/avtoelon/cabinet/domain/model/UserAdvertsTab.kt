/*
 * Lists the two advert tabs, each pairing a position index with its string value.
 */
package uz.avtoelon.cabinet.domain.model

import java.io.Serializable

private const val ACTIVE_TAB_POSITION = 0
private const val INACTIVE_TAB_POSITION = 1

/**
 * Serializable, so a tab can go where java.io.Serializable is required; positions are 0 and 1.
 */
enum class UserAdvertsTab(val position: Int, val value: String) : Serializable {
    Active(position = ACTIVE_TAB_POSITION, value = "active"),
    Inactive(position = INACTIVE_TAB_POSITION, value = "inactive")
}
