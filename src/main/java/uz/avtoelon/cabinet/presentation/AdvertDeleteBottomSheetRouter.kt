/*
 * Creates the delete sheet with the analytics data stored in its arguments, so the fragment can
 * read it back through the same key.
 */
package uz.avtoelon.cabinet.presentation

import android.os.Bundle
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsData

/**
 * Both the router and the fragment use this key, so changing it affects both.
 */
const val ARCHIVE_ADVERT_ANALYTICS_KEY = "archive_advert_analytics"

class AdvertDeleteBottomSheetRouter {
    fun createFragment(archiveAnalyticsData: AdvertArchiveAnalyticsData): AdvertDeleteBottomSheetFragment {
        return AdvertDeleteBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARCHIVE_ADVERT_ANALYTICS_KEY, archiveAnalyticsData)
            }
        }
    }
}
