/*
 * Tests the dynamic launcher shortcuts that `AppShortcutsRepository` builds and
 * `AddDynamicAppShortcutsUseCase` publishes. The news repository is a reflection proxy, so the
 * news shortcut depends only on its `isNewsFeatureEnabled` answer and on the LocaleHelper
 * language. Each repository re-initialises LocaleHelper with ru and uz, and it is destroyed after
 * each test and between builds.
 */
package uz.avtoelon.shortcuts

import android.app.Application
import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ApplicationProvider
import java.util.Locale
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.news.domain.NewsRepository
import uz.avtoelon.news.domain.model.NewsFeatureStateData
import uz.avtoelon.shortcuts.domain.AppShortcutsRepository
import uz.avtoelon.shortcuts.domain.usecase.AddDynamicAppShortcutsUseCase

/** Dynamic launcher shortcuts, with the news one only while news is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppShortcutsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val resources = LocaleResourceManager(context, SingleLocaleRepository(Locale("ru")))

    /**
     * The proxy returns `state` for `isNewsFeatureEnabled` and null for every other method.
     */
    private fun news(state: Response<NewsFeatureStateData, Exception>): NewsRepository =
        java.lang.reflect.Proxy.newProxyInstance(
            NewsRepository::class.java.classLoader, arrayOf(NewsRepository::class.java)
        ) { _, method, _ -> if (method.name == "isNewsFeatureEnabled") state else null } as NewsRepository

    private fun repository(state: Response<NewsFeatureStateData, Exception>, language: String): AppShortcutsRepository {
        // Offers ru and uz and then picks `language`, which sets the host prefix of the news link.
        LocaleHelper.init(context, "ru", "uz")
        LocaleHelper.getInstance().setLocale(Locale(language))
        return AppShortcutsRepository(news(state), resources, LocaleHelper.getInstance())
    }

    @After
    fun tearDown() = LocaleHelper.destroy()

    @Test
    fun shortcutsArePublishedAsViewLinks() {
        AddDynamicAppShortcutsUseCase(
            repository(Response.Success(NewsFeatureStateData(isEnabled = true)), "ru"), resources, context
        ).execute()

        // Sorted by rank so the list comes out in launcher order, news shortcut in the middle.
        val published = ShortcutManagerCompat.getDynamicShortcuts(context).sortedBy { it.rank }
        assertEquals(
            listOf(
                "avtoelonuzapp://filter/2?source=shortcut",
                "avtoelonuzapp://yangiliklar/articles?source=shortcut",
                "avtoelonuzapp://a/new?source=shortcut"
            ),
            published.map { it.intent.data.toString() }
        )
    }

    @Test
    fun newsShortcutFollowsFeatureAndLanguage() {
        val uz = repository(Response.Success(NewsFeatureStateData(isEnabled = true)), "uz").getShortcuts()
        // With uz the news link gains a "uz/" segment after the scheme.
        assertEquals("avtoelonuzapp://uz/yangiliklar/articles?source=shortcut", uz[1].intent.data.toString())
        // Destroyed before `repository` initialises LocaleHelper again.
        LocaleHelper.destroy()

        val failed = repository(Response.Error(Exception()), "ru").getShortcuts()
        // When the feature check fails, the news shortcut is left out and only the search and post
        // shortcuts stay, in that order.
        assertEquals(listOf("search-filter-shortcut", "post-advert-shortcut"), failed.map { it.id })
    }
}
