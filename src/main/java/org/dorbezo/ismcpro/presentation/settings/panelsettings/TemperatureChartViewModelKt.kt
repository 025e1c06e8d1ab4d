/*
 * Thins chart points so the x axis stays readable. Up to 7 points pass unchanged, up to 31 keep
 * every point with fewer labels, and larger sets are averaged in chunks.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import kotlin.math.ceil

fun trimmedDataForChart(data: List<ChartDataPoint>): List<ChartDataPoint>{
    if (data.size <= 7)
        return data
    val trimmedMaxSize = 7
    val destinationList = mutableListOf<ChartDataPoint>()
    return when{
        data.size <= 31 -> {
            // For 20 points, step is ceil(20 / 7) = 3, so labels fall on indices 0, 3, …, 18,
            // seven labels in all.
            val step: Int = ceil(data.size.toDouble() / trimmedMaxSize).toInt()
            for (i in data.indices){
                destinationList.add(
                    ChartDataPoint(if (i % step == 0) data[i].xValue else null, data[i].yValue)
                )
            }
            destinationList
        }
        else -> {
            var portion: List<ChartDataPoint>
            var avgTemp: Int
            var xValue: String?
            data.chunked(size = data.size / 10).forEachIndexed { index, list ->
                portion = list
                xValue = if (index % 2 == 0) portion.first().xValue else null
                avgTemp = portion.sumOf { it.yValue }.div(portion.size)
                destinationList.add(ChartDataPoint(xValue, avgTemp))
            }
            destinationList
        }
    }
}
