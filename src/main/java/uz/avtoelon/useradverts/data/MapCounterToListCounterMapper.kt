/*
 * Turns a status-name-to-count map into Counters in Status declaration order. Statuses missing
 * from the map are skipped, and so are zero counts, except LIVE, which is kept even at 0.
 */
package uz.avtoelon.useradverts.data

import kz.albevo.sdk.api.models.Counter

class MapCounterToListCounterMapper {
	fun mapToListCounter(counters: Map<String, Long>): List<Counter> {
		return Counter.Status.values().mapNotNull { status ->
			val count = counters[status.nameLowerCased()]

			if (count != null && hasCountOrLiveStatus(count, status)) {
				Counter(status, count)
			} else {
				null
			}
		}
	}

	private fun hasCountOrLiveStatus(count: Long?, status: Counter.Status) =
		count == null || count != 0L || status == Counter.Status.LIVE
}
