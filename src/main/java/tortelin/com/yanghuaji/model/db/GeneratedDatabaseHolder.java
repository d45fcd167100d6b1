package tortelin.com.yanghuaji.model.db;

import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * Written by hand in place of DBFlow's generated holder; FlowManager.init(Context) loads it by
 * this name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        // The instance is not kept. Its addModelAdapter calls register it with this holder.
        new AppDatabase_Database(this);
    }
}
