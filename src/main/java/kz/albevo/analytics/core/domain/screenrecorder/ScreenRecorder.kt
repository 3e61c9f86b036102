package kz.albevo.analytics.core.domain.screenrecorder

/**
 * The path of screens the user went through, newest first.
 */
interface ScreenRecorder<S> {
    fun add(screen: S)
    fun remove(screen: S): Boolean
    fun getCurrentScreen(): S
    fun getPreviousScreen(): S
    fun getCurrentScreenName(): String
    fun getPreviousScreenName(): String
    fun getScreenAt(position: Int): S
    fun clearRecords()
}
