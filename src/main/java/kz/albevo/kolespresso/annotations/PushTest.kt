/*
 * Marker for test classes, kept at runtime so reflection can read it.
 */
package kz.albevo.kolespresso.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PushTest
