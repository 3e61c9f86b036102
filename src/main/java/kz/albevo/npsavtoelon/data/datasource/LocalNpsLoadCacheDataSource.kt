package kz.albevo.npsavtoelon.data.datasource

import kz.albevo.sdk.util.Settings

/**
 * Stores NPS request and answer times per event name.
 */
internal class LocalNpsLoadCacheDataSource(private val editor: Settings.Editor) {

    /**
     * Persists last nps question requested time for specific event and flag.
     *
     * @param timeMs last nps requested time in milliseconds
     * @param independentEvent event name
     * @param shouldShow flag stored as part of the key
     */
    fun setLastRequestedTime(
        timeMs: Long,
        independentEvent: String?,
        shouldShow: Boolean
    ) {
        // A null event and an empty event share a key. For example, event "open" with shouldShow
        // false writes "open_nps_last_requested_time_false". True and false are kept separately.
        editor.putLong(
            String.format(
                NPS_LAST_REQUESTED_TIME_FORMAT,
                independentEvent.orEmpty(),
                shouldShow
            ),
            timeMs
        )
    }

    /**
     * Retrieves last nps question requested time for specific event and flag.
     *
     * @param independentEvent event name
     * @param shouldShow flag stored as part of the key
     *
     * @return Last nps question requested time in milliseconds
     */
    fun getLastRequestedTime(
        independentEvent: String?,
        shouldShow: Boolean
    ): Long {
        // Returns DEFAULT_TIME (-1) when nothing has been stored for this event and flag pair.
        return editor.getLong(
            String.format(
                NPS_LAST_REQUESTED_TIME_FORMAT,
                independentEvent.orEmpty(),
                shouldShow
            ),
            DEFAULT_TIME
        )
    }

    /**
     * Persists time for specific event when nps question was last answered
     *
     * @param timeMs last nps questions answered time in milliseconds
     * @param independentEvent event name
     */
    fun setLastAnswerTime(
        timeMs: Long,
        independentEvent: String?
    ) {
        // The answered time is keyed by event only, so one answer covers both shouldShow values.
        editor.putLong(
            String.format(
                NPS_LAST_ANSWERED_TIME_FORMAT,
                independentEvent.orEmpty()
            ),
            timeMs
        )
    }

    /**
     * Retrieves time for specific event when nps question was last answered
     *
     * @param independentEvent event name
     * @return last nps question answered time in milliseconds
     */
    fun getLastAnswerTime(independentEvent: String?): Long {
        // Returns DEFAULT_TIME (-1) when no answer time has been stored for this event.
        return editor.getLong(
            String.format(
                NPS_LAST_ANSWERED_TIME_FORMAT,
                independentEvent.orEmpty()
            ),
            DEFAULT_TIME
        )
    }
}
