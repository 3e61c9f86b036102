package uz.avtoelon.navigation.navigation.flow

/**
 * File-private thresholds: zero back-stack entries and exactly one child.
 */
private const val EMPTY_BACKSTACK_SIZE = 0
private const val SINGLE_CHILD_COUNT = 1
