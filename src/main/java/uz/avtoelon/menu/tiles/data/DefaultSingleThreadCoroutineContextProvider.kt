/*
 * Wraps a new single-thread executor as a coroutine dispatcher, so work sent to it runs one task
 * at a time on one thread, and each instance owns its own thread.
 */
package uz.avtoelon.menu.tiles.data

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class DefaultSingleThreadCoroutineContextProvider {

    val singleThreadCoroutineContext: CoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

}
