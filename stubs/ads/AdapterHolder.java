/* Stand-in for a play-services-ads internal (not served) that app.query.SqlStatement uses; called members only. */
package ads;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Holds a mediation adapter and its immersive-mode setting. */
public class AdapterHolder {
    public Adapter adapter;
    public boolean immersive;

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public interface Adapter {
        void show();

        void showWithContext(IObjectWrapper context);
    }
}
