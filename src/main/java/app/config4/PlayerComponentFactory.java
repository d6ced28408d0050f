/*
 * Assembles a FeatureFlagsRepositoryImpl from five suppliers: get resolves them in order, casts
 * them to ContentSource, FeatureFlagsApi, ApiAppInfo, ResponseMapper and
 * FeatureFlagsResponseMapper, and passes them to createComponent, which invokes the constructor.
 * Each get call returns a new repository.
 */
package app.config4;

import api.response.ResponseMapper;
import app.content.ApiAppInfo;
import app.mapping4.FeatureFlagsResponseMapper;
import app.time.ContentSource;
import network.init.FeatureFlagsApi;
import binding.Provider;
import supply.Supplier;

public final class PlayerComponentFactory implements Provider {

    /**
     * Supplies the ContentSource argument, which is the first one passed to the repository.
     */
    private final Supplier pipelineProvider;
    private final Supplier featureFlagsApi;
    private final Supplier apiAppInfo;

    private final Supplier responseMapper;

    private final Supplier featureFlagsResponseMapper;

    /**
     * Here apiAppInfo comes third and the two mappers come last; this order must match both the
     * caller and the casts in get.
     */
    public PlayerComponentFactory(Supplier pipelineProvider, Supplier featureFlagsApi, Supplier apiAppInfo, Supplier responseMapper, Supplier featureFlagsResponseMapper) {
        this.pipelineProvider = pipelineProvider;
        this.featureFlagsApi = featureFlagsApi;
        this.apiAppInfo = apiAppInfo;
        this.responseMapper = responseMapper;
        this.featureFlagsResponseMapper = featureFlagsResponseMapper;
    }

    public static PlayerComponentFactory create(Supplier pipelineProvider, Supplier featureFlagsApi, Supplier apiAppInfo, Supplier responseMapper, Supplier featureFlagsResponseMapper) {
        return new PlayerComponentFactory(pipelineProvider, featureFlagsApi, apiAppInfo, responseMapper, featureFlagsResponseMapper);
    }

    public static FeatureFlagsRepositoryImpl createComponent(ContentSource contentSource, FeatureFlagsApi featureFlagsApi, ApiAppInfo apiAppInfo, ResponseMapper responseMapper, FeatureFlagsResponseMapper featureFlagsResponseMapper) {
        return new FeatureFlagsRepositoryImpl(contentSource, featureFlagsApi, apiAppInfo, responseMapper, featureFlagsResponseMapper);
    }

    @Override
    public FeatureFlagsRepositoryImpl get() {
        // A supplier that returns the wrong type fails its cast here with ClassCastException.
        return createComponent((ContentSource) this.pipelineProvider.get(), (FeatureFlagsApi) this.featureFlagsApi.get(), (ApiAppInfo) this.apiAppInfo.get(), (ResponseMapper) this.responseMapper.get(), (FeatureFlagsResponseMapper) this.featureFlagsResponseMapper.get());
    }
}
