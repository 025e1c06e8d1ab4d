/*
 * Pairs a group index with an image index as one comparable value.
 */
package org.dorbezo.ismcpro.data

data class GroupImageSettingModel(val groupIndex: Int, val imageIndex: Int)
