/*
 * Supplies the JSON node reader as an AssetsJsonNodeReader, given the Android application as its
 * Context and the container's object mapper.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

import uz.avtoelon.data.file.AssetsJsonNodeReader
import uz.avtoelon.data.file.JsonNodeReader

internal val JsonNodeReaderDefinition: Definition<JsonNodeReader> = {
    AssetsJsonNodeReader(
        context = androidApplication(),
        objectMapper = get(),
    )
}
