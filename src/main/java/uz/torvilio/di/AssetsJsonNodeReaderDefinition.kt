/*
 * Supplies the JsonNodeReader as an AssetsJsonNodeReader, combining the Android application
 * context with the ObjectMapper resolved from the same scope.
 */
package uz.torvilio.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.data.file.AssetsJsonNodeReader
import uz.torvilio.data.file.JsonNodeReader

internal val AssetsJsonNodeReaderDefinition: Scope.(
    ParametersHolder
) -> JsonNodeReader =
    { _ -> AssetsJsonNodeReader(androidApplication(), get<ObjectMapper>()) }
