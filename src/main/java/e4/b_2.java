package e4;

public final class b_2 implements t9.a_2 {
    @Override
    public final Object get() {
        // Each call returns a new e_2 instance.
        return new e_2();
    }

    public static final class a_2 {
        /**
         * Shared single instance.
         */
        public static final b_2 a = new b_2();
    }
}
