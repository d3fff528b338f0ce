package actions;

/** Holds an action row; a click hands the row's action to the listener. */
public final class ActionViewHolder {
    public final Listener listener;

    public ActionViewHolder(Listener listener) {
        this.listener = listener;
    }

    /**
     * Gets the action as a plain Object, the same type ActionItem holds.
     */
    public interface Listener {
        void onActionClicked(Object action);
    }
}
