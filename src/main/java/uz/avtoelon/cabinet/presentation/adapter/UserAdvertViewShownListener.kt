package uz.avtoelon.cabinet.presentation.adapter

import uz.avtoelon.cabinet.domain.model.UserAdvertAnalyticsData

/**
 * Single-method callback the adapter fires when a card is attached, with its position and
 * analytics data.
 */
fun interface UserAdvertViewShownListener {

    fun onUserAdvertViewShown(position: Int, analytics: UserAdvertAnalyticsData)
}
