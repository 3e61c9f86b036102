/*
 * Background job that runs the favorites manager's advert synchronization on the IO dispatcher,
 * with dependencies resolved from Koin and the start and end logged to crash reporting.
 */
package uz.torvilio.database.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kz.albevo.crashlytics.Crashlytics
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.torvilio.database.TorvilioFavoriteManager

class FavoriteDatabaseWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    private val torvilioFavoriteManager: TorvilioFavoriteManager by inject()
    private val crashlytics: Crashlytics by inject()

    override val coroutineContext: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(): Result {
        crashlytics.log("${javaClass.simpleName} doWork")

        // There is no error handling here, so success is returned only when this call finishes
        // without throwing.
        torvilioFavoriteManager.synchronizeAdverts()

        crashlytics.log("${javaClass.simpleName} complete")

        return Result.success()
    }
}
