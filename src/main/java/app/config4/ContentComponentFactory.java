/*
 * Assembles a UserInitRepository from five suppliers: get resolves each supplier in argument
 * order, casts each result to its expected type, and passes them to createComponent, which calls
 * the repository constructor. Every get call builds a new repository; whether the dependencies are
 * shared depends on what the suppliers return.
 */
package app.config4;

import api.response.ResponseMapper;
import app.content.ApiAppInfo;
import app.mapping4.UserInitMapper;
import app.time.ContentPlayer;
import network.init.UserInitApi;
import binding.Provider;
import supply.Supplier;

public final class ContentComponentFactory implements Provider {

    /**
     * Supplies the ContentPlayer argument; the constructor stores its contentPlayer parameter
     * here.
     */
    private final Supplier pipelineProvider;
    private final Supplier userInitApi;

    private final Supplier responseMapper;

    private final Supplier userInitMapper;

    private final Supplier apiAppInfo;

    public ContentComponentFactory(Supplier contentPlayer, Supplier userInitApi, Supplier responseMapper, Supplier userInitMapper, Supplier apiAppInfo) {
        this.pipelineProvider = contentPlayer;
        this.userInitApi = userInitApi;
        this.responseMapper = responseMapper;
        this.userInitMapper = userInitMapper;
        this.apiAppInfo = apiAppInfo;
    }

    public static ContentComponentFactory create(Supplier contentPlayer, Supplier userInitApi, Supplier responseMapper, Supplier userInitMapper, Supplier apiAppInfo) {
        return new ContentComponentFactory(contentPlayer, userInitApi, responseMapper, userInitMapper, apiAppInfo);
    }

    public static UserInitRepository createComponent(ContentPlayer contentPlayer, UserInitApi userInitApi, ResponseMapper responseMapper, UserInitMapper userInitMapper, ApiAppInfo apiAppInfo) {
        return new UserInitRepository(contentPlayer, userInitApi, responseMapper, userInitMapper, apiAppInfo);
    }

    @Override
    public UserInitRepository get() {
        // Each cast throws ClassCastException if a supplier returns a different type, and the
        // repository is never built.
        return createComponent((ContentPlayer) this.pipelineProvider.get(), (UserInitApi) this.userInitApi.get(), (ResponseMapper) this.responseMapper.get(), (UserInitMapper) this.userInitMapper.get(), (ApiAppInfo) this.apiAppInfo.get());
    }
}
