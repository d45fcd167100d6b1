// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): the quoting
// helper of its query builder.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    public static String quote(String name) {
        return "`" + name.replace(".", "`.`") + "`";
    }

    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return quote(name);
        }
        return name;
    }
}
