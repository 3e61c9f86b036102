/*
 * Application class that supplies WorkManager's configuration, creating a new
 * WorkManagerConfigurationProvider and configuration every time the property is read.
 */
package uz.avtoelon.launcher

import android.app.Application
import androidx.work.Configuration
import uz.avtoelon.launcher.data.WorkManagerConfigurationProvider

class AvtoelonApplication : Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = WorkManagerConfigurationProvider().getWorkManagerConfiguration()
}
