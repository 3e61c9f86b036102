/*
 * Holds the crash reporting Koin module created by CrashlyticsModule without arguments.
 */
package uz.avtoelon.di

import kz.albevo.crashlytics.di.CrashlyticsModule

val avtoelonCrashlyticsModule = CrashlyticsModule().create()
