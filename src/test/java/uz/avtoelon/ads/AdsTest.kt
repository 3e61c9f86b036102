/*
 * Builds advert lists and banner views over the real ad modules in Koin. A MapFetcher supplies the
 * list switch and the ad positions, and StandInAds.fill decides whether ad loads succeed. The list
 * helpers make an adapter of 20 filler items with targeting set, list the rows that hold ads as
 * position and view type pairs, and create and bind one row. The last test instead starts the
 * whole app and binds one row to two parsed rent adverts in turn. tearDown clears the fill flag
 * and stops Koin, so each test starts with failing loads and a fresh Koin.
 */
package uz.avtoelon.ads

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.yandex.mobile.ads.common.StandInAds
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.fetcher.Fetcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.MapFetcher
import uz.avtoelon.R
import uz.avtoelon.ads.banner.BannerAdConfig
import uz.avtoelon.ads.banner.BannerAdsFactory
import uz.avtoelon.ads.banner.BannerTargetingParams
import uz.avtoelon.ads.banner.yandexads.YandexBannerAd
import uz.avtoelon.advert.details.YandexBannerAdView
import uz.avtoelon.composemvp.advertcard.presentation.nativead.domain.NativeAdLoaderUseCase
import uz.avtoelon.di.BANNER_ADVERT_DETAILS_BOTTOM_ADS
import uz.avtoelon.di.BANNER_GALLERY_ADS
import uz.avtoelon.di.adsModule
import uz.avtoelon.di.advertListModule
import uz.avtoelon.di.searchResultModule
import uz.avtoelon.di.yandexAdsModule
import uz.avtoelon.launcher.AvtoelonApplication
import uz.avtoelon.launcher.startApp
import uz.avtoelon.model.BannerAd
import uz.avtoelon.recorder
import uz.avtoelon.ui.adapter.advertlist.AdvertListAdapter
import uz.avtoelon.ui.adapter.advertlist.AdvertListType
import uz.avtoelon.ui.adapter.advertlist.HalfEmptyListItem
import uz.avtoelon.ui.adapter.advertlist.IListItem
import uz.avtoelon.ui.adapter.advertlist.ListItemFabric

