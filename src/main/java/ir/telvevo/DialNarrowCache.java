/*
 * Stores one query string with its list of DialEntry results; the two setters replace each value
 * on its own.
 */
package ir.telvevo;

import java.util.List;

import kotlin.collections.EmptyList;

public final class DialNarrowCache {
    public static final int $stable = 8;
    private String query = "";
    /**
     * Starts as Kotlin's shared read-only empty list until setResult supplies another list.
     */
    private List<DialEntry> result = EmptyList.INSTANCE;

    public final String getQuery() {
        return this.query;
    }

    public final List<DialEntry> getResult() {
        return this.result;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final void setResult(List<DialEntry> result) {
        this.result = result;
    }
}
