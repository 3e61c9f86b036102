/*
 * Keeps the latest parameter list per screen in a ConcurrentHashMap. A save replaces any earlier
 * list, and a read returns null for a screen never saved or since cleared.
 */
package uz.torvilio.postv3.data.parameters

import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.hardcoded.PostScreen
import java.util.concurrent.ConcurrentHashMap

internal class PostParameterCacheDataSource {

    private val parametersForScreen = ConcurrentHashMap<PostScreen, List<PostParameter>>()

    fun saveParameters(screen: PostScreen, parameters: List<PostParameter>) {
        parametersForScreen[screen] = parameters
    }

    fun getParameters(screen: PostScreen): List<PostParameter>? {
        return parametersForScreen[screen]
    }

    fun clearParameters() {
        parametersForScreen.clear()
    }

    fun clearParameters(screens: List<PostScreen>) {
        screens.forEach { screen ->
            parametersForScreen.remove(screen)
        }
    }

    fun clearAllExcept(screens: Set<PostScreen>) {
        // Removes every entry whose screen is not in the set, so an empty set empties the map.
        parametersForScreen.entries.retainAll { (key, _) -> key in screens }
    }
}
