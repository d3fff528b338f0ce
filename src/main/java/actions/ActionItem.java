package actions;

/** A list row that stands for an action. */
public final class ActionItem {
    public final Object action;

    /**
     * The action is stored as given, with no null check.
     */
    public ActionItem(Object action) {
        this.action = action;
    }
}
