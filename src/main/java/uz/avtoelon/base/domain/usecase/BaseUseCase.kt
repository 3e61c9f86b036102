/*
 * Lifecycle contract that binds a use case to a presenter of type T and later unbinds it.
 */
package uz.avtoelon.base.domain.usecase

/**
 * Because T is declared `in`, a use case written for a presenter supertype can be used where one
 * for a subtype is expected.
 */
interface BaseUseCase<in T> {
    fun onAttach(presenter: T)
    fun onDetach()
}
