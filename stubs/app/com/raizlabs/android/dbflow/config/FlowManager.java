// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): entry point.
// Like DBFlow, it loads the database holder by a fixed class name; DBFlow's annotation processor
// would generate it, here it is written by hand beside AppDatabase.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {
    static final String DATABASE_HOLDER_CLASSNAME = "tortelin.com.yanghuaji.model.db.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseHolder databaseHolder;

    private FlowManager() {
    }

    /**
     * Call once from Application.onCreate; a second call (a new Application, as under test)
     * closes the open databases and starts over with the new context.
     */
    public static synchronized void init(Context ctx) {
        if (databaseHolder != null) {
            databaseHolder.close();
        }
        context = ctx.getApplicationContext();
        try {
            databaseHolder = (DatabaseHolder) Class.forName(DATABASE_HOLDER_CLASSNAME).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + DATABASE_HOLDER_CLASSNAME, e);
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Context is not initialized. Call FlowManager.init(Context) first");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        getContext();
        DatabaseDefinition definition = databaseHolder.getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("Model object: " + table.getName()
                    + " is not registered with a Database. Did you forget an annotation?");
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
