/*
 * Lets a use case bind to one output port of type T and later release it.
 */
package uz.avtoelon.category.domain

interface BaseUseCase<T> {
    fun attachOutputPort(outputPort: T)
    fun detachOutputPort()
}
