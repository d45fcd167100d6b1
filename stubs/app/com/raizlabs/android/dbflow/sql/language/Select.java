// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): SELECT.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    private final String statement;

    Select(String statement) {
        this.statement = statement;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(statement, table);
    }
}
