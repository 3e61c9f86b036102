package kz.albevo.fetcher

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit
import kz.albevo.sdk.util.Logger

/**
 * 30 minutes in seconds, i.e. 1800.
 */
private val DEFAULT_CACHE_EXPIRATION = TimeUnit.MINUTES.toSeconds(30L)

private val TAG = Logger.makeLogTag(FirebaseRemoteConfig::class.java.simpleName)
