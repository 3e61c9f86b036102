/*
 * Holds the result of AppLinkingModule().create(), evaluated once when this top-level property
 * initializes.
 */
package uz.torvilio.di

import kz.albevo.applinking.di.AppLinkingModule

val avtoelonAppLinkingModule = AppLinkingModule().create()
