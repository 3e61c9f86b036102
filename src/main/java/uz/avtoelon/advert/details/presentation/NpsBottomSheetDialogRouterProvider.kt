/*
 * Resolves the NPS bottom-sheet dialog router from the Koin scope reached through the given
 * callbacks, using the stored qualifier and parameters on each invocation.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks

import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NpsBottomSheetDialogRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {

    /**
     * Koin throws when no definition matches the type and qualifier; the value comes back as Any
     * and needs a cast.
     */
    override fun invoke(): Any {
        return callbacks
            .getKoinScope()
            .get<NpsBottomSheetDialogRouter>(qualifier, parameters)
    }
}
