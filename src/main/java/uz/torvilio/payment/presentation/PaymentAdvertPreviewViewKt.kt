package uz.torvilio.payment.presentation

/**
 * Suffix swap: a full-size photo path becomes its 224x168 thumbnail path.
 */
internal const val FULL_SIZE = "-full.jpg"
internal const val IMAGE_SIZE = "-224x168.jpg"
