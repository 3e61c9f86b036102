/*
 * Retrieves the PermissionRequester from the Koin scope of the receiver component each time it is
 * invoked. The qualifier and the parameters lambda given to the constructor go into the lookup
 * unchanged.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks

import kz.albevo.permissions.PermissionRequester

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PermissionRequesterProvider(
    private val receiver: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> Any) {

    /**
     * The requester is returned as Any, so the caller casts it. Koin raises an error when the
     * scope lacks a matching definition.
     */
    override fun invoke(): Any {
        return receiver.getKoinScope().get(
            clazz = PermissionRequester::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
