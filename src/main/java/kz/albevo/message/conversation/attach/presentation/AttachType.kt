package kz.albevo.message.conversation.attach.presentation

/**
 * What AttachActivity shows; AttachRouter puts its name into the intent.
 */
internal enum class AttachType { OwnAdvert, Location }
