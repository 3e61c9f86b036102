/*
 * Search status with the saved flag set to false, carrying the given message.
 */
package uz.avtoelon.searchresults.favsearch.presentation

class UnSaved(message: String) : SearchStatus(message, false)
