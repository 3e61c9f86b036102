/*
 * Navigation event without data; every instance equals every other one.
 */
package uz.avtoelon.navigation.domain

class HomeSuccessEvent : NavigationEvent()
