/* Stand-in for a play-services-ads internal (not served) that app.query.SqlStatement uses; called members only. */
package ads;

import java.util.List;

/** The two entry lists a builder collected: single entries and collection entries. */
public final class EntryLists {
    public final List<ListEntry> entries;
    public final List<ListEntry> collectionEntries;

    public EntryLists(List<ListEntry> entries, List<ListEntry> collectionEntries) {
        this.entries = entries;
        this.collectionEntries = collectionEntries;
    }
}
