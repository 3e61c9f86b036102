/*
 * Holds private constants for the main activity: exit timeout, first child index, padding.
 */
package uz.torvilio.main

private const val EXIT_APPLICATION_TIMEOUT = 2000
private const val FIRST_CHILD = 0
private const val NO_PADDING = 0
