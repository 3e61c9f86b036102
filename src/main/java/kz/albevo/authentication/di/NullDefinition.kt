package kz.albevo.authentication.di

import org.koin.core.scope.Scope

/**
 * Определение, которое всегда возвращает null.
 */
internal object NullDefinition : (Scope) -> Nothing? {
    /**
     * Return type Nothing? admits only null, and scope is never read.
     */
    override fun invoke(scope: Scope): Nothing? {
        return null
    }
}
