package e5;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class a_2<O extends a_2.c_2> {
    public final String b;
    public final a_3<?, O> a;

    /**
     * f_ is accepted only to bind the type C; it is not stored.
     */
    public <C extends e_2> a_2(String b, a_3<C, O> a1, f_2<C> f_) {
        this.b = b;
        a = a1;
    }

    public interface e_2 {
        boolean a();

        Set<Scope> b();

        void c(String p0);

        boolean d();

        int e();

        boolean f();

        d5.d_2[] g();

        String h();

        void i(g5.b_2.e_2 p0);

        String j();

        void k(g5.b_2.c_2 p0);

        boolean l();

        void m(g5.h_2 p0, Set<Scope> p1);
    }

    public static final class f_2<C extends e_2> extends b_2<C> {}

    public static class b_2<C> {}

    public interface c_2 {
        /**
         * Shared default options value.
         */
        c_3 a = new c_3(null);

        final class c_3 implements c_2 {
            public c_3() {}

            public c_3(androidx.activity.j_2 j_) {}
        }

        interface b_2 extends c_2 {
            GoogleSignInAccount b();
        }

        interface a_3 extends c_2 {
            Account a();
        }
    }

    public abstract static class a_3<T extends e_2, O> extends d_2<T, O> {
        @Deprecated
        public T a(Context context, Looper looper, g5.c_2 c_, O o, e5.d_2.a_2 a_, e5.d_2.b_2 b_) {
            return b(context, looper, c_, o, a_, b_);
        }

        /**
         * Throws unless a subclass overrides it, so every concrete builder must.
         */
        public T b(Context context, Looper looper, g5.c_2 c_, O o, f5.c_2 c_1, f5.i i) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    public abstract static class d_2<T, O> {}
}
