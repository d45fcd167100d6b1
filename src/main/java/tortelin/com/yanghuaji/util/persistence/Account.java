/*
 * Keeps the current user in a static field mirrored by the single row of the User table. load
 * reads that row at startup, login replaces it, and logout clears both the row and the field.
 * isLogin needs both a user and a token.
 */
package tortelin.com.yanghuaji.util.persistence;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import tortelin.com.yanghuaji.model.db.User;

/**
 * 当前登录的账号，存在本地数据库（User 表）
 */
public class Account {
    private static User user;

    public static void load(Context context) {
        // querySingle gives null on an empty table, which leaves the app logged out.
        user = SQLite.select().from(User.class).querySingle();
    }

    /** 登录成功后保存服务器返回的用户 */
    public static void login(User newUser) {
        // Deletes before saving so the table holds only the new user, and later loads pick that
        // user up.
        SQLite.delete(User.class).execute();
        newUser.save();
        user = newUser;
    }

    public static void logout() {
        SQLite.delete(User.class).execute();
        user = null;
    }

    public static boolean isLogin() {
        // A stored user without a token still counts as logged out.
        return user != null && user.getToken() != null;
    }

    public static User getUser() {
        return user;
    }

    public static String getToken() {
        // Empty string when nobody is loaded; a user without a token returns null instead.
        return user == null ? "" : user.getToken();
    }
}
