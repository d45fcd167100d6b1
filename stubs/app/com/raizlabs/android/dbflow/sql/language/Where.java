// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a query with
// its WHERE conditions.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions;

    Where(From<T> from, OperatorGroup conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    /** True when a SELECT COUNT(*) query counts at least one row. */
    public boolean hasData(DatabaseWrapper wrapper) {
        return from.hasData(conditions, wrapper);
    }
}
