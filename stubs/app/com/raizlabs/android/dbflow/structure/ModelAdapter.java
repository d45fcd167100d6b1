// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): the base of
// the *_Table classes. save() works as DBFlow's: when a row with the model's primary key exists
// (exists()) it is updated with all columns (bindToInsertValues), else the model is inserted
// through the compiled INSERT (getCompiledStatementQuery + bindToStatement); so a save with a
// known key replaces the stored row.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract T newInstance();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public boolean save(T model) {
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        if (exists(model, wrapper)) {
            ContentValues values = new ContentValues();
            bindToInsertValues(values, model);
            List<String> args = new ArrayList<>();
            String where = getPrimaryConditionClause(model).getQuery(args);
            return wrapper.update(getTableName(), values, where, args.toArray(new String[0])) > 0;
        }
        DatabaseStatement statement = wrapper.compileStatement(getCompiledStatementQuery());
        try {
            bindToStatement(statement, model);
            return statement.executeInsert() != -1;
        } finally {
            statement.close();
        }
    }

    public boolean delete(T model) {
        List<String> args = new ArrayList<>();
        String where = getPrimaryConditionClause(model).getQuery(args);
        return databaseDefinition.getWritableDatabase()
                .delete(getTableName(), where, args.toArray(new String[0])) > 0;
    }
}
