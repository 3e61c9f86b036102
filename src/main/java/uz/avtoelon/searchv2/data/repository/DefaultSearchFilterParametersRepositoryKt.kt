/*
 * Shared log tag for the repository's error logging calls.
 */
@file:JvmName("DefaultSearchFilterParametersRepositoryKt")

package uz.avtoelon.searchv2.data.repository

import kz.albevo.sdk.util.Logger

internal val TAG: String = Logger.makeLogTag("DefaultSearchFilterParametersRepository")
