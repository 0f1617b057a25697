/*
 * Keeps one action, passed in at construction, as a final Runnable.
 */
package db.query;

public final class RunnableHolder {
    public final Runnable action;

    public RunnableHolder(rc.a_2 runnable) {
        this.action = runnable;
    }
}
