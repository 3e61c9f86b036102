package kz.albevo.kolespresso.moderation.data

/**
 * Retrofit service of the test moderation API; the tree makes no moderation request yet.
 */
interface AppTestModerationNetworkDataSource
