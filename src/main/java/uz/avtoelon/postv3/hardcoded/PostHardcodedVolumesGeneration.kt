/*
 * Builds the text items for an engine volume picker. The lowest whole number contributes only its
 * tenths, starting from startMinTenth. Every middle whole number appears, followed by its tenths 1
 * to 9, and the top one appears alone. generatePoint walks the whole numbers, generateTenth adds
 * the decimal steps, and getVolumeListItem wraps each text.
 */
package uz.avtoelon.postv3.hardcoded

import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem

class PostHardcodedVolumesGeneration {

    /**
     * With the defaults the result is 0.8, 0.9, 1, 1.1 … 1.9, 2, … 7.9, 8, which is 73 items in
     * all. Whole numbers carry no ".0".
     */
    fun getVolumeList(minPoint: Int = 0, maxPoint: Int = 8, startMinTenth: Int = 8): List<PostParameterListItem> {
        val volumes = mutableListOf<PostParameterListItem>()
        generatePoint(volumes, minPoint, maxPoint, startMinTenth, 1, 9)
        return volumes
    }

    private fun generatePoint(
        volumes: MutableList<PostParameterListItem>,
        minPoint: Int,
        maxPoint: Int,
        startMinTenth: Int,
        minTenth: Int,
        maxTenth: Int
    ) {
        var id = 0
        for (point in minPoint..maxPoint) {
            if (point == minPoint) {
                id++
                generateTenth(volumes, startMinTenth, maxTenth, id, point)
            } else {
                id++
                val value = point.toString()
                volumes.add(getVolumeListItem(id, value))
                if (point != maxPoint) {
                    // One id covers all nine tenths of a point: for point 1, "1" gets id 2 and 1.1
                    // to 1.9 all get id 3.
                    id++
                    generateTenth(volumes, minTenth, maxTenth, id, point)
                }
            }
        }
    }

    private fun generateTenth(
        volumes: MutableList<PostParameterListItem>,
        minTenth: Int,
        maxTenth: Int,
        id: Int,
        pointIndex: Int
    ) {
        for (tenth in minTenth..maxTenth) {
            volumes.add(getVolumeListItem(id, "$pointIndex.$tenth"))
        }
    }

    private fun getVolumeListItem(
        id: Int,
        value: String
    ): PostParameterListItem {
        // The key, value and title are all the shown text.
        return PostParameterListItem(
            id = id,
            key = value,
            value = value,
            title = value,
            iconKey = EMPTY_VALUE,
            isSearchable = false,
            sublist = emptyList()
        )
    }
}

private const val EMPTY_VALUE = ""
