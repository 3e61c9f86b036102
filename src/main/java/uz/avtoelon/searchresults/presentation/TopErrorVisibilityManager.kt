/*
 * Joins event handling and listener registration into the one type the view model receives.
 */
package uz.avtoelon.searchresults.presentation

interface TopErrorVisibilityManager : TopErrorVisibilityHandler, TopErrorListenerManager
