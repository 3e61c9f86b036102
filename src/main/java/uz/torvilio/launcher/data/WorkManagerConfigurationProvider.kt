package uz.torvilio.launcher.data

import androidx.work.Configuration

/**
 * WorkManager takes job ids from 5000 up to Int.MAX_VALUE, leaving lower ids free for jobs
 * scheduled by other code.
 */
private const val MIN_ID = 5000
private const val MAX_ID = Integer.MAX_VALUE

/**
 * Provides WorkManager configuration with a custom JobScheduler job id range
 */
class WorkManagerConfigurationProvider {
    /**
     * Current configuration uses JobScheduler job ids starting from 5000
     */
    fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setJobSchedulerJobIdRange(MIN_ID, MAX_ID)
            .build()
    }
}
