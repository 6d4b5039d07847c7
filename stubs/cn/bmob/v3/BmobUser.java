// Stand-in for the Bmob Android SDK (cn.bmob.v3): users live in the local "_User" table (see Bmob);
// the logged-in user is kept in the same folder so it outlives the process.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.SaveListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Sign-up and login scan every row of the _User table and, on success, store that row as the
 * current user. getCurrentUser and isLogin read the stored row, logOut clears it, and
 * fetchUserInfo reloads it by objectId.
 */
public class BmobUser extends BmobObject {
    private String username;
    private String password;
    private String mobilePhoneNumber;
    private Boolean mobilePhoneNumberVerified;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public Boolean getMobilePhoneNumberVerified() {
        return mobilePhoneNumberVerified;
    }

    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        Bmob.call(() -> {
            for (JsonElement u : Bmob.load("_User")) {
                if (username != null && username.equals(Bmob.str(u, "username")))
                    throw new BmobException(202, "username '" + username + "' already taken.");
            }
            Bmob.setCurrent(Bmob.insert(this));
            return (T) this;
        }, listener == null ? null : listener::done);
    }

    @SuppressWarnings("unchecked")
    public <T> void login(SaveListener<T> listener) {
        Bmob.call(() -> {
            for (JsonElement u : Bmob.load("_User")) {
                JsonObject r = u.getAsJsonObject();
                if (username != null && username.equals(Bmob.str(r, "username")) && password != null
                        && password.equals(Bmob.str(r, "password"))) {
                    Bmob.setCurrent(r);
                    setObjectId(Bmob.str(r, "objectId"));
                    createdAt = Bmob.str(r, "createdAt");
                    updatedAt = Bmob.str(r, "updatedAt");
                    return (T) Bmob.toObject(Bmob.out("_User", r, Bmob.NONE), getClass());
                }
            }
            throw new BmobException(101, "username or password incorrect.");
        }, listener == null ? null : listener::done);
    }

    public static <T> T getCurrentUser(Class<T> c) {
        JsonObject u = Bmob.current();
        return u == null ? null : Bmob.toObject(u, c);
    }

    public static BmobUser getCurrentUser() {
        return getCurrentUser(BmobUser.class);
    }

    public static boolean isLogin() {
        return Bmob.current() != null;
    }

    public static void logOut() {
        Bmob.setCurrent(null);
    }

    // Reads the logged-in user's row again into the cache and hands it out as the listener's type.
    @SuppressWarnings("unchecked")
    public static <T> void fetchUserInfo(FetchUserInfoListener<T> listener) {
        Bmob.call(() -> {
            JsonObject cur = Bmob.current();
            if (cur == null) throw new BmobException(9015, "no user is logged in");
            String id = Bmob.str(cur, "objectId");
            JsonObject r = Bmob.find(Bmob.load("_User"), id);
            if (r == null) throw new BmobException(101, "object not found for " + id + ".");
            Bmob.setCurrent(r);
            Class<?> c = Bmob.typeArg(listener);
            if (c == null) c = BmobUser.class;
            return (T) Bmob.toObject(Bmob.out("_User", r, Bmob.NONE), c);
        }, listener::done);
    }
}
