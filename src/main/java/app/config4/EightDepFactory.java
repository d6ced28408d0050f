/*
 * Assembles an AppConfigRepository from eight suppliers. get resolves them in the order
 * pipelineProvider, appConfigMapper, platformNameMapper, responseMapper, contentModule,
 * osDataProvider, appVersion and apiAppInfo, casts each value, and hands all eight to
 * createComponent, which calls the repository constructor in that same order. Every get call
 * builds a new repository; sharing of the underlying dependencies is left to the suppliers.
 */
package app.config4;

import device.OsDataProvider;
import api.response.ResponseMapper;
import app.content.ApiAppInfo;
import app.mapping4.AppConfigMapper;
import app.mapping4.PlatformNameMapper;
import app.time.ContentModule;
import app.version.AppVersion;
import network.init.AppConfigApi;
import binding.Provider;
import supply.Supplier;

public final class EightDepFactory implements Provider {

    /**
     * Supplies the AppConfigApi argument, which is the first one passed to the repository.
     */
    private final Supplier pipelineProvider;
    private final Supplier appConfigMapper;

    private final Supplier platformNameMapper;

    private final Supplier responseMapper;

    private final Supplier contentModule;

    private final Supplier osDataProvider;
    private final Supplier appVersion;
    private final Supplier apiAppInfo;

    /**
     * Every parameter has the Supplier type, so swapped arguments still compile and only fail as a
     * ClassCastException when get runs.
     */
    public EightDepFactory(Supplier pipelineProvider, Supplier appConfigMapper, Supplier platformNameMapper, Supplier responseMapper, Supplier contentModule, Supplier osDataProvider, Supplier appVersion, Supplier apiAppInfo) {
        this.pipelineProvider = pipelineProvider;
        this.appConfigMapper = appConfigMapper;
        this.platformNameMapper = platformNameMapper;
        this.responseMapper = responseMapper;
        this.contentModule = contentModule;
        this.osDataProvider = osDataProvider;
        this.appVersion = appVersion;
        this.apiAppInfo = apiAppInfo;
    }

    public static EightDepFactory create(Supplier pipelineProvider, Supplier appConfigMapper, Supplier platformNameMapper, Supplier responseMapper, Supplier contentModule, Supplier osDataProvider, Supplier appVersion, Supplier apiAppInfo) {
        return new EightDepFactory(pipelineProvider, appConfigMapper, platformNameMapper, responseMapper, contentModule, osDataProvider, appVersion, apiAppInfo);
    }

    public static AppConfigRepository createComponent(AppConfigApi appConfigApi, AppConfigMapper appConfigMapper, PlatformNameMapper platformNameMapper, ResponseMapper responseMapper, ContentModule contentModule, OsDataProvider osDataProvider, AppVersion appVersion, ApiAppInfo apiAppInfo) {
        return new AppConfigRepository(appConfigApi, appConfigMapper, platformNameMapper, responseMapper, contentModule, osDataProvider, appVersion, apiAppInfo);
    }

    @Override
    public AppConfigRepository get() {
        // Suppliers are queried left to right, so one that throws stops the later ones from being
        // asked.
        return createComponent((AppConfigApi) this.pipelineProvider.get(), (AppConfigMapper) this.appConfigMapper.get(), (PlatformNameMapper) this.platformNameMapper.get(), (ResponseMapper) this.responseMapper.get(), (ContentModule) this.contentModule.get(), (OsDataProvider) this.osDataProvider.get(), (AppVersion) this.appVersion.get(), (ApiAppInfo) this.apiAppInfo.get());
    }
}
