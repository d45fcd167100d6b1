// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): the base of
// the generated database holder, mapping each model class to its database definition.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHolder {
    private final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseDefinitionMap.put(table, databaseDefinition);
    }

    void close() {
        for (DatabaseDefinition definition : databaseDefinitionMap.values()) {
            definition.close();
        }
    }
}
