/*
 * Builds a WorkManager configuration that restricts the JobScheduler job IDs it assigns to the
 * range from 5000 to Int.MAX_VALUE.
 */
package uz.avtoelon.launcher.data

import androidx.work.Configuration

private const val MIN_ID = 5000

private const val MAX_ID = Int.MAX_VALUE

class WorkManagerConfigurationProvider {
    fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setJobSchedulerJobIdRange(MIN_ID, MAX_ID)
            .build()
    }
}
