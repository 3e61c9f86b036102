/*
 * Data-less navigation event; any two instances are equal by type.
 */
package uz.torvilio.navigation.domain

class ShowUserAdvertsEvent : NavigationEvent()
