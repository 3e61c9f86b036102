/*
 * Fetches an IntentResultParser from the Koin scope reached through the receiver component
 * whenever it is called. The optional qualifier and parameters set at construction are passed
 * through as they are.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.postv3.photo.presentation.IntentResultParser

class IntentResultParserProvider(
    private val receiver: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> Any) {

    /**
     * Lookup happens on each call, so whether callers share one parser depends on how Koin defines
     * it. The result must be cast from Any.
     */
    override fun invoke(): Any {
        return receiver.getKoinScope().get(
            clazz = IntentResultParser::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
