/*
 * Builds the NPS survey module in emoji mode by passing lambdas to NpsEmojiModule().create, which
 * resolve their dependencies with get(). One lambda builds the network manager that carries the
 * NPS requests, and another assembles an NpsConfig from fixed endpoint paths and remote Fetcher
 * flags. The expiry times, the in-app review thresholds and the on/off switch come from the
 * Fetcher each time that config lambda runs; tracking and English support are hardcoded on.
 */
package uz.torvilio.di

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.interceptor.AppVersionCodeInterceptor
import kz.albevo.nps.di.NpsEmojiModule
import kz.albevo.nps.domain.UserFetcher
import kz.albevo.nps.domain.model.InAppReviewData
import kz.albevo.nps.domain.model.NpsConfig
import kz.albevo.nps.domain.model.NpsKind
import kz.albevo.nps.domain.model.NpsTimeConfig
import kz.albevo.nps.domain.model.NpsUrlConfig
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.sdk.interceptor.AuthorizedUserInterceptor
import kz.albevo.sdk.util.Settings
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient
import uz.torvilio.util.XAuthTokenHeaderInterceptor

/**
 * The destination manager gets five interceptors, added in sequence: API credentials, authorized
 * user, CDN, the X-Auth token read from CredentialStorage, and a fixed version code of 99. The
 * config lambda fixes kind to NpsKind.Emojis and supplies tracking and English support as
 * constants.
 */
val avtoelonNpsModule = NpsEmojiModule().create(
    destinationNetworkManager = {
        NetworkManagerBuilder(
            // The questions path doubles as the property key for the base URL
            baseUrl = getProperty(API_AVTOELON_GET_NPS_QUESTIONS_PATH, "https://api.autoads.example"),
            retrofitClient = get() as OkHttpClient
        ).addInterceptor(
            ApiCredentialsInterceptor(get() as NetworkCredentials)
        ).addInterceptor(
            AuthorizedUserInterceptor()
        ).addInterceptor(
            get() as CdnInterceptor
        ).addInterceptor(
            XAuthTokenHeaderInterceptor(get() as CredentialStorage)
        ).addInterceptor(
            AppVersionCodeInterceptor(versionCode = 99)
        ).build()
    },
    npsConfig = {
        val urls =
            NpsUrlConfig(
                getNps = API_AVTOELON_GET_NPS_QUESTIONS_PATH,
                sendNps = API_AVTOELON_POST_NPS_ANSWER_PATH,
            )

        val fetcher = get() as Fetcher
        val time = NpsTimeConfig(
            answeredNpsExpireDay = fetcher.getLong("nps_answered_expire_day"),
            unansweredNpsExpireHour = fetcher.getLong("nps_unanswered_expire_hour"),
            unshownNpsExpireMinutes = fetcher.getLong("nps_unshown_expire_minutes"),
        )
        val inAppReview = InAppReviewData(
            enabled = fetcher.getBoolean("nps_in_app_review_enabled"),
            minRateToReview = fetcher.getLong("nps_min_rate_for_send_in_app_review"),
        )
        NpsConfig(
            time = time,
            urls = urls,
            kind = NpsKind.Emojis,
            trackingEnabled = true,
            npsEnabled = fetcher.getBoolean("nps_enabled"),
            supportEnglish = true,
            inAppReviewData = inAppReview,
        )
    },
    debugInfoStorage = {
        get() as ObjectMapper
    },
    sharedPreferences = {
        get() as Settings.Editor
    },
    userFetcher = {
        get() as UserFetcher
    },
)

/**
 * Used twice: as the property key for the NPS base URL and as the relative getNps path resolved
 * against that base.
 */
private const val API_AVTOELON_GET_NPS_QUESTIONS_PATH = "/ms/nps/questions/avtoelon.uz"

/**
 * Relative path for submitting NPS answers, passed as sendNps.
 */
private const val API_AVTOELON_POST_NPS_ANSWER_PATH = "/ms/nps/answers/add"
