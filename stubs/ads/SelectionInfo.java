/* Stand-in for a play-services-ads internal (not served) that app.query.SqlStatement uses; called members only. */
package ads;

/** One selectable item: its renderer, group, index in the group, parameters, support level and language. */
public final class SelectionInfo {
    public final int rendererIndex;
    public final ItemGroup group;
    public final int index;
    public final SelectionParameters parameters;
    public final int support;
    public final String language;

    public SelectionInfo(int rendererIndex, ItemGroup group, int index, SelectionParameters parameters, int support, String language) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.index = index;
        this.parameters = parameters;
        this.support = support;
        this.language = language;
    }
}
