/*
 * Maps an InformationDetailModel to its name, for use where a function that gives a string is
 * expected.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.model.InformationDetailModel

object InformationDetailNameMapper : (InformationDetailModel) -> String {
    override fun invoke(model: InformationDetailModel): String {
        return model.name
    }
}
