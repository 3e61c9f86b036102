/*
 * Declares one operation that makes sure scheduled JobScheduler work is cancelled.
 */
package uz.avtoelon.launcher.domain

interface CancelJobSchedulerWorksUseCase {
    fun ensureWorksAreCanceled()
}
