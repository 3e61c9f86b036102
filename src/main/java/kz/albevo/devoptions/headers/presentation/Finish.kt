/*
 * Data-less navigation event; HeadersActivity closes the screen when it arrives.
 */
package kz.albevo.devoptions.headers.presentation

class Finish : HeadersNavigation()
