/*
 * Holds a group's name and index; toString prints both fields.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

class GroupInformationModel(
    val name : String,
    val index : Int
){
    override fun toString(): String {
        return "This is GroupInformationModel: name=$name, index=$index"
    }

}
