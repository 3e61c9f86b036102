/*
 * Exposes the app-linking Koin module, built by calling AppLinkingModule().create() with no
 * arguments.
 */
package uz.avtoelon.di

import kz.albevo.applinking.di.AppLinkingModule

val avtoelonAppLinkingModule = AppLinkingModule().create()
