package kz.albevo.fraud.presentation.ui

/**
 * The expanded bottom sheet of the app, under the name the chat's sheets import from here.
 */
typealias ExpandedBottomSheetDialogFragment = kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
