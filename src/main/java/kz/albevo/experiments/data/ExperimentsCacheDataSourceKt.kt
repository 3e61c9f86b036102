package kz.albevo.experiments.data

import kz.albevo.sdk.util.Logger
import java.util.concurrent.TimeUnit

/**
 * Tag for log entries written by ExperimentsCacheDataSource.
 */
internal val EXPERIMENTS_CACHE_DATA_SOURCE_TAG =
    Logger.makeLogTag("ExperimentsCacheDataSource")

/**
 * Время ожидание инициализации кэша Experiments в [ExperimentsCacheDataSource.get].
 */
internal const val CACHE_INIT_WAIT_TIMEOUT_SECONDS = 2L

/**
 * Количество вызовов [CountDownLatch.countDown] для инициализации
 * [ExperimentsCacheDataSource.cacheInitializedLatch].
 */
internal const val LATCH_COUNT = 1

/**
 * Время жизни кэша Experiments по умолчанию (30 минут).
 */
internal val DEFAULT_CACHE_EXPIRATION = TimeUnit.MINUTES.toMillis(30L)

/**
 * Время жизни кэша Experiments в режиме отладки (1 минута).
 */
private val DEBUG_CACHE_EXPIRATION = TimeUnit.MINUTES.toMillis(1L)
