/*
 * Sealed root of the headers screen's navigation events; HeadersActivity dispatches each subtype.
 */
package kz.albevo.devoptions.headers.presentation

sealed class HeadersNavigation
