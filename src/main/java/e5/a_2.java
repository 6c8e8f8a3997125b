package e5;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

import com.brinemex.smartedge.ads.AdSettings;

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

        Feature[] g();

        String h();

        void i(BaseGmsClient.SignOutCallbacks p0);

        String j();

        void k(BaseGmsClient.ConnectionProgressReportCallbacks p0);

        boolean l();

        void m(IAccountAccessor p0, Set<Scope> p1);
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

            public c_3(AdSettings j_) {}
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
        public T a(Context context, Looper looper, ClientSettings c_, O o, GoogleApiClient.ConnectionCallbacks a_, GoogleApiClient.OnConnectionFailedListener b_) {
            return b(context, looper, c_, o, a_, b_);
        }

        /**
         * Throws unless a subclass overrides it, so every concrete builder must.
         */
        public T b(Context context, Looper looper, ClientSettings c_, O o, ConnectionCallbacks c_1, OnConnectionFailedListener i) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    public abstract static class d_2<T, O> {}
}
