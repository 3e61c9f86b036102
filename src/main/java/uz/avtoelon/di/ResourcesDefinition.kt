/*
 * Exposes the Android application's Resources so consumers can get them without holding a Context.
 */
package uz.avtoelon.di

import android.content.res.Resources

import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

internal val ResourcesDefinition: Definition<Resources> = {
    androidApplication().resources
}
