package cert.client;

import android.os.Bundle;

/**
 * Options for a cert client; an optional API name is passed on in a bundle.
 */
public class ClientOptions implements com.google.android.gms.common.api.a_2.d_2 {

    /**
     * The default options, built without an API name.
     */
    public static final ClientOptions OPTIONS = builder().build();

    private final String apiName;


    /**
     * The marker argument is ignored.
     */
    ClientOptions(String apiName, ClientOptionsMarker unused) {
        this.apiName = apiName;
    }


    public static Builder builder() {
        // The Builder constructor ignores its argument, so null is fine.
        return new Builder(null);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The "api" key is only present when a name is set; otherwise the bundle is empty.
        if (apiName != null) {
            bundle.putString("api", apiName);
        }
        return bundle;
    }


    @Override // Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientOptions)) {
            return false;
        }
        ClientOptions clientOptions = (ClientOptions) obj;
        // Equality and hash use only apiName, so all Builder-built options are equal.
        return ObjectUtils.equal(apiName, clientOptions.apiName);
    }

    @Override // Object
    public final int hashCode() {
        return ObjectUtils.hash(apiName);
    }

    public static class Builder {

        // never assigned, so built options carry no API name
        private String apiName;

        Builder(BuilderMarker builderMarker) {
        }

        public ClientOptions build() {
            return new ClientOptions(apiName, null);
        }
    }
}
