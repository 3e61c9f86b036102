/*
 * Declares the one call that sets up the app's notification channels.
 */
package kz.albevo.push.channel

interface PushNotificationChannelCreator {
    fun createChannels()
}
