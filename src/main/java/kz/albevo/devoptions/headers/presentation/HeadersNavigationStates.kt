/*
 * One-off navigation events that the headers view model posts to its screen.
 */
package kz.albevo.devoptions.headers.presentation

class Error(val exception: Exception) : HeadersNavigation()

class ScrollTo(val position: Int) : HeadersNavigation()

class Save : HeadersNavigation()
