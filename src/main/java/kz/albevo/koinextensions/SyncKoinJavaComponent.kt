package kz.albevo.koinextensions

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/**
 * Lazy Koin lookups that resolve once, under a lock, for classes that are no Koin components.
 */
object SyncKoinJavaComponent {

    inline fun <reified T : Any> inject(
        qualifier: Qualifier? = null,
        noinline parameters: ParametersDefinition? = null
    ): Lazy<T> = inject(T::class.java, qualifier, parameters)

    @JvmStatic
    @JvmOverloads
    fun <T : Any> inject(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: ParametersDefinition? = null
    ): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get(clazz, qualifier, parameters) }
}
