/*
 * Stores NPS timestamps in settings, keyed per event: the last answer time, and the last request
 * time kept separately for each shouldShow value. A null event means no prefix, and a missing
 * value reads as -1.
 */
package kz.albevo.nps.data.datasource

import kz.albevo.sdk.util.Settings

private const val NPS_ANSWER_TIME = "_nps_answered_time"
private const val NPS_LAST_REQUESTED_TIME = "_nps_last_requested_time_"

class ShowNpsLogicLocalDataSource(
    private val editor: Settings.Editor
) {

    fun setLastAnswerTime(timeMs: Long, npsEvent: String?) {
        val key = String.format("%s$NPS_ANSWER_TIME", npsEvent ?: "")
        editor.putLong(key, timeMs)
    }

    fun getLastAnswerTime(npsEvent: String?): Long {
        val key = String.format("%s$NPS_ANSWER_TIME", npsEvent ?: "")
        return editor.getLong(key, (-1).toLong())
    }

    fun setLastRequestedTime(timeMs: Long, npsEvent: String?, shouldShow: Boolean) {
        // For example, event "cart" with shouldShow true gives the key
        // "cart_nps_last_requested_time_true"; %b writes true or false.
        val key = String.format("%s$NPS_LAST_REQUESTED_TIME%b",  npsEvent ?: "", shouldShow)
        editor.putLong(key, timeMs)
    }

    fun getLastRequestedTime(npsEvent: String?, shouldShow: Boolean): Long {
        val key = String.format("%s$NPS_LAST_REQUESTED_TIME%b", npsEvent ?: "", shouldShow)
        return editor.getLong(key, (-1).toLong())
    }

}
