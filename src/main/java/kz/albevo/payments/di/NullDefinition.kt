/*
 * Builder that ignores its scope and always returns null. Its Nothing? type fits any nullable
 * target.
 */
package kz.albevo.payments.di

import org.koin.core.scope.Scope

internal object NullDefinition : (Scope) -> Nothing? {

    override fun invoke(scope: Scope): Nothing? {
        return null
    }
}
