package com.brinemex.smartedge;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import b4.r_2;

import b8.s_2;

import c4.w_2;

import com.brinemex.smartedge.ads.AppOpenManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.odyssey.dynamic.island.notch.R;

import f6.l_2;

import h9.c_2;
import h9.d_2;
import h9.i;
import h9.m_2;

import i9.f_2;

import j8.a_2;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import s2.q;

import t7.e_2;

public final class App extends q {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Sets the settings, loads XML defaults into the defaults container, then fetches and
     * activates, all chained on the task executors.
     */
    public final void initRemoteConfig() {
        s_2 executor = s_2.INSTANCE;
        d_2 remoteConfig = e_2.c().b(m_2.class).c();
        i.a_2 builder = new i.a_2();
        // Sixty seconds, set on the settings builder before the settings object is built from it.
        builder.a = 60L;
        i settings = new i(builder);
        l_2.c(remoteConfig.c, new c_2(remoteConfig, settings));

        // Read the key/value defaults from res/xml/remote_config_default.
        Context context = remoteConfig.a;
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
                // Walks the parser events once; key and value are collected from TEXT events and
                // committed when an entry end tag closes.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // Remembering the open tag lets the following TEXT event be routed to key
                        // or value.
                        currentTag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            // An entry missing either child is logged and dropped rather than
                            // stored with a null half.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Reset after every entry end so a key cannot carry over into the next
                            // entry.
                            key = null;
                            value = null;
                        }
                        // Cleared on any end tag so whitespace text between tags is not taken as a
                        // key or value.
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
            // A parse failure keeps whatever entries were already collected; the defaults are
            // still written below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        try {
            new JSONObject();
            Date fetchTime = i9.e_2.g;
            JSONArray abtExperiments = new JSONArray();
            JSONObject personalizationMetadata = new JSONObject();
            // An empty map, for example when resources were missing, still produces a valid empty
            // defaults container.
            JSONObject configs = new JSONObject(defaults);
            i9.e_2 defaultsContainer = new i9.e_2(configs, fetchTime, abtExperiments, personalizationMetadata, 0L);
            remoteConfig.f.c(defaultsContainer).r(executor, a_2.r);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            l_2.e(null);
        }

        // Fetch, then activate the fetched config.
        ConfigFetchHandler fetchHandler = remoteConfig.g;
        // The stored interval wins; the handler's default applies only when none has been saved.
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.i);
        HashMap<String, String> headers = new HashMap<>(fetchHandler.h);
        // Copied first so the extra header is added to this request without altering the handler's
        // own header map.
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        fetchHandler.e.b()
                .j(fetchHandler.c, new f_2(fetchHandler, minimumFetchInterval, headers))
                .r(executor, w_2.s)
                .r(remoteConfig.c, new r_2(remoteConfig))
                .b(new s2.a_2(remoteConfig));
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Apply dynamic colors to every activity.
        int[] dynamicColorAttributes = s6.a_2.a;
        s6.b_2.c_2 optionsBuilder = new s6.b_2.c_2();
        s6.b_2 options = new s6.b_2(optionsBuilder);
        registerActivityLifecycleCallbacks(new s6.a_2.d_2(options));
        // Constructed before the try so ad callbacks are registered even if the later
        // initialization throws.
        new AppOpenManager(this);
        try {
            // Must run before initRemoteConfig, which looks up the initialized instance; any
            // exception here skips remote config and analytics but not ads.
            e_2.f(this);
            initRemoteConfig();
            FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
