package kz.albevo.kolesadesign.utils.base

/**
 * The expanded bottom sheet of the app, under the name the design system's dialogs use.
 */
typealias ExpandedBottomSheetDialogFragment = uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment
