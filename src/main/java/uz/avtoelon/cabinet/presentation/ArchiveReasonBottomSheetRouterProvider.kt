/*
 * Wraps a Koin lookup of ArchiveReasonBottomSheetRouter in a function object, resolving it from
 * the scope of the supplied component with the stored qualifier and parameters.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.useradverts.archive.presentation.ArchiveReasonBottomSheetRouter

class ArchiveReasonBottomSheetRouterProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterDefinition: ParametersDefinition?
) : () -> ArchiveReasonBottomSheetRouter {

    /**
     * Every call performs a fresh lookup; whether the same instance comes back is decided by the
     * Koin definition.
     */
    override fun invoke(): ArchiveReasonBottomSheetRouter {
        return componentCallbacks.getKoinScope().get(qualifier, parameterDefinition)
    }
}
