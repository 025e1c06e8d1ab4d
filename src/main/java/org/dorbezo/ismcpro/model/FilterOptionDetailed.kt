/*
 * Gives a finer split of event codes than FilterOption, again as inclusive IntRange lists per
 * constant, with single codes written as equal-ended ranges.
 */
package org.dorbezo.ismcpro.model

import kotlin.ranges.IntRange

enum class FilterOptionDetailed (val range: List<IntRange>) {
	Alarms(
		listOf(
			IntRange(1100, 1136),
			IntRange(1138, 1199),
			IntRange(11001, 11001),
			IntRange(11100, 11199),
		)
	),
	/**
	 * Takes 1137 and 1344, which FilterOption puts under Issue and Alarm.
	 */
	NonBurglaryAlarms(
		listOf(
			IntRange(1137, 1137),
			IntRange(1300, 1300),
			IntRange(1308, 1308),
			IntRange(1337, 1337),
			IntRange(1341, 1341),
			IntRange(1350, 1350),
			IntRange(1356, 1356),
			IntRange(1373, 1373),
			IntRange(1377, 1377),
			IntRange(1380, 1380),
			IntRange(1383, 1383),
			IntRange(11300, 11399),
			IntRange(1461, 1461),
			IntRange(1344, 1344),
		)
	),
	Troubles(
		listOf(
			IntRange(1301, 1302),
			IntRange(1311, 1311),
			IntRange(1324, 1324),
			IntRange(1338, 1338),
			IntRange(1370, 1370),
			IntRange(1384, 1384),
			IntRange(1391, 1391),
			IntRange(1570, 1573),
			IntRange(1662, 1662),
			IntRange(11570, 11570),
		)

	),
	Triggers(
		listOf(
			IntRange(1200, 1299),
		)
	),
	Restores(
		listOf(
			IntRange(3100, 3304),
			IntRange(3306, 3399),
			IntRange(3570, 3573),
			IntRange(13001, 13001),
			IntRange(13301, 13399),
		)
	),
	Arms(
		listOf(
			IntRange(3400, 3499),
		)
	),
	/**
	 * Skips 1461, which sits under NonBurglaryAlarms instead.
	 */
	Disarms(
		listOf(
			IntRange(1400, 1460),
			IntRange(1462, 1499),
		)
	),
	/**
	 * 20001..20999 spans every code from 20001 up to 20999, which covers all of
	 * FilterOption.Action's ranges.
	 */
	Setup(
		listOf(
			IntRange(1305, 1305),
			IntRange(3305, 3305),
			IntRange(20001, 20999),

		)
	),
	Service(
		listOf(
			IntRange(1900, 1999),
			IntRange(21000, 21099)
		)
	),
	/**
	 * Empty list, so no code lies in it.
	 */
	Unknown(emptyList());
}
