// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): the FROM
// part of a SELECT or DELETE, and running it.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class From<T> {
    private final String statement;
    private final Class<T> table;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<T> where(OperatorGroup conditions) {
        return new Where<>(this, conditions);
    }

    /** The first row as a model, or null when the table has none. */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        Cursor cursor = FlowManager.getWritableDatabaseForTable(table).rawQuery(getQuery() + " LIMIT 1", null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    /** Runs the statement; for DELETE this removes every row of the table. */
    public void execute() {
        FlowManager.getWritableDatabaseForTable(table).execSQL(getQuery());
    }

    boolean hasData(OperatorGroup conditions, DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String query = getQuery() + " WHERE " + conditions.getQuery(args);
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), query, args.toArray(new String[0])) > 0;
    }

    private String getQuery() {
        return statement + " FROM " + FlowManager.getModelAdapter(table).getTableName();
    }
}
