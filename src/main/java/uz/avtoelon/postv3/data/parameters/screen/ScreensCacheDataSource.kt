package uz.avtoelon.postv3.data.parameters.screen

private const val EMPTY_STRING = ""

/**
 * This class save screen name in memory
 * works as cache
 */

internal class ScreensCacheDataSource {
    private var lastScreen: String = EMPTY_STRING

    /**
     * Returns EMPTY_STRING before the first save and after clear().
     */
    fun getLastScreenName(): String = lastScreen

    fun saveLastScreenName(screen: String) {
        lastScreen = screen
    }

    fun clear() {
        lastScreen = EMPTY_STRING
    }
}
