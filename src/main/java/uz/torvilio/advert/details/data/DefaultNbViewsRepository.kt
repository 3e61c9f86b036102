/*
 * Serves an advert's view counts from the local store when it has them and otherwise from the
 * remote source, saving any remote result locally. A synchronized list of advert ids marks
 * requests in progress. A second caller for the same id polls until that mark clears or the
 * timeout passes, then reads the local store the first caller may have filled. The id is unmarked
 * after a local hit, or in a finally block after the remote call.
 */
package uz.torvilio.advert.details.data

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.NbViewsResponse
import kz.albevo.sdk.util.Logger
import uz.torvilio.advert.details.domain.NbViewsRepository

internal class DefaultNbViewsRepository(
    private val nbViewsLocalDataSource: NbViewsLocalDataSource,
    private val nbViewsRemoteDataSource: NbViewsRemoteDataSource,
    private val waitStepTimeoutMillis: Long = WAIT_STEP_TIMEOUT
) : NbViewsRepository {
    /**
     * mustWait adds an id only when it is absent, so each id appears here at most once.
     */
    private val inProgressRequests = mutableListOf<String>()

    override fun getNbViews(advertId: String): Response<NbViewsResponse> {
        try {
            // mustWait both checks and marks, so only the first caller for an id skips waiting.
            if (mustWait(advertId)) {
                waitForProgressFinish(advertId)
            }
        } catch (e: InterruptedException) {
            Logger.w(TAG, e.localizedMessage, e)
            return Response(e)
        }

        val nbViews = nbViewsLocalDataSource.getNbViews(advertId)
        return if (nbViews != null) {
            progressFinished(advertId)
            Response(nbViews)
        } else {
            try {
                val remoteResponse = nbViewsRemoteDataSource.getNbViews(advertId)
                remoteResponse.result?.let {
                    nbViewsLocalDataSource.saveNbViews(advertId, it)
                }
                remoteResponse
            } finally {
                progressFinished(advertId)
            }
        }
    }

    /**
     * return true if the @advertId is already in progress,
     * otherwise marks it as in progress and returns false
     */
    @Synchronized
    private fun mustWait(advertId: String): Boolean {
        // The check and the mark run under one lock, so two threads cannot both find the id free.
        return if (isInProgress(advertId)) {
            true
        } else {
            setInProgress(advertId)
            false
        }
    }

    @Synchronized
    private fun setInProgress(advertId: String) {
        inProgressRequests.add(advertId)
    }

    @Synchronized
    private fun isInProgress(advertId: String): Boolean {
        return inProgressRequests.any { it == advertId }
    }

    @Synchronized
    private fun progressFinished(advertId: String) {
        inProgressRequests.removeAll { it == advertId }
    }

    @Throws(InterruptedException::class)
    private fun waitForProgressFinish(advertId: String) {
        val startingTime = System.currentTimeMillis()
        // With the default 250 ms step and 30,000 ms timeout, the loop exits after about 121
        // sleeps if the mark never clears.
        while (isInProgress(advertId)) {
            Thread.sleep(waitStepTimeoutMillis)
            val waitingTime = System.currentTimeMillis() - startingTime
            if (waitingTime > TIMEOUT) {
                break
            }
        }
    }
}
