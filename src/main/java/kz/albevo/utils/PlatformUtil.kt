/*
 * Always reports a non-debug build: the check returns false unconditionally.
 */
package kz.albevo.utils

fun isBuildTypeDebug(): Boolean = false
