// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a
// "column = value" condition. The value goes in as a parameter; a null value is written as
// "=NULL" as DBFlow writes it (so it matches no row).
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> {
    private final String columnName;
    private final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }

    void appendTo(StringBuilder query, List<String> args) {
        query.append(columnName);
        if (value == null) {
            query.append("=NULL");
        } else {
            query.append("=?");
            args.add(String.valueOf(value));
        }
    }
}
