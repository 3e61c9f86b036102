package kz.albevo.map.domain.model

/**
 * Moves the camera smoothly over [animationDuration] seconds instead of at once.
 */
data class CameraPositionWithAnimationParams(val animationDuration: Float)
