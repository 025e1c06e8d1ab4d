package app.groups.callbacks

// Forwards to the panel switch action
class DelegatingUnitAction(private val callback: PanelSwitchAction) : () -> Unit {
    /**
     * The field has the concrete PanelSwitchAction type, so only that action can be wrapped.
     */
    override fun invoke() {
        callback.invoke()
    }
}
