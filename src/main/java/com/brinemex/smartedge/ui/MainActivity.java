/*
 * Sets up the app's main screen and ties premium-purchase analytics to it. onCreate inflates
 * activity_main, requires its app_open_background child, shows the layout, and raises the static
 * adsAllowed flag before any config work. It then builds an AppConfig from the application
 * context. It observes the static AppConfig.premiumState LiveData, with this activity as lifecycle
 * owner. Each true value logs a generic purchase event and one that names AppConfig.selectedSku.
 * ObserverAdapter turns the local function object into the LiveData Observer that observe needs.
 */
package com.brinemex.smartedge.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import app.function.Function1;

import com.odyssey.dynamic.island.notch.R;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Lambda;

import app.billing.AnalyticsLogger;
import app.billing.AppConfig;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends AppCompatActivity {

    public static final Companion companion;

    /**
     * Starts true from the static initializer; nothing in this class changes it.
     */
    public static boolean firstRun;

    /** Read by AppOpenManager: app-open ads may show once this activity has put up its main screen. */
    public static boolean adsAllowed;

    /**
     * Gets called when the activity is created or re-created.
     *
     * @param savedInstanceState If this activity's previous state has been preserved, then this Bundle contains that data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the returned view is the layout root, which is cast to
        // ConstraintLayout for setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int id = R.id.app_open_background;
        // The child is looked up only to prove it exists; if the layout lacks it, creation fails
        // with an exception naming the resource.
        View appOpenBackground = ViewBindings.findChildViewById(view, R.id.app_open_background);
        if (appOpenBackground == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            setContentView((ConstraintLayout) view);
            // Raised before the try block, so a failure in the config setup below cannot leave it
            // false.
            adsAllowed = true;

            try {
                Object lock = AppConfig.guard;
                Context applicationContext = this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                new AppConfig(applicationContext);
                AppConfig.ConnectionGuard configCompanion = AppConfig.guard;
                LiveData premiumPurchased = AppConfig.premiumState;

                // Logs the purchase events once premium becomes active
                class PremiumObserver extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object value) {
                        Boolean it = (Boolean) value;
                        // This runs later from onChanged, outside the try block, so a null
                        // emission throws instead of being caught and printed.
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        if (it) {

                            AnalyticsLogger.logEvent("premium_purchased", MainActivity.this);
                            AppConfig.ConnectionGuard purchaseCompanion = AppConfig.guard;
                            // The SKU is concatenated into the event name, so a selectedSku of
                            // "monthly" logs "purchased_monthly" and a null one logs
                            // "purchased_null".
                            AnalyticsLogger.logEvent("purchased_" + (AppConfig.selectedSku), MainActivity.this);
                        }

                        return Unit.INSTANCE;
                    }

                    public PremiumObserver() {
                        super(1);
                    }
                }

                PremiumObserver observer = new PremiumObserver();
                // A fresh registration receives the latest value once the activity is started. An
                // already-true premium state therefore logs both events again each time the
                // activity is created.
                premiumPurchased.observe(this, new ObserverAdapter(observer));
            } catch (Exception e) {
                // Only setup failures land here; by then the layout is already shown and
                // adsAllowed is already true.
                e.printStackTrace();
            }
        }
    }


    // Wraps a function as a LiveData observer
    public static final class ObserverAdapter implements Observer, FunctionAdapter {
        /**
         * Equality and hash code follow the wrapped function, so two adapters around the same
         * function count as the same observer.
         */
        public final Function1 function;

        @Override
        public final boolean equals(Object other) {
            if (other instanceof Observer && other instanceof FunctionAdapter) {
                return Intrinsics.areEqual(this.function, ((FunctionAdapter) other).getFunctionDelegate());
            } else {
                return false;
            }
        }

        @Override
        public final Function<?> getFunctionDelegate() {
            return this.function;
        }

        @Override
        public final int hashCode() {
            return this.function.hashCode();
        }

        @Override
        public final void onChanged(Object value) {
            this.function.invoke(value);
        }

        public ObserverAdapter(Function1 function) {
            super();
            this.function = function;
        }
    }

    static {
        companion = new Companion();
        firstRun = true;
    }

    public static final class Companion {

    }
}
