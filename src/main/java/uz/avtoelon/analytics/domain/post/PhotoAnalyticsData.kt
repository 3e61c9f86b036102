/*
 * Holds one photo's size figures, an optional error and a path for analytics reporting; the
 * shorter constructors fill each omitted number with 0 and path with null.
 */
package uz.avtoelon.analytics.domain.post

public data class PhotoAnalyticsData(
    var width: Int = DEFAULT_WIDTH,
    var height: Int = DEFAULT_HEIGHT,
    var size: Float = DEFAULT_SIZE,
    var error: String?,
    var path: String? = null
){
    public constructor(width: Int, height: Int, size: Float, error: String?): this(
        width,
        height,
        size,
        error,
        null
    )

    public constructor(width: Int, height: Int, error: String?): this(width, height, DEFAULT_SIZE, error, null)

    public constructor(width: Int, error: String?): this(width, DEFAULT_HEIGHT, DEFAULT_SIZE, error, null)

    /**
     * Used when only an error is known: width, height and size all become 0.
     */
    public constructor(error: String?): this(DEFAULT_WIDTH, DEFAULT_HEIGHT, DEFAULT_SIZE, error, null)
}

private const val DEFAULT_HEIGHT = 0

private const val DEFAULT_SIZE = 0F

private const val DEFAULT_WIDTH = 0
