/*
 * Shows the premium screen. onViewCreated fills a PremiumState view model with the screen that
 * opened it, shows each price that AppConfig.priceData publishes and pulses the buy button. It
 * then wires the buy button and the limited-trial button. All set-up happens in onViewCreated, so
 * getViewModel returns null until the view has been created.
 */
package com.brinemex.smartedge.ui.fragments.premium;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.billing.AppConfig;
import app.billing.PulseAnimationListener;
import app.ui.listeners.NotificationOrPremiumClickListener;

import com.odyssey.dynamic.island.notch.R;

import premium.PremiumState;

/** The premium screen: the one-time product's price, its buy button and the limited-trial button. */
public final class PremiumFragment extends Fragment {
    /**
     * Fallback for "from" when the fragment has no arguments or the bundle lacks that key.
     */
    public static final int INITIAL_VALUE = 0;
    private PremiumState viewModel;

    public PremiumState getViewModel() {
        return viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The provider is scoped to this fragment, so it returns the same PremiumState across
        // configuration changes, but "from" is written again from the arguments on each view
        // creation.
        viewModel = new ViewModelProvider(this).get(PremiumState.class);
        Bundle args = getArguments();
        viewModel.from = args == null ? INITIAL_VALUE : args.getInt("from", INITIAL_VALUE);
        TextView price = view.findViewById(R.id.premium_price);
        // Observing with the view's lifecycle owner stops updates once the view is destroyed, so
        // the callback never writes into a dead TextView; each new price string replaces the text.
        AppConfig.priceData.observe(getViewLifecycleOwner(), price::setText);
        View buy = view.findViewById(R.id.premium_buy_btn);
        // Grows the button from 90% to full size on both axes over 300 ms; PulseAnimationListener
        // receives this animation's callbacks for the same button.
        ObjectAnimator grow = ObjectAnimator.ofPropertyValuesHolder(buy,
                PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1f));
        grow.setDuration(300);
        grow.addListener(new PulseAnimationListener(buy));
        grow.start();
        buy.setOnClickListener(v -> {
            // selectedSku is set before the null check, so it changes even when no billing client
            // is present and no purchase flow starts.
            AppConfig.selectedSku = AppConfig.oneTimeSku;
            if (AppConfig.billingClient != null) {
                AppConfig.billingClient.launchBillingFlow(requireActivity(), AppConfig.oneTimeSku);
            }
        });
        view.findViewById(R.id.premium_try_limited_btn).setOnClickListener(new NotificationOrPremiumClickListener(this, 1));
    }
}
