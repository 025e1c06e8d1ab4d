package semantics

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/**
 * A reusable Compose semantics block that assigns the stored Role to the receiver's role property
 * each time it is invoked.
 */
class RoleSemanticsSetter(val role: Role) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.role = role
    }
}
