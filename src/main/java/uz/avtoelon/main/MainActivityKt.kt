/*
 * Module-internal constants: an exit timeout value and a flexible-update request code.
 */
package uz.avtoelon.main

internal const val EXIT_APPLICATION_TIMEOUT = 2000

internal const val RC_FLEXIBLE_UPDATE = 11
