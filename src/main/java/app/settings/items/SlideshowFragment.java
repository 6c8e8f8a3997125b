package app.settings.items;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.t_2;

/**
 * The constructor sets the fixed text "This is slideshow Fragment" once.
 */
public final class SlideshowFragment extends i0_2 {
    public SlideshowFragment() {
        t_2<Object> liveText = new t_2<>();
        liveText.j("This is slideshow Fragment");
    }
}
