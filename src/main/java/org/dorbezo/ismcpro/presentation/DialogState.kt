/*
 * Dialog phases: editing, processing, then success or two failure variants.
 */
package org.dorbezo.ismcpro.presentation

enum class DialogState {
    Editing, Processing, Success, Failure, FailureNoRetry
}
