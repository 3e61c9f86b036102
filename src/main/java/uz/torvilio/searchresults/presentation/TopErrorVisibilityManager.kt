package uz.torvilio.searchresults.presentation

/**
 * Combines handling of the top error state with listener management
 */
interface TopErrorVisibilityManager : TopErrorVisibilityHandler, TopErrorListenerManager
