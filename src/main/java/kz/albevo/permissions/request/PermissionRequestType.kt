package kz.albevo.permissions.request

/**
 * [AutoType] is a request the app makes by itself: it is skipped while the retry period of an
 * earlier request runs. [ManualType] answers a user's action and is always shown.
 */
sealed class PermissionRequestType

class AutoType : PermissionRequestType()

class ManualType : PermissionRequestType()
