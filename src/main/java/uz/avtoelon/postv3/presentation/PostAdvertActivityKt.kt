/*
 * Holds four distinct Int codes from 1 to 4 and a shared empty-string constant for this package.
 */
package uz.avtoelon.postv3.presentation

const val RC_POST_BY_CATEGORY = 1
const val RC_POST_BY_ONE_STAGE_MOTIVATION = 2
const val RC_POST_BY_TWO_STAGE_MOTIVATION = 3
const val RC_POST_BY_TWO_STAGE_SUCCESS = 4

const val EMPTY_STRING = ""
