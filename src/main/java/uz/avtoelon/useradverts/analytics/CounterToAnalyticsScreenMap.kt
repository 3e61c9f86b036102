/*
 * Maps a Counter to the analytics screen name for the cabinet list it represents, choosing the
 * string only by the counter's status. It implements the SDK Mapper interface and holds no state.
 */
package uz.avtoelon.useradverts.analytics

import kz.albevo.sdk.api.models.Counter
import kz.albevo.sdk.util.Mapper

class CounterToAnalyticsScreenMap() : Mapper<Counter, String> {
    /**
     * Five statuses have their own screen name; any status not matched here falls into the else
     * branch and yields EMPTY_VALUE.
     */
    override fun map(value: Counter): String {
        return when (value.status) {
            Counter.Status.ARCHIVE -> ARCHIVE_CABINET_SCREEN
            Counter.Status.REJECTED -> REJECTED_CABINET_SCREEN
            Counter.Status.LIMIT_PAY -> UNPAID_CABINET_SCREEN
            Counter.Status.LIVE -> LIVE_CABINET_SCREEN
            Counter.Status.DRAFT -> DRAFT_CABINET_SCREEN
            else -> EMPTY_VALUE
        }
    }
}

private const val ARCHIVE_CABINET_SCREEN = "cabinet_view_adverts_in_archive"
private const val REJECTED_CABINET_SCREEN = "cabinet_view_adverts_in_rejected"
private const val UNPAID_CABINET_SCREEN = "cabinet_view_adverts_in_unpaid"
private const val LIVE_CABINET_SCREEN = "cabinet_view_adverts_on_site"
private const val DRAFT_CABINET_SCREEN = "cabinet_view_adverts_in_drafts"
private const val EMPTY_VALUE = ""
