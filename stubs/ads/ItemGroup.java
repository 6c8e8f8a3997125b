/* Stand-in for a play-services-ads internal (not served) that app.query.SqlStatement uses; called members only. */
package ads;

public class ItemGroup {
    public final int length;

    public ItemGroup(int length) {
        this.length = length;
    }
}
