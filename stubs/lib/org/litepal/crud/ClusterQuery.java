// Replacement of the LitePal library (crud.ClusterQuery), written from the app's callers.
package org.litepal.crud;

import java.util.List;

/**
 * A query being put together: DataSupport.select(columns).where(conditions).find(modelClass).
 */
public class ClusterQuery {
    String[] columns;
    private String[] conditions;

    ClusterQuery() {
    }

    /**
     * @param conditions where-clause and its parameters
     */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /**
     * Rows of the class that match; select("*") or no columns loads every stored field.
     */
    public <T> List<T> find(Class<T> modelClass) {
        String[] selected = null;
        if (columns != null && columns.length > 0 && !java.util.Arrays.asList(columns).contains("*")) {
            selected = new String[columns.length + 1];
            selected[0] = "id";
            System.arraycopy(columns, 0, selected, 1, columns.length);
        }
        return DataSupport.query(modelClass, selected, DataSupport.whereOf(conditions), DataSupport.argsOf(conditions));
    }
}
