/*
 * Maps a Boolean to the edit button's state: true shows it fully opaque and enabled, false dims it
 * to half opacity and disables it.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.databinding.FragmentUserAccessAddBinding

class ButtonStateHandler(
    private val binding: FragmentUserAccessAddBinding
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if (value) {
            binding.btnEdit.alpha = 1f
            binding.btnEdit.enable()
        } else {
            binding.btnEdit.alpha = 0.5f
            binding.btnEdit.disable()
        }
    }
}
