/*
 * Search status with the saved flag set to true, carrying the given message.
 */
package uz.avtoelon.searchresults.favsearch.presentation

class Saved(message: String) : SearchStatus(message, true)
