/*
 * Lets a use case hold one output port for results and release it.
 */
package uz.torvilio.category.domain

interface BaseUseCase<T> {

    fun attachOutputPort(outputPort: T)

    fun detachOutputPort()
}
