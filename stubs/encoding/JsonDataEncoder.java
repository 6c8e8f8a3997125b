/* Stand-in for firebase-encoders' JSON DataEncoder type (not served) that crashlytics' report transform holds; no member is called. */
package encoding;

public final class JsonDataEncoder {
}
