package uz.avtoelon.postv3.photo.data

/**
 * 1024 * 1024 = 1,048,576 bytes per megabyte.
 */
private const val MEGABYTE = 1024 * 1024

private const val EMPTY_PREFIX = ""
