/*
 * Three levels of arming permission: full arm only, stay and full arm, or no arming.
 */
package org.dorbezo.ismcpro.presentation.slider

enum class ArmPossibility {
    ONLY_FULL_ARM_ALLOWED,
    ARM_STAY_AND_FULL_ALLOWED,
    ARM_NOT_ALLOWED
}
