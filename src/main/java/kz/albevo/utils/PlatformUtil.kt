package kz.albevo.utils

/**
 * This platform always reports a non-debug build.
 */
actual fun isBuildTypeDebug(): Boolean = false
