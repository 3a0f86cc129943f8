package app.icons;

import android.os.UserHandle;

/**
 * Wrapper around a UserHandle.
 */
public final class UserHandleCompat {

    /**
     * Must not be null: equals, hashCode and toString dereference it.
     */
    public final UserHandle userHandle;

    public UserHandleCompat(final UserHandle userHandle) {
        this.userHandle = userHandle;
    }

    /**
     * Returns a UserHandleCompat for the given UserHandle, or the current user's
     * if the argument is null.
     */
    public static UserHandleCompat of(final UserHandle userHandle) {
        return (userHandle == null) ? myUser() :  new UserHandleCompat(userHandle);
    }

    /** Returns the user of the calling process. */
    public static UserHandleCompat myUser() {
        return new UserHandleCompat(android.os.Process.myUserHandle());
    }

    /**
     * Equality and hash follow the wrapped handle, so two wrappers of one user compare equal and
     * can be used as map keys.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof UserHandleCompat)) {
            return false;
        }
        final UserHandleCompat other = (UserHandleCompat) obj;
        return userHandle.equals(other.userHandle);
    }

    @Override
    public int hashCode() {
        return userHandle.hashCode();
    }

    @Override
    public String toString() {
        return userHandle.toString();
    }
}
