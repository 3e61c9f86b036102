/*
 * Checks that the web-view posting use case builds its URL from the category and source held in
 * the current-advert repository, and that it reports a missing category through the presenter. The
 * test runs one repository instance through the use case twice: first with nothing set, then after
 * setting a category and a source. The order of these calls decides which presenter callback
 * fires. Both callbacks append to one list, so a single assertion can check the order of the
 * outcomes.
 */
package uz.avtoelon.postwebview.domain.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.postv3.data.advert.save.CurrentAdvertCacheAnalyticsDataSource
import uz.avtoelon.postv3.data.advert.save.CurrentAdvertCacheDataSource
import uz.avtoelon.postv3.data.advert.save.DefaultCurrentAdvertLocalDataSource
import uz.avtoelon.postv3.data.advert.save.DefaultPostCurrentAdvertRepository
import uz.avtoelon.postv3.data.mapper.PostParameterValueMapper
import uz.avtoelon.postwebview.domain.presenter.ConstructPostWebViewUrlPresenter
import uz.avtoelon.util.AndroidUriWrapper

/** Posting in the web view: the page opens on the chosen category with the entry source. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConstructPostWebViewUrlUseCaseTest {

    /**
     * This is a real repository over cache and local data sources. The use case reads category and
     * source from this same instance, so the values set in the test are what the second execute
     * sees.
     */
    private val currentAdvert = DefaultPostCurrentAdvertRepository(
        CurrentAdvertCacheDataSource(),
        CurrentAdvertCacheAnalyticsDataSource(),
        DefaultCurrentAdvertLocalDataSource(
            ApplicationProvider.getApplicationContext(), PostParameterValueMapper(ObjectMapper())
        )
    )
    private val useCase = ConstructPostWebViewUrlUseCase(currentAdvert, AndroidUriWrapper())
    private val results = mutableListOf<String>()
    /**
     * Both callbacks write to results, which keeps the URL and the error in the order they
     * happened.
     */
    private val presenter = object : ConstructPostWebViewUrlPresenter {
        override fun onWebViewUrlConstructed(constructedUrl: String) { results += constructedUrl }
        override fun onGetPostCategoryIdError() { results += "no category" }
    }

    @Test
    fun urlCarriesCategoryAndSourceAndNoCategoryIsAnError() {
        // No category is set yet, so this run takes the error callback and records "no category".
        useCase.execute("https://webview.example/", presenter)
        // Category and source are set between the two runs, so only the second run sees them.
        currentAdvert.setCategoryId(11L)
        currentAdvert.setSource("tab")
        useCase.execute("https://webview.example/", presenter)

        // The second entry is the base URL with create-advert/ appended, and category 11 and
        // source tab as query parameters.
        assertEquals(
            listOf("no category", "https://webview.example/create-advert/?category_id=11&source=tab"), results
        )
    }
}
