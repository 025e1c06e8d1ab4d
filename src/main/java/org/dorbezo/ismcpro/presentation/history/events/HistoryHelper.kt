/*
 * Sorts numeric event codes into display categories and maps a range byte to its event format.
 * codeToCategory checks a few fixed codes first, then falls back to the second decimal digit,
 * whose values match the Categories numbers.
 */
package org.dorbezo.ismcpro.presentation.history.events

object HistoryHelper {

    fun codeToCategory(qualifierAndCode: Int): Categories =
        when {
            qualifierAndCode == 1308 || qualifierAndCode == 1341 || qualifierAndCode == 1383
            -> Categories.Alarm

            qualifierAndCode == 3305
            -> Categories.Warning

            qualifierAndCode == 3308 || qualifierAndCode == 3341 || qualifierAndCode == 3383
            -> Categories.Alarm

            else -> {
                // the second digit selects the category
                val qualifier = qualifierAndCode.run {
                    // 1401 reads '4' and maps to Arm. 1308 would read '3' (Warning), so it is
                    // listed above as Alarm. A value below 10 has no second character, so this
                    // line throws.
                    toString()[1].toString().toInt()
                }
                when (qualifier) {
                    Categories.Alarm.value -> Categories.Alarm
                    Categories.AdditionalAlarm.value -> Categories.AdditionalAlarm
                    Categories.Warning.value -> Categories.Warning
                    Categories.Arm.value -> Categories.Arm
                    else -> Categories.Unknown
                }
            }
        }

    fun rangeToType(range: Byte): EventRange =
        EventRange.values().first { it.value == range }

    enum class EventRange(val value: Byte) {
        /**
         * PROPRIETARY EVENT FORMAT
         */
        Proprietary(2),

        /**
         * EXTENDED CONTACT ID EVENT FORMAT
         */
        ExtendedContactId(1),
        /**
         * CONTACT ID EVENT FORMAT
         */
        ContactId(0)
    }

    enum class Categories(val value: Int) {
        Alarm(1),
        AdditionalAlarm(2),
        Warning(3),
        Arm(4),
        Unknown(0)
    }
}
