/*
 * Keeps per-screen parameter lists in a concurrent map until cleared, either fully, by listed
 * screens, or by keeping only a given set.
 */
package uz.avtoelon.postv3.data.parameters

import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.hardcoded.PostScreen
import java.util.concurrent.ConcurrentHashMap

class PostParameterCacheDataSource {

    private val parametersForScreen: ConcurrentHashMap<PostScreen, List<PostParameter>> = ConcurrentHashMap()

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
        // Removing through the entries view changes the map itself; screens not in the set are
        // dropped, and an empty set clears everything.
        parametersForScreen.entries.retainAll { (screen, _) -> screen in screens }
    }
}
