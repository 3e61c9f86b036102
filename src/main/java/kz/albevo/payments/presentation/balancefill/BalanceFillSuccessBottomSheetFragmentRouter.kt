package kz.albevo.payments.presentation.balancefill

/**
 * Shows the sheet that tells of a successful balance fill.
 */
class BalanceFillSuccessBottomSheetFragmentRouter
