package app.settings.items;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * A ViewModel whose constructor creates a MutableLiveData holding a fixed text, kept only in a
 * local variable.
 */
public final class SlideshowFragment extends ViewModel {
    public SlideshowFragment() {
        MutableLiveData<Object> liveText = new MutableLiveData<>();
        liveText.setValue("This is slideshow Fragment");
    }
}
