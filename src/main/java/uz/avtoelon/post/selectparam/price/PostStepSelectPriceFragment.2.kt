package uz.avtoelon.post.selectparam.price

/**
 * File-private, so other screens cannot refer to this screen name.
 */
private const val SCREEN_NAME = "view_price"
