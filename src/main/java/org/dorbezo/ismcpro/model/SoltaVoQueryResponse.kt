package org.dorbezo.ismcpro.model

/**
 * Server answer to an alarm station query: the station in result, or an error.
 */
typealias SoltaVoQueryResponse = RestResponse<SoltaVoModel>
