/*
 * Declares the DBFlow database's name and schema version through the @Database annotation on a
 * holder class.
 */
package tortelin.com.yanghuaji.model.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {
    public static final String NAME = "AppDatabasea1";

    public static final int VERSION = 6;// 数据库版本号 修改表时要改动这个
}
