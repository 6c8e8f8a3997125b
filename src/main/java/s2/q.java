package s2;

import android.app.Application;

/**
 * The application base that App extends: the platform Application, under the name App uses.
 */
public class q extends Application {
}
