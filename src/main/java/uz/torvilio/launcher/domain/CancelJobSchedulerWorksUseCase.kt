package uz.torvilio.launcher.domain

/**
 * Use case cancels all JobScheduler (API 21+) Works
 */
interface CancelJobSchedulerWorksUseCase {

    /**
     * Calling this repeatedly should be harmless; the work may run only once.
     */
    fun ensureWorksAreCanceled()
}
