/*
 * Contract for use cases that are attached to a presenter of type T and later detached.
 */
package uz.torvilio.base.domain.usecase

interface BaseUseCase<T> {

    fun onAttach(presenter: T)

    fun onDetach()
}
