/*
 * Static factory that returns a new platform CloseGuard instance on every call.
 */
package guard;

import android.util.CloseGuard;

/**
 * @see CloseGuard
 */
public abstract class CloseGuards {
    public static CloseGuard newCloseGuard() {
        return new CloseGuard();
    }
}
