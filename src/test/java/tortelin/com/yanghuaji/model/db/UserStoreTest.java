package tortelin.com.yanghuaji.model.db;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The signed-in user kept through the committed User_Table on SQLite (DBFlow stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    @Before
    public void setUp() {
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    private static User user(String id, String nickName, int fans) {
        User user = new User();
        user.setId(id);
        user.setToken("tk-" + id);
        user.setPhone("13800000000");
        user.setNickName(nickName);
        user.setCity("杭州");
        user.setFansTotal(fans);
        return user;
    }

    @Test
    public void savedUserReadsBackAndSameIdReplacesIt() {
        user("7", "小花", 3).save();
        // A fresh open of the database file still finds the row.
        FlowManager.init(RuntimeEnvironment.getApplication());
        User stored = SQLite.select().from(User.class).querySingle();
        assertEquals("7", stored.getId());
        assertEquals("tk-7", stored.getToken());
        assertEquals("小花", stored.getNickName());
        assertEquals("杭州", stored.getCity());
        assertEquals(3, stored.getFansTotal());
        assertNull(stored.getIntro());

        user("7", "小草", 5).save();
        stored = SQLite.select().from(User.class).querySingle();
        assertEquals("小草", stored.getNickName());
        assertEquals(5, stored.getFansTotal());

        SQLite.delete(User.class).execute();
        assertNull(SQLite.select().from(User.class).querySingle());
    }
}
