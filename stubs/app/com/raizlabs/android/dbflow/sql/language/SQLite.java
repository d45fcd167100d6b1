// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): the start of
// its query language, with the forms the app uses:
//   SQLite.select().from(X.class).querySingle()
//   SQLite.selectCountOf().from(X.class).where(clause).hasData(wrapper)
//   SQLite.delete(X.class).execute()
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {
    public static Select select() {
        return new Select("SELECT *");
    }

    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*)");
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>("DELETE", table);
    }
}
