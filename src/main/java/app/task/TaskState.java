/*
 * Four task states; ordinal() follows the declaration order, from Ready at 0 to Failed at 3.
 */
package app.task;

public enum TaskState {
    Ready,
    NotReady,
    Done,
    Failed
}
