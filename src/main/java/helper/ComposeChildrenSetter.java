package helper;

/**
 * Builds the task queue key of a play window: the prefix followed by the window's hash code, as in
 * "PlayWindow" + playWindow.hashCode(), so every task of one window shares a queue.
 */
public final class ComposeChildrenSetter {
    private ComposeChildrenSetter() {
    }

    public static String buildKey(Object owner, StringBuilder builder, String prefix) {
        builder.append(prefix);
        builder.append(owner.hashCode());
        return builder.toString();
    }
}
