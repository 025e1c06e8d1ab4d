/*
 * Assigns event code values to coarse categories: each constant holds inclusive IntRange bounds,
 * with single codes written as ranges whose two ends are equal.
 */
package org.dorbezo.ismcpro.model

import kotlin.ranges.IntRange

enum class FilterOption(val range: List<IntRange>) {
	/**
	 * 1137 is left out of these two spans and is listed under Issue instead.
	 */
	Alarm(
		listOf(
			IntRange(1100, 1136),
			IntRange(1138, 1199),
			IntRange(1344, 1344),
			IntRange(11001, 11001),
			IntRange(11100, 11171),
		)
	),
	/**
	 * Mixes four-digit codes with five-digit ones such as 11301..11307, which by EventData's split
	 * have range 1 and codeWithoutRange 1301..1307.
	 */
	Issue(
		listOf(
			IntRange(1301, 1302),
			IntRange(1311, 1311),
			IntRange(1324, 1324),
			IntRange(1338, 1338),
			IntRange(1370, 1370),
			IntRange(1384, 1384),
			IntRange(1200, 1299),
			IntRange(1137, 1137),
			IntRange(1300, 1300),
			IntRange(1308, 1308),
			IntRange(1337, 1337),
			IntRange(1341, 1341),
			IntRange(1350, 1350),
			IntRange(1356, 1356),
			IntRange(1377, 1377),
			IntRange(1380, 1380),
			IntRange(1383, 1383),
			IntRange(1391, 1391),
			IntRange(11301, 11307),
			IntRange(11308, 11399),
			IntRange(1570, 1573),
			IntRange(1573, 1573),

			IntRange(1373, 1373),
			IntRange(11569,11571),
			)

	),
	Restore(
		listOf(
			IntRange(3344, 3344),
			IntRange(3370, 3370),
			IntRange(3570, 3573),
			IntRange(3100, 3304),
			IntRange(3306, 3399),
			IntRange(13001, 13001),
			IntRange(13301, 13307),
			IntRange(13308, 13399),
			IntRange(13169, 13171),
		)
	),
	/**
	 * Covers both 1400..1499 and 3400..3499, codes whose qualifier under EventData is 1 and 3.
	 */
	Arm(
		listOf(
			IntRange(3400, 3499),
			IntRange(1400, 1499),
		)
	),
	Action(
		listOf(
			IntRange(20005, 20010),
			IntRange(20015, 20015),
			IntRange(20021, 20021),
			IntRange(20023, 20024),
			IntRange(20028, 20028),
			IntRange(20030, 20031),
			IntRange(20065, 20072),
			IntRange(20097, 20099),
			IntRange(20109, 20110),
			IntRange(20117, 20124),
			IntRange(20127, 20127),
			IntRange(20183, 20185),
		)
	),
	/**
	 * Empty range list, so no code value lies in it.
	 */
	Unknown(emptyList());

}
