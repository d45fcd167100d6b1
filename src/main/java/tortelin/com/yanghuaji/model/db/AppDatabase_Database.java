package tortelin.com.yanghuaji.model.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

import tortelin.com.yanghuaji.model.EquipmentSetupModel_Table;
import tortelin.com.yanghuaji.model.PlantSettingModel_Table;

/**
 * Written by hand in place of DBFlow's generated definition of AppDatabase: its name, version and
 * the three table adapters.
 */
public final class AppDatabase_Database extends DatabaseDefinition {
    /**
     * Each table class needs an adapter registered here. A table left out has no adapter in this
     * database.
     */
    public AppDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new User_Table(holder, this), holder);
        addModelAdapter(new EquipmentSetupModel_Table(holder, this), holder);
        addModelAdapter(new PlantSettingModel_Table(holder, this), holder);
    }

    @Override
    public final String getDatabaseName() {
        return AppDatabase.NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        // Upgrade handling only runs when this value is higher than the version of the installed
        // database file.
        return AppDatabase.VERSION;
    }
}
