/*
 * Base class of queued navigation requests; its type tells the manager which subclass to cast to.
 */
package uz.avtoelon.comments.list.presentation

abstract class NavigationState(val type: NavigationType)
