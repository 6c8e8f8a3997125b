/*
 * Application entry point: onCreate applies dynamic colors, creates the app-open ad manager, then
 * initializes Firebase, sets up Remote Config and starts Analytics. initRemoteConfig sets a
 * 60-second minimum fetch interval and parses key/value defaults from an XML resource into a map.
 * It hands that map to Remote Config, then fetches and activates, passing the result to
 * AdSettingsLoader. The Firebase steps run in that order because Remote Config and Analytics use
 * the default FirebaseApp that initializeApp creates.
 */
package com.brinemex.smartedge;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.brinemex.smartedge.ads.AdSettingsLoader;
import com.brinemex.smartedge.ads.AppOpenManager;
import com.google.android.material.color.DynamicColors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.odyssey.dynamic.island.notch.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.app.Application;

public final class App extends Application {
    public static final int DEFAULT_FLAGS = 0;

    public final void initRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // Fetches issued within 60 seconds of the last successful one are served from cached
        // values instead of the network.
        builder.setMinimumFetchIntervalInSeconds(60L);
        FirebaseRemoteConfigSettings settings = builder.build();
        remoteConfig.setConfigSettingsAsync(settings);

        // Read the key/value defaults from res/xml/remote_config_default.
        Context context = this;
        // Collects the parsed pairs; a key that appears twice keeps the later entry's value
        // because put overwrites.
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.remote_config_default);
                int eventType = xml.getEventType();
                String currentTag = null;
                String key = null;
                String value = null;
                // The loop walks parser events as a small state machine. A start tag records its
                // name, and text under key or value fills that slot. The closing entry tag stores
                // the pair and resets both slots. Example:
                // <entry><key>a</key><value>1</value></entry> yields a=1, while an entry missing
                // its value logs a warning and adds nothing.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing the tag on every end tag keeps text that follows a closing tag
                        // from being assigned to the previous key or value.
                        currentTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                        switch (currentTag) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Pairs stored before the error stay in the map and are still applied below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        try {
            new JSONObject();
            Date fetchTime = new Date(0L);
            JSONArray abtExperiments = new JSONArray();
            JSONObject personalizationMetadata = new JSONObject();
            JSONObject configs = new JSONObject(defaults);
            JSONObject defaultsContainer = new JSONObject().put("configs", configs).put("fetch_time", fetchTime.getTime())
                    .put("abt_experiments", abtExperiments).put("personalization_metadata", personalizationMetadata);
            // Remote Config receives a fresh HashMap copy of the parsed string pairs as its in-app
            // defaults.
            remoteConfig.setDefaultsAsync(new HashMap<String, Object>(defaults));
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
        }

        // Fetch, then activate the fetched config.
        // The stored interval wins; the handler's default applies only when none has been saved.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new AdSettingsLoader(remoteConfig));
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Apply dynamic colors to every activity.
        DynamicColors.applyToActivitiesIfAvailable(this);
        // Built outside the try, so the ad manager registers its lifecycle hooks even if Firebase
        // setup throws.
        new AppOpenManager(this);
        try {
            // Must come before initRemoteConfig, whose getInstance call needs the default
            // FirebaseApp.
            FirebaseApp.initializeApp(this);
            initRemoteConfig();
            FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            // A Firebase failure is printed and swallowed so startup continues; the steps after
            // the failing one are skipped.
            e.printStackTrace();
        }
    }
}
