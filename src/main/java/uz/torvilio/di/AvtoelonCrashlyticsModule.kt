/*
 * Exposes the crash-reporting dependency-injection module built by CrashlyticsModule.create with
 * no arguments.
 */
package uz.torvilio.di

import kz.albevo.crashlytics.di.CrashlyticsModule

val avtoelonCrashlyticsModule = CrashlyticsModule().create()
