package uz.avtoelon.post.selectparam.commons

/**
 * Screen name identifying this step; private to this file.
 */
private const val SCREEN_NAME = "view_year"
