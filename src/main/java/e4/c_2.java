package e4;

public final class c_2 implements t9.a_2 {
    @Override
    public final Object get() {
        // Each call returns a new d_2 instance.
        return new d_2();
    }

    public static final class a_2 {
        /**
         * Shared single instance.
         */
        public static final c_2 a = new c_2();
    }
}
