/*
 * Maps an advert counter's status to the name of the cabinet analytics screen for that list: on
 * site, archive, unpaid or rejected.
 */
package uz.torvilio.useradverts.analytics

import kz.albevo.sdk.api.models.Counter
import kz.albevo.sdk.util.Mapper

class CounterToAnalyticsScreenMap : Mapper<Counter, String> {

    override fun map(value: Counter): String {
        return when (value.status) {
            Counter.Status.LIVE -> LIVE_CABINET_SCREEN
            Counter.Status.ARCHIVE -> ARCHIVE_CABINET_SCREEN
            Counter.Status.LIMIT_PAY -> UNPAID_CABINET_SCREEN
            Counter.Status.REJECTED -> REJECTED_CABINET_SCREEN
            else -> EMPTY_VALUE
        }
    }

    private companion object {
        const val LIVE_CABINET_SCREEN = "cabinet_view_adverts_on_site"
        const val ARCHIVE_CABINET_SCREEN = "cabinet_view_adverts_in_archive"
        const val UNPAID_CABINET_SCREEN = "cabinet_view_adverts_in_unpaid"
        const val REJECTED_CABINET_SCREEN = "cabinet_view_adverts_in_rejected"

        /**
         * Returned for every other status; the facade treats a blank result as no screen to
         * report.
         */
        const val EMPTY_VALUE = ""
    }
}
