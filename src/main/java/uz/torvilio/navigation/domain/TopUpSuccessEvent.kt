/*
 * Data-less navigation event; equality and hashing depend only on its class.
 */
package uz.torvilio.navigation.domain

class TopUpSuccessEvent : NavigationEvent()
