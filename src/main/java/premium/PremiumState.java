package premium;

import androidx.lifecycle.ViewModel;

/** The premium screen's state: which screen opened it (the navigation argument "from"). */
public final class PremiumState extends ViewModel {
    /**
     * A plain field, not observed by anyone; it lives as long as the ViewModel, which outlasts
     * configuration changes.
     */
    public int from;
}
