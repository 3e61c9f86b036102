package kz.albevo.experiments

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kz.albevo.experiments.di.ExperimentsModule
import kz.albevo.experiments.domain.Experiments
import kz.albevo.experiments.domain.model.ExperimentsConfig
import kz.albevo.fetcher.di.FetcherModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.abtest.AbTestValuesProvider
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.di.AbTestValuesProviderDefinition

/**
 * Experiments come from the experiments host (`getRemoteConfigs.json`), win over the
 * remote-config defaults, are kept on disk for the next start; the A/B values sent to web views
 * are the `feature_` defaults with plain values.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExperimentsTest {

    private val host = LocalApiHost()

    @After
    fun tearDown() = host.close()

    /** A fresh process: the library modules as the app joins them, on the local host. */
    private fun koin(): Koin = koinApplication {
        androidContext(ApplicationProvider.getApplicationContext())
        modules(
            module { single { ObjectMapper() } },
            FetcherModule().create({ get() }, {
                mapOf("feature_a" to "true", "feature_b" to "x y", "feature_c" to "", "feature_d" to "v2", "other" to "1")
            }),
            ExperimentsModule().create({ host.retrofit }, { it.get() }, { it.get() }, { ExperimentsConfig("p1") }),
            module { single(definition = AbTestValuesProviderDefinition) },
        )
    }.koin

    /** Starts a fetch as MainViewModel.onStart does; true when its callback ran on the main thread. */
    private fun fetch(experiments: Experiments): Boolean {
        var activated = false
        experiments.fetchAndActivateAnd { activated = true }
        val job = experiments.javaClass.getDeclaredField("fetchJob").apply { isAccessible = true }.get(experiments) as Job
        runBlocking { job.join() }
        shadowOf(Looper.getMainLooper()).idle()
        return activated
    }

    @Test
    fun fetchedExperimentsWinOverDefaultsAndSurviveARestart() {
        host.body = """{"data":{"feature_a":"false","new_flow":"on"}}"""
        val experiments = koin().get<Experiments>()
        experiments.init()

        assertEquals(true, fetch(experiments))
        assertEquals(listOf("GET /getRemoteConfigs.json?projectId=p1"), host.requests)
        assertEquals(false, experiments.getBoolean("feature_a"))
        assertEquals("on", experiments.getString("new_flow"))
        assertEquals("v2", experiments.getString("feature_d"))

        // Next start: the saved experiments answer before any fetch; a failed fetch keeps them.
        host.status = 500
        host.body = """{"message":"down"}"""
        val restarted = koin().get<Experiments>()
        restarted.init()
        assertEquals("on", restarted.getString("new_flow"))
        assertEquals(false, fetch(restarted))
        assertEquals(2, host.requests.size)
        assertEquals(false, restarted.getBoolean("feature_a"))
    }

    @Test
    fun abTestValuesKeepOnlyFeatureKeysWithPlainValues() {
        val json = koin().get<AbTestValuesProvider>().getAbTestValuesJson()

        assertEquals("""{"feature_a":true,"feature_d":"v2"}""", json)
    }
}
