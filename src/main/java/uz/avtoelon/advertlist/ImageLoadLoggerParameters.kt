/*
 * Supplies a fixed Koin parameter set holding the string "advert-list", as a Function0 that builds
 * the holder on each call.
 */
package uz.avtoelon.advertlist

import kotlin.jvm.functions.Function0
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object ImageLoadLoggerParameters : Function0<ParametersHolder> {

    override fun invoke(): ParametersHolder = parametersOf("advert-list")
}
