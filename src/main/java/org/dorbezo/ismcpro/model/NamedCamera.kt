/*
 * Contract requiring implementers to expose a non-null, read-only cameraName.
 */
package org.dorbezo.ismcpro.model

interface NamedCamera {
    val cameraName: String
}
