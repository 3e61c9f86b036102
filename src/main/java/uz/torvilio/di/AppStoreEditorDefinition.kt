/*
 * Supplies the app store module with the Settings.Editor bound in the given Koin scope.
 */
package uz.torvilio.di

import kz.albevo.sdk.util.Settings
import org.koin.core.scope.Scope

internal object AppStoreEditorDefinition : Function1<Scope, Settings.Editor> {

    override fun invoke(scope: Scope): Settings.Editor {
        return scope.get()
    }
}
