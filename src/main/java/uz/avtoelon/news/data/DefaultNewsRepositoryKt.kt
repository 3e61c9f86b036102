/*
 * Log tag used by DefaultNewsRepository when it reports load failures.
 */
@file:JvmName("DefaultNewsRepositoryKt")

package uz.avtoelon.news.data

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag("DefaultNewsRepository")
