/*
 * Pairs a list of integer ranges with an optional list of target index strings.
 */
package org.dorbezo.ismcpro.model

class DiapasonWithTarget(
    val range: List<IntRange>,
    val targetIndexList: List<String>?
) {

}
