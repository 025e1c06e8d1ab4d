/*
 * Defines reusable composable labels that render localized field titles as 14sp text with only 2dp
 * of bottom padding, so each label sits just above the field it names.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.R

/**
 * Titles the serial number field.
 */
val `lambda-1`: @Composable () -> Unit = @Composable { Text(stringResource(R.string.features_panel_serial_number), modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 2.dp), fontSize = 14.sp) }

/**
 * Composable lambda #2 at DahuaCameraEditFragment.kt:150
 */
val `lambda-2`: @Composable () -> Unit = @Composable { Text(stringResource(R.string.features_camera_editable_name), modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 2.dp), fontSize = 14.sp) }
