/*
 * Serves experiment values and starts their refresh. Each getter returns the repository's value
 * and asks the fetcher only when the repository gives null. All three fetch entry points go
 * through fetchExperiments. It starts a repository fetch on a private single-thread scope only
 * when the cache has expired and no earlier fetch is still active. The completion block then runs
 * on the main dispatcher, and only after a successful response.
 */
package kz.albevo.experiments.data

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kz.albevo.experiments.domain.Experiments
import kz.albevo.experiments.domain.ExperimentsRepository
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.model.Response
import java.util.concurrent.Executors

internal class DefaultExperiments(
    private val fetcher: Fetcher,
    private val experimentsRepository: ExperimentsRepository,
) : Experiments {

    /**
     * Holds the last launched fetch so that a second one is not started while it is still active.
     */
    private var fetchJob: Job? = null
    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope, and the single-thread
     * executor runs each fetch on the same background thread.
     */
    private val scope = CoroutineScope(
        SupervisorJob() +
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    )
    private val emptyBlock: () -> Unit = {}

    override fun init() {
        experimentsRepository.setup()
    }

    override fun fetch() {
        fetchExperiments(emptyBlock)
    }

    override fun fetch(activity: Activity) {
        fetchExperiments(emptyBlock)
    }

    override fun fetchAndActivateAnd(doAfterActivation: () -> Unit) {
        fetchExperiments(doAfterActivation)
    }

    override fun getString(key: String): String? {
        // A null from the repository, such as a missing key or a cache not ready within its wait,
        // sends the lookup to the fetcher.
        return experimentsRepository.getString(key) ?: fetcher.getString(key)
    }

    override fun getBoolean(key: String): Boolean {
        return experimentsRepository.getBoolean(key) ?: fetcher.getBoolean(key)
    }

    override fun getKeysByPrefix(keyPrefix: String): Set<String> {
        return experimentsRepository.getKeysByPrefix(keyPrefix) ?: fetcher.getKeysByPrefix(keyPrefix)
    }

    override fun getLong(key: String): Long {
        return experimentsRepository.getLong(key) ?: fetcher.getLong(key)
    }

    override fun getAll(): Map<String, String> {
        return experimentsRepository.getAll() ?: fetcher.getAll()
    }

    override fun <T> getObject(key: String, classType: Class<T>): T? {
        return experimentsRepository.getObject(key, classType) ?: fetcher.getObject(key, classType)
    }

    private fun fetchExperiments(doOnComplete: () -> Unit) {
        val isFetchAllowed = experimentsRepository.isCacheExpired() && fetchJob?.isActive != true
        if (!isFetchAllowed) return

        val currentFetchJob = scope.launch {
            val response = experimentsRepository.fetch()
            if (response is Response.Success) {
                // The callback is posted to the main dispatcher, so the caller's block runs on the
                // UI thread rather than on the fetch thread.
                scope.launch(Dispatchers.Main) {
                    doOnComplete()
                }
            }
        }
        fetchJob = currentFetchJob
    }
}
