/*
 * Assembles a CurrentTimeRepositoryImpl from five suppliers: get resolves each one in order, casts
 * it to CurrentTimeApi, TimestampMapper, ResponseMapper, CurrentTimeHolder or ApiAppInfo, and
 * passes them to createComponent, which calls the constructor. Each get call returns a new
 * repository.
 */
package app.config4;

import api.response.ResponseMapper;
import app.content.ApiAppInfo;
import app.mapping4.TimestampMapper;
import app.time.CurrentTimeHolder;
import network.init.CurrentTimeApi;
import binding.Provider;
import supply.Supplier;

public final class FiveDepFactory implements Provider {

    /**
     * Supplies the CurrentTimeApi argument.
     */
    private final Supplier pipelineProvider;
    private final Supplier timestampMapper;

    private final Supplier responseMapper;

    private final Supplier currentTimeHolder;

    private final Supplier apiAppInfo;

    /**
     * Every parameter has the same Supplier type, so swapped arguments compile and only show up as
     * a ClassCastException when get runs.
     */
    public FiveDepFactory(Supplier pipelineProvider, Supplier timestampMapper, Supplier responseMapper, Supplier currentTimeHolder, Supplier apiAppInfo) {
        this.pipelineProvider = pipelineProvider;
        this.timestampMapper = timestampMapper;
        this.responseMapper = responseMapper;
        this.currentTimeHolder = currentTimeHolder;
        this.apiAppInfo = apiAppInfo;
    }

    public static FiveDepFactory create(Supplier pipelineProvider, Supplier timestampMapper, Supplier responseMapper, Supplier currentTimeHolder, Supplier apiAppInfo) {
        return new FiveDepFactory(pipelineProvider, timestampMapper, responseMapper, currentTimeHolder, apiAppInfo);
    }

    public static CurrentTimeRepositoryImpl createComponent(CurrentTimeApi currentTimeApi, TimestampMapper timestampMapper, ResponseMapper responseMapper, CurrentTimeHolder currentTimeHolder, ApiAppInfo apiAppInfo) {
        return new CurrentTimeRepositoryImpl(currentTimeApi, timestampMapper, responseMapper, currentTimeHolder, apiAppInfo);
    }

    @Override
    public CurrentTimeRepositoryImpl get() {
        // A supplier that throws aborts construction before the later suppliers are queried.
        return createComponent((CurrentTimeApi) this.pipelineProvider.get(), (TimestampMapper) this.timestampMapper.get(), (ResponseMapper) this.responseMapper.get(), (CurrentTimeHolder) this.currentTimeHolder.get(), (ApiAppInfo) this.apiAppInfo.get());
    }
}
