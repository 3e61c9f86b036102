/*
 * Holds the last screen name in memory for the life of this instance, and clear puts it back to
 * its starting value.
 */
package uz.avtoelon.postv3.data.parameters.screen

class LastScreenCacheDataSource {

    private var lastScreen: String = EMPTY_STRING

    fun saveLastScreenName(screen: String) {
        this.lastScreen = screen
    }

    fun getLastScreenName(): String {
        return lastScreen
    }

    fun clear() {
        this.lastScreen = EMPTY_STRING
    }
}

private const val EMPTY_STRING: String = ""
