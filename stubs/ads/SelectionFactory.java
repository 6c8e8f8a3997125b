/* Stand-in for a play-services-ads internal (not served) that app.query.SqlStatement uses; called members only. */
package ads;

import java.util.List;

/** Builds the selectable items of one group for a renderer. */
public interface SelectionFactory {
    List buildItems(int rendererIndex, ItemGroup group, int[] support);
}
