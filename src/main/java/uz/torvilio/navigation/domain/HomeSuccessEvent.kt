/*
 * Navigation event carrying no data; all instances compare equal.
 */
package uz.torvilio.navigation.domain

class HomeSuccessEvent : NavigationEvent()
