/*
 * Checks how App loads remote-config defaults into AdSettings and through the Firebase defaults
 * parser. The first test puts sentinel values into three static fields, runs onCreate and drains
 * the main looper, then expects the values from the app's defaults XML. The second builds an App
 * whose resources return a parser over an inline string for any XML id. initRemoteConfig therefore
 * reads that string, and the test checks both the resulting config values and the warnings logged
 * under the FirebaseRemoteConfig tag.
 */
package com.brinemex.smartedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.util.Xml;

import com.brinemex.smartedge.ads.AdSettings;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startReadsTheDefaultsXmlIntoTheAdSettings() {
        // -1 is none of the expected values, so each assertion below can only pass if startup
        // wrote to that field.
        AdSettings.nativeAds = -1;
        AdSettings.interstitialGapSeconds = -1;
        AdSettings.nativeLayoutVersion = -1;
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        // Runs whatever onCreate posted to the main looper before the static fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AdSettings.nativeAds);
        assertEquals(30, AdSettings.interstitialGapSeconds);
        assertEquals(0, AdSettings.nativeLayoutVersion);
    }

    @Test
    public void parserDropsAnEntryWithoutValueAndWarnsOnAnUnexpectedTag() throws Exception {
        // The first entry has a key but no value, so it is dropped and native_home reads as
        // getLong's default of 0. The second has an extra size tag, which produces the
        // unexpected-tag warning, yet its key and value still apply, giving 7.
        appReading("<defaultsMap><entry><key>native_home</key></entry>"
                + "<entry><size>2</size><key>native_exit</key><value>7</value></entry></defaultsMap>")
                .initRemoteConfig();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        assertEquals(7, config.getLong("native_exit"));
        assertEquals(0, config.getLong("native_home"));
        List<String> warnings = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseRemoteConfig")) {
            warnings.add(item.msg);
        }
        assertTrue(warnings.contains("An entry in the defaults XML has an invalid key and/or value tag."));
        assertTrue(warnings.contains("Encountered an unexpected tag while parsing the defaults XML."));
    }

    /** An App whose resources hand the given XML to the defaults parser. */
    private static App appReading(String xml) throws Exception {
        // XmlResourceParser is an interface, so a dynamic proxy stands in for it and forwards each
        // call by reflection to the plain pull parser holding the inline XML.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        XmlResourceParser resourceParser = (XmlResourceParser) Proxy.newProxyInstance(App.class.getClassLoader(),
                new Class<?>[] {XmlResourceParser.class}, (proxy, method, args) -> method.invoke(parser, args));
        Context base = RuntimeEnvironment.getApplication();
        Resources real = base.getResources();
        // getXml ignores the id and always returns the same parser, so whichever resource App asks
        // for it gets this one string, and only once, because the parser is consumed as it reads.
        Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public XmlResourceParser getXml(int id) {
                return resourceParser;
            }
        };
        App app = new App();
        // attachBaseContext is protected on ContextWrapper, so it is called by reflection to give
        // the new App a base context without the framework. Because ContextWrapper forwards
        // getResources to its base, the App sees the overriding resources.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return resources;
            }
        });
        return app;
    }
}
