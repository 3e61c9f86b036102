package kz.albevo.custom_snack_bar.model

/**
 * What a custom snack bar shows; each subclass is one layout of it.
 */
sealed class SnackBarData