/**
 * An advert list weaves in the app's targeted banners and, once one loads, native ads at
 * the remotely configured places; the details screen's bottom banner shows only for a loaded ad.
 * The ad SDK is the stand-in: every load fails unless the test fills it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val targeting = BannerTargetingParams(brandName = "Chevrolet", categoryName = "Cars")

    /**
     * Banners go at list positions 3 and 12, and native ads at 6 and then every 10 rows.
     * listAdsEnabled drives the remote switch. Returns the started Koin instance.
     */
    private fun startAds(listAdsEnabled: Boolean = true) = startKoin {
        androidContext(context)
        modules(adsModule, yandexAdsModule, advertListModule, searchResultModule, module {
            single<Fetcher> {
                MapFetcher(mapOf(
                    "avtoelon_ads_in_advert_list_enabled" to listAdsEnabled,
                    "avtoelon_yandex_banner_ad_first_position" to 3L,
                    "avtoelon_yandex_banner_ad_second_position" to 12L,
                    "avtoelon_yandex_native_ad_first_position" to 6L,
                    "avtoelon_yandex_native_ad_repeat_interval" to 10L,
                ))
            }
        })
    }.koin

    @After
    fun tearDown() {
        // Reset so that a later test's loads fail unless it sets fill again.
        StandInAds.fill = false
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Most dependencies are null; the recorder takes the place of the list's screen and records
     * calls such as onNativeAdBind into binds.
     */
    private fun listWithAds(binds: MutableList<String>, fetcher: Fetcher) =
        AdvertListAdapter(null, null, null, null, fetcher, null, recorder(binds), AdvertListType.MainAdvertListType, null, "search").apply {
            setBannerTargetingParams(targeting)
            // Twenty filler rows leave room for every ad place up to 16.
            addItems(List<IListItem<*>>(20) { HalfEmptyListItem() })
            setIsAdsShown(true)
        }

    /**
     * Gives the position and view type of every row whose view type is not 10.
     */
    private fun AdvertListAdapter.adPlaces() = (0 until itemCount).filter { getItemViewType(it) != 10 }.map { it to getItemViewType(it) }

    /**
     * Creates a holder under a throwaway FrameLayout parent, binds it, and idles so that ad
     * loading callbacks land before the view is read.
     */
    private fun AdvertListAdapter.shown(position: Int): View =
        onCreateViewHolder(FrameLayout(context), getItemViewType(position)).also { onBindViewHolder(it, position); idle() }.itemView

    @Test
    fun searchListShowsTargetedBannersAndNativeAdsOnlyOnceLoaded() {
        val koin = startAds()
        val binds = mutableListOf<String>()
        val list = listWithAds(binds, koin.get())
        val nativeAds = koin.get<NativeAdLoaderUseCase>()

        // Fill is still off, so this native load fails.
        nativeAds.load(list.nativeCallback)
        idle()
        // No ad came: the banners hold their places but stay hidden, and no native ad goes in.
        assertEquals(listOf(3 to 2, 12 to 5), list.adPlaces())
        // The brand and category go into the banner as adf_puid2 and adf_puid3, at 300 by 300.
        assertEquals(
            YandexBannerAd("YANDEX_BANNER_BLOCK_ID_4", 300, 300, mapOf("adf_puid2" to "Chevrolet", "adf_puid3" to "Cars")),
            (list.getItem(3).content as BannerAd).yandexBannerAd
        )
        // The banner's first child stays hidden while no ad has loaded.
        assertEquals(View.GONE, (list.shown(3) as ViewGroup).getChildAt(0).visibility)

        StandInAds.fill = true
        nativeAds.load(list.nativeCallback)
        idle()
        // The native ad at 6 pushes the second banner from 12 to 13, and the next native ad comes
        // 10 rows after the first, at 16.
        assertEquals(listOf(3 to 2, 6 to 1, 13 to 5, 16 to 1), list.adPlaces())
        assertEquals(View.VISIBLE, (list.shown(13) as ViewGroup).getChildAt(0).visibility)
        val native = list.shown(6)
        assertEquals(View.VISIBLE, native.findViewById<View>(R.id.layout_item_advert_native_content_ad_container).visibility)
        // The loaded native ad is expected as the content kind, so only that container shows.
        assertEquals(View.GONE, native.findViewById<View>(R.id.layout_item_advert_native_app_install_ad_container).visibility)
        // A shown native ad asks the list's screen for the next one.
        assertEquals(listOf("onNativeAdBind"), binds)
    }

    @Test
    fun detailsBottomBannerCarriesTheTargetingAndShowsOnlyForALoadedAd() {
        val koin = startAds()
        val factory = koin.get<BannerAdsFactory<YandexBannerAd>>()
        // Targeting is set on the factory before the banner is built, so the returned ad carries
        // it.
        factory.setTargetingParams(targeting)
        val bottom = factory.getBannerAd(koin.get<BannerAdConfig>(named(BANNER_ADVERT_DETAILS_BOTTOM_ADS)))
        assertEquals(YandexBannerAd("YANDEX_BANNER_BLOCK_ID_6", 300, 300, mapOf("adf_puid2" to "Chevrolet", "adf_puid3" to "Cars")), bottom)
        // The gallery's banner sends the medium banner set, its empty brand and category filled in.
        val gallery = factory.getBannerAd(koin.get<BannerAdConfig>(named(BANNER_GALLERY_ADS))).parameters
        assertEquals(listOf("ciuhx", "Chevrolet", "Cars"), listOf(gallery["adf_p1"], gallery["adf_puid2"], gallery["adf_puid3"]))

        // Builds a new view on each call, so the second call sees fill as set; it returns the
        // visibility of each child.
        fun bannerAndDivider() = YandexBannerAdView(context).apply { initView(bottom); idle() }.let { view ->
            (0 until view.childCount).map { view.getChildAt(it).visibility }
        }
        assertEquals(listOf(View.GONE, View.GONE), bannerAndDivider())
        StandInAds.fill = true
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), bannerAndDivider())
    }

    @Test
    fun listAdsSwitchedOffRemotelyAddNoAdsAndLoadNone() {
        val koin = startAds(listAdsEnabled = false)
        StandInAds.fill = true
        val list = listWithAds(mutableListOf(), koin.get())
        koin.get<NativeAdLoaderUseCase>().load(list.nativeCallback)
        idle()
        // With the remote switch off, no ad places appear and no native ad is loaded, even though
        // loads would succeed.
        assertEquals(emptyList<Pair<Int, Int>>(), list.adPlaces())
        assertTrue(list.nativeCallback.isEmpty)
    }

    /**
     * Uses the app's own application class in place of the class-level one, for this test only.
     */
    @Test
    @Config(application = AvtoelonApplication::class)
    fun aRecycledRowOfARentAdvertWithoutAPaymentShowsNoRentPrice() {
        val app = startApp()
        val koin = GlobalContext.get()
        // Two rent adverts in the legacy form (no advertisementData): the first's terms carry a payment, the second's a period only.
        val adverts = listOf("""{"payment":500000}""", """{"days":30}""").mapIndexed { i, terms ->
            JsonAPIParser.parseAdvertisement(ObjectMapper().readTree(
                """{"id":${i + 1},"storage_id":"live","data":{"title":"Nexia","sale-type":1,"rent-terms":[$terms]},
                    "system_data":{"add_date":"2026-12-01T10:00:00+05:00","show_till":"2099-01-01T10:00:00+05:00"}}"""))
        }
        // The list as the main screen builds it, its rows made from the search answer's adverts.
        val list = AdvertListAdapter(ImageLoadManager.with(app), koin.get(), koin.get(), koin.get(), koin.get(),
            koin.get<ImageLoadLogger> { parametersOf("AdsTest") }, null, AdvertListType.MainAdvertListType, null, "search")
        list.addItems(ListItemFabric(koin.get()).createFromSearchAdverts(adverts))
        // One holder is created and then bound twice, as a recycled row would be.
        val row = list.onCreateViewHolder(FrameLayout(app), list.getItemViewType(0))
        val rentPrice = row.itemView.findViewById<View>(R.id.layout_item_advert_list_rent_price)
        list.onBindViewHolder(row, 0)
        assertEquals(View.VISIBLE, rentPrice.visibility)
        // Scrolled on, the same row shows the second advert: no rent price of the first stays.
        list.onBindViewHolder(row, 1)
        // The second advert's terms have no payment, so the rent price must be hidden again rather
        // than left showing the first advert's.
        assertEquals(View.GONE, rentPrice.visibility)
    }
}
