// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): one
// database, its model adapters and its SQLite file (name + ".db"). Tables are created from the
// adapters' creation queries (CREATE TABLE IF NOT EXISTS, so also on upgrade, as DBFlow does when
// no migration is given).
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DatabaseDefinition {
    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    private SQLiteOpenHelper openHelper;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db",
                    null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db);
                }
            };
        }
        return new DatabaseWrapper(openHelper.getWritableDatabase());
    }

    private void createTables(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (ModelAdapter adapter : modelAdapters.values()) {
                db.execSQL(adapter.getCreationQuery());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }
}
