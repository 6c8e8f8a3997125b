/* Stand-in for firebase-crashlytics' report model binary image (not served) that ProductJsonReader builds; called members only. */
package report;

/** A binary image loaded in a crashed process: where it starts, how big it is, its name and uuid. */
public final class BinaryImage {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    BinaryImage(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    public static final class Builder {
        public long baseAddress;
        public long size;
        public String name;
        public String uuid;

        /**
         * No missing-field check here, unlike Crashlytics, which throws.
         */
        public BinaryImage build() {
            return new BinaryImage(baseAddress, size, name, uuid);
        }
    }
}
