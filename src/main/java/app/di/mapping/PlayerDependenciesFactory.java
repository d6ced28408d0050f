/*
 * Assembles a StreamResponseMapper from five dependencies held as suppliers. get() reads each
 * supplier once and casts the values to their expected types. It then passes them to the static
 * provide method, which constructs a new mapper on every call.
 */
package app.di.mapping;

import api.response.ResponseMapper;
import com.google.gson.Gson;
import javax.inject.Provider;
import supply.Supplier;

public final class PlayerDependenciesFactory implements Provider<StreamResponseMapper> {
    /**
     * Suppliers A to E must yield, in order, a ResponseMapper, StreamHandshakeMapper,
     * ErrorBodyMapper, Gson and ContentTypeMapper. A mismatch still compiles but fails with a
     * ClassCastException in get().
     */
    private final Supplier sourceA;
    private final Supplier sourceB;
    private final Supplier sourceC;
    private final Supplier sourceD;
    private final Supplier sourceE;

    public PlayerDependenciesFactory(Supplier supplier, Supplier supplier2, Supplier supplier3, Supplier supplier4, Supplier supplier5) {
        this.sourceA = supplier;
        this.sourceB = supplier2;
        this.sourceC = supplier3;
        this.sourceD = supplier4;
        this.sourceE = supplier5;
    }

    public static PlayerDependenciesFactory create(Supplier supplier, Supplier supplier2, Supplier supplier3, Supplier supplier4, Supplier supplier5) {
        return new PlayerDependenciesFactory(supplier, supplier2, supplier3, supplier4, supplier5);
    }

    @Override
    public StreamResponseMapper get() {
        // Java evaluates these arguments left to right, so sourceA is asked for its value first
        // and sourceE last.
        return providePlayerDependencies((ResponseMapper) this.sourceA.get(), (StreamHandshakeMapper) this.sourceB.get(), (ErrorBodyMapper) this.sourceC.get(), (Gson) this.sourceD.get(), (ContentTypeMapper) this.sourceE.get());
    }

    public static StreamResponseMapper providePlayerDependencies(ResponseMapper responseMapper, StreamHandshakeMapper streamHandshakeMapper, ErrorBodyMapper errorBodyMapper, Gson gson, ContentTypeMapper errorBodyTypeMapper) {
        return new StreamResponseMapper(responseMapper, streamHandshakeMapper, errorBodyMapper, gson, errorBodyTypeMapper);
    }
}
