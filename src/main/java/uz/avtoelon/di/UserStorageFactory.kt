/*
 * Builds the Storage<AvtoelonApiUser> bound as "user_storage": a CurrentUserStorage over the
 * "user_shared_preference" SharedPreferences plus one more unqualified dependency from the scope.
 * Both user repositories receive it as their userStorage.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.global.application.Storage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.data.model.AvtoelonApiUser
import uz.avtoelon.data.preference.CurrentUserStorage

internal object UserStorageFactory : Function2<Scope, ParametersHolder, Storage<AvtoelonApiUser>> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Storage<AvtoelonApiUser> {
        return CurrentUserStorage(
            scope.get(named("user_shared_preference")),
            scope.get()
        )
    }

}
