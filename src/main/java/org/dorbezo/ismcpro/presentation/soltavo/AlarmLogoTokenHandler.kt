/*
 * Receives a token and forwards it to the adapter's requestLogo, together with the row's model,
 * holder and position.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import org.dorbezo.ismcpro.model.SoltaVoModel

class AlarmLogoTokenHandler(
    private val adapter: AlarmStationsAdapter,
    private val model: SoltaVoModel,
    private val holder: AlarmStationsAdapter.SoltaVoViewHolder,
    private val position: Int
) : Function1<String, Unit> {

    override fun invoke(token: String) {
        adapter.requestLogo(token, model, holder, position)
    }
}
