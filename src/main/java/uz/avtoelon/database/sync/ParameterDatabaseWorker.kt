/*
 * Background WorkManager job that runs the parameter database use case on the IO dispatcher,
 * passing it this work request's id and the time the worker object was built, with crash log
 * entries before and after.
 */
package uz.avtoelon.database.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.albevo.crashlytics.Crashlytics
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.avtoelon.database.sync.domain.ParameterDatabaseUseCase
import kotlin.coroutines.CoroutineContext

class ParameterDatabaseWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params), KoinComponent {

    private val ioContext: CoroutineContext = Dispatchers.IO
    /**
     * Captured once at construction, so it marks when WorkManager created the worker rather than
     * when doWork begins on the IO thread.
     */
    private val workerInitTime = System.currentTimeMillis()

    private val parameterDatabaseUseCase by inject<ParameterDatabaseUseCase>()
    private val crashlytics by inject<Crashlytics>()

    override suspend fun doWork() =
        withContext(ioContext) {
            // Logs the class name of the coroutine scope
            crashlytics.log("${this::class.java.simpleName} doWork")
            parameterDatabaseUseCase.execute(id.toString(), workerInitTime)
            crashlytics.log("${this::class.java.simpleName} complete")
            // Reached only if execute returns normally; a thrown exception skips the completion
            // log and this result.
            Result.success()
        }
}
