/*
 * Describes one Play services API as a name plus the builder that creates its client. The
 * builder's buildClient takes context, looper, ClientSettings, the options value and the
 * connection callbacks, and returns a Client. Client is the contract such a client meets:
 * connecting, disconnecting, user sign-out, reaching the remote service with scopes, and reporting
 * its minimum APK version. The ApiOptions types describe what options an API takes: none, a
 * signed-in Google account, or a plain account.
 */
package app.api;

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

/**
 * O is the options type; it ties the builder's options argument to the API it builds.
 */
public final class Api<O extends Api.ApiOptions> {
    public final String name;
    public final AbstractClientBuilder<?, O> clientBuilder;

    /**
     * clientKey is accepted only to bind the type C; it is not stored.
     */
    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> builder, ClientKey<C> clientKey) {
        this.name = name;
        clientBuilder = builder;
    }

    public interface Client {
        boolean a();

        Set<Scope> getScopesForConnectionlessNonSignIn();

        void disconnect(String p0);

        boolean d();

        int getMinApkVersion();

        boolean f();

        Feature[] g();

        String h();

        void onUserSignOut(BaseGmsClient.SignOutCallbacks p0);

        String j();

        void connect(BaseGmsClient.ConnectionProgressReportCallbacks p0);

        boolean l();

        void getRemoteService(IAccountAccessor p0, Set<Scope> p1);
    }

    public static final class ClientKey<C extends Client> extends AnyClientKey<C> {}

    public static class AnyClientKey<C> {}

    public interface ApiOptions {
        /**
         * Shared value for APIs without options, built through the one-argument constructor, which
         * ignores its argument.
         */
        NoOptions NO_OPTIONS = new NoOptions(null);

        final class NoOptions implements ApiOptions {
            public NoOptions() {}

            public NoOptions(AdSettings j_) {}
        }

        interface HasGoogleSignInAccountOptions extends ApiOptions {
            GoogleSignInAccount getGoogleSignInAccount();
        }

        interface HasAccountOptions extends ApiOptions {
            Account getAccount();
        }
    }

    /**
     * Subclasses must override buildClient. The default throws UnsupportedOperationException, and
     * the deprecated a(...) forwards all its arguments there, so without an override both entry
     * points fail.
     */
    public abstract static class AbstractClientBuilder<T extends Client, O> extends BaseClientBuilder<T, O> {
        @Deprecated
        public T a(Context context, Looper looper, ClientSettings c_, O o, GoogleApiClient.ConnectionCallbacks a_, GoogleApiClient.OnConnectionFailedListener b_) {
            return buildClient(context, looper, c_, o, a_, b_);
        }

        public T buildClient(Context context, Looper looper, ClientSettings c_, O o, ConnectionCallbacks c_1, OnConnectionFailedListener i) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    public abstract static class BaseClientBuilder<T, O> {}
}
