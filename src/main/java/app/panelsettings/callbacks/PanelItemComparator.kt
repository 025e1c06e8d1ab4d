/*
 * Orders mixed group and battery models so each group is followed by its batteries: groups sort by
 * index, batteries by group index then index, and a battery against a group compares its
 * groupIndex with the group's index.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.BatteryInformationModel
import org.dorbezo.ismcpro.presentation.settings.panelsettings.GroupInformationModel

class PanelItemComparator : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Any other pairing, including nulls or unrelated types, yields -1.
        return when {
            (o1 is GroupInformationModel && o2 is GroupInformationModel) -> {
                o1.index.compareTo(o2.index)
            }
            (o1 is BatteryInformationModel && o2 is BatteryInformationModel) -> {
                when {
                    (o1.groupIndex == o2.groupIndex) -> {
                        o1.index.compareTo(o2.index)
                    }
                    else -> {
                        o1.groupIndex.compareTo(o2.groupIndex)
                    }
                }
            }
            (o1 is BatteryInformationModel && o2 is GroupInformationModel) -> {
                when {
                    (o1.groupIndex == o2.index) -> {
                        // A battery ranks after its own group: a battery with groupIndex 2 against
                        // a group with index 2 gives 1, so the group comes first.
                        1
                    }
                    else -> {
                        o1.groupIndex.compareTo(o2.index)
                    }
                }
            }
            (o1 is GroupInformationModel && o2 is BatteryInformationModel) -> {
                when {
                    (o1.index == o2.groupIndex) -> {
                        -1
                    }
                    else -> {
                        o1.index.compareTo(o2.groupIndex)
                    }
                }
            }
            else -> {
                -1
            }
        }
    }
}
