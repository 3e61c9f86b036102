package kz.albevo.kolespresso.flakyUtils

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.PROPERTY_GETTER
import kotlin.annotation.AnnotationTarget.PROPERTY_SETTER

/**
 * A test which fails occasionally may be annotated with this. It will be run up
 * to [attempts] times (five by default) until success.
 */
@Retention(RUNTIME)
@Target(FUNCTION, PROPERTY_GETTER, PROPERTY_SETTER)
annotation class AllowFlaky(val attempts: Int = 5)
