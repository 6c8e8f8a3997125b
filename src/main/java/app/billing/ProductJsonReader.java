/*
 * Combines three separate callback roles in one class. read turns one JSON object into a
 * BinaryImage by walking its keys and filling a builder. onAcknowledged only logs acknowledgement
 * results, and the Task continuation yields a fixed 403 value. Three static instances are created
 * at class load, and PurchaseResultHandler uses defaultInstance as its acknowledgement listener.
 */
package app.billing;

import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

import core.Sentinel;

import encoding.JsonDataEncoder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Objects;

import report.BinaryImage;
import report.ReportCharsets;

import serialization.ReportJsonTransform;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class ProductJsonReader implements ReportJsonTransform.ObjectParser, Continuation {
    public static final ProductJsonReader defaultInstance;
    public static final ProductJsonReader alternateInstance;
    public static final ProductJsonReader thirdInstance;

    /**
     * Consumes exactly one object, including its closing brace; keys that are absent leave the
     * matching builder field untouched.
     */
    public final Object read(JsonReader jsonReader) throws IOException {
        JsonDataEncoder encoder = ReportJsonTransform.encoder;
        BinaryImage.Builder builder = new BinaryImage.Builder();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            // getClass() is called only so a null name throws NullPointerException.
            nextName.getClass();
            int field = -1;
            // Case labels are String.hashCode values, each confirmed with equals, so a different
            // key with the same hash still lands in the default skip.
            switch (nextName.hashCode()) {
                case 3530753:
                    if (nextName.equals("size")) {
                        field = 0;
                        break;
                    }
                    break;
                case 3373707:
                    if (nextName.equals("name")) {
                        field = 1;
                        break;
                    }
                    break;
                case 3601339:
                    if (nextName.equals("uuid")) {
                        field = 2;
                        break;
                    }
                    break;
                case 1153765347:
                    if (nextName.equals("baseAddress")) {
                        field = 3;
                        break;
                    }
                    break;
            }
            switch (field) {
                case 0:
                    builder.size = jsonReader.nextLong();
                    break;
                case 1:
                    String nextString = jsonReader.nextString();
                    Objects.requireNonNull(nextString, "Null name");
                    builder.name = nextString;
                    break;
                case 2:
                    // Flag 2 is Base64.NO_WRAP; the decoded bytes become text through
                    // ReportCharsets.charset rather than the platform default.
                    builder.uuid = new String(Base64.decode(jsonReader.nextString(), 2), ReportCharsets.charset);
                    break;
                case 3:
                    builder.baseAddress = jsonReader.nextLong();
                    break;
                default:
                    // Unknown keys are skipped whole, nested objects or arrays included, so the
                    // reader stays aligned on the next name.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return builder.build();
    }

    /**
     * Only logs; the result's response code is not examined.
     */
    public final void onAcknowledged(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "it");
        Log.i("BillingTag", "getOldPurchases: Acknowledge");
    }

    static {
        defaultInstance = new ProductJsonReader();
        alternateInstance = new ProductJsonReader();
        thirdInstance = new ProductJsonReader();
    }

@Override
public final Object then(Task task) {
    return statusCode(task);
}

/**
 * Ignores the task and its result and always returns Integer 403, the HTTP_FORBIDDEN constant.
 */
public final Object statusCode(Task task) {
    Object obj = Sentinel.INSTANCE;
    return Integer.valueOf(HttpURLConnection.HTTP_FORBIDDEN);
}
}
