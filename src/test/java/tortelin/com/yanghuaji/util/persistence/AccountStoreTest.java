package tortelin.com.yanghuaji.util.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tortelin.com.yanghuaji.model.db.User;

/** The logged-in account is kept in the local database (User table) across a restart. */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
    private static User user(String id, String token, String nickName) {
        User user = new User();
        user.setId(id);
        user.setToken(token);
        user.setNickName(nickName);
        user.setFansTotal(3);
        return user;
    }

    /**
     * Re-initialises the database and reloads the account from it, as after an app restart.
     */
    private static void restart() {
        FlowManager.init(RuntimeEnvironment.getApplication());
        Account.load(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginSurvivesRestartAndLogoutForgetsIt() {
        Account.login(user("7", "tk-old", "小花"));
        // A second login with the same id replaces the first, so the later token and name are the
        // ones that are kept.
        Account.login(user("7", "tk-new", "小草"));
        restart();
        assertTrue(Account.isLogin());
        assertEquals("tk-new", Account.getToken());
        assertEquals("小草", Account.getUser().getNickName());
        assertEquals(3, Account.getUser().getFansTotal());

        Account.logout();
        restart();
        assertFalse(Account.isLogin());
        // After logout and restart the token reads as empty.
        assertEquals("", Account.getToken());
    }
}
