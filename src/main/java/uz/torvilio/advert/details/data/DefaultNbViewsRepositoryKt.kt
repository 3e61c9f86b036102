/*
 * Wait timing constants and a logging tag shared by the view-count repository.
 */
@file:JvmName("DefaultNbViewsRepositoryKt")

package uz.torvilio.advert.details.data

import java.util.concurrent.TimeUnit

internal val TIMEOUT = TimeUnit.SECONDS.toMillis(30)
internal val TAG = DefaultNbViewsRemoteDataSource::class.java.simpleName
internal val WAIT_STEP_TIMEOUT = TimeUnit.MILLISECONDS.toMillis(250)
