// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): conditions
// joined by AND, kept as SQL with "?" and a separate list of values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup {
    private final List<Operator<?>> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(Operator<?> condition) {
        conditions.add(condition);
        return this;
    }

    public String getQuery(List<String> args) {
        StringBuilder query = new StringBuilder();
        for (Operator<?> condition : conditions) {
            if (query.length() > 0) {
                query.append(" AND ");
            }
            condition.appendTo(query, args);
        }
        return query.toString();
    }
}
