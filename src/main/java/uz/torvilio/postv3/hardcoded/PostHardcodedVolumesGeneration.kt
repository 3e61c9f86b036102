/*
 * Produces an ascending list of volume strings stepping by tenths, such as 0.8, 0.9, 1, 1.1 … 7.9,
 * 8. Each string is wrapped as an unselected PostParameterListItem with empty names and no
 * sub-items.
 */
package uz.torvilio.postv3.hardcoded

import uz.torvilio.postv3.domain.model.parameter.PostParameterListItem

private const val EMPTY_VALUE = ""

class PostHardcodedVolumesGeneration {

    /**
     * With the defaults this yields 73 items: 0.8 and 0.9, ten items for each n from 1 to 7, and a
     * bare 8. A minPoint above maxPoint gives an empty list.
     */
    fun getVolumeList(minPoint: Int = 0, maxPoint: Int = 8, startMinTenth: Int = 8): List<PostParameterListItem> {
        val volumes: MutableList<PostParameterListItem> = mutableListOf()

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
        // The id rises once per integer and once per run of tenths, and every tenth in a run
        // shares that id. With the defaults, 0.8 and 0.9 get 1, 1 gets 2, 1.1 to 1.9 get 3, and 8
        // gets 16.
        var id = 0
        (minPoint..maxPoint).forEach { point ->
            if (point == minPoint) {
                // The first point emits only its tenths, starting at startMinTenth, and never the
                // bare integer.
                generateTenth(volumes, startMinTenth, maxTenth, ++id, point)
            } else {
                volumes.add(getVolumeListItem(++id, point.toString()))
                if (point != maxPoint) generateTenth(volumes, minTenth, maxTenth, ++id, point)
            }
        }
    }

    private fun generateTenth(volumes: MutableList<PostParameterListItem>, minTenth: Int, maxTenth: Int, id: Int, pointIndex: Int) {
        (minTenth..maxTenth).forEach { tenth ->
            volumes.add(getVolumeListItem(id, "$pointIndex.$tenth"))
        }
    }

    private fun getVolumeListItem(id: Int, value: String) = PostParameterListItem(
            id = id,
            shortName = EMPTY_VALUE,
            value = value,
            postParameterValue = EMPTY_VALUE,
            shortValue = EMPTY_VALUE,
            isSelected = false,
            subItems = emptyList()
    )
}
