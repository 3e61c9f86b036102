/*
 * Checks that the first-run flag outlives the objects that wrote it: a new data source reports a
 * first run, and after setNotFirstRun a second data source reads false.
 */
package uz.avtoelon.firstlaunch.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirstLaunchLocalDataSourceTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun firstRunEndsOnceMarkedAndStaysEndedForANewReader() {
        val dataSource = DefaultFirstLaunchLocalDataSource(FirstLaunchSharedPreferencesProvider(context))
        assertTrue(dataSource.getIsFirstRun())

        dataSource.setNotFirstRun()

        // A new provider over the same application context must read the value written through the
        // first one.
        assertFalse(DefaultFirstLaunchLocalDataSource(FirstLaunchSharedPreferencesProvider(context)).getIsFirstRun())
    }
}
