/*
 * Combines the local cache and the remote source so that concurrent requests for one advert id
 * need not all reach the network at once. The first caller marks the id as in progress and
 * proceeds. Later callers poll until the mark clears or the timeout passes, then read the cache.
 * Whoever finishes clears the mark, whether the value came from the cache or the remote source. A
 * remote response with a result is also saved locally.
 */
package uz.avtoelon.advert.details.data

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.NbViewsResponse
import kz.albevo.sdk.util.Logger

import uz.avtoelon.advert.details.domain.NbViewsRepository

class DefaultNbViewsRepository(
    private val nbViewsLocalDataSource: NbViewsLocalDataSource,
    private val nbViewsRemoteDataSource: NbViewsRemoteDataSource,
    private val waitStepTimeoutMillis: Long = WAIT_STEP_TIMEOUT
) : NbViewsRepository {

    /**
     * Ids with a fetch in flight, read and changed only under the instance lock.
     */
    private val inProgressRequests = mutableListOf<String>()

    override fun getNbViews(advertId: String): Response<NbViewsResponse> {
        try {
            // A caller that waited still falls through to the cache and, on a miss, calls the
            // remote source itself.
            if (mustWait(advertId)) {
                waitForProgressFinish(advertId)
            }
        } catch (e: InterruptedException) {
            Logger.w(NB_VIEWS_REPOSITORY_TAG, e.localizedMessage, e)
            return Response<NbViewsResponse>(e)
        }

        // A cache hit also clears the mark, since mustWait may have set it for this caller.
        return nbViewsLocalDataSource.getNbViews(advertId)?.let {
            progressFinished(advertId)
            Response(it)
        } ?: try {
            nbViewsRemoteDataSource.getNbViews(advertId).also {
                if (it.result != null) {
                    nbViewsLocalDataSource.saveNbViews(advertId, it.result)
                }
            }
        } finally {
            progressFinished(advertId)
        }
    }

    /** Marks the advert as in progress unless another request for it is already running. */
    @Synchronized
    private fun mustWait(advertId: String): Boolean {
        if (isInProgress(advertId)) return true
        setInProgress(advertId)
        return false
    }

    @Synchronized
    private fun setInProgress(advertId: String) {
        inProgressRequests.add(advertId)
    }

    @Synchronized
    private fun isInProgress(advertId: String): Boolean {
        return advertId in inProgressRequests
    }

    @Synchronized
    private fun progressFinished(advertId: String) {
        // Removes every copy of the id, so one finishing caller clears the mark for all.
        inProgressRequests.removeAll { it == advertId }
    }

    @Throws(InterruptedException::class)
    private fun waitForProgressFinish(advertId: String) {
        val startTime = System.currentTimeMillis()

        while (isInProgress(advertId)) {
            Thread.sleep(waitStepTimeoutMillis)
            // The timeout is checked only after each sleep, so a wait can last up to TIMEOUT plus
            // one step, for example 30000 + 250 ms.
            if (System.currentTimeMillis() - startTime > TIMEOUT) {
                break
            }
        }
    }
}
