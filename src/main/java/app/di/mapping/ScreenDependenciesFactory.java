/*
 * Assembles a StreamHandshakeMapper from nine mappers held as suppliers. get() reads each supplier
 * once, casts its value to the expected type and hands all nine to the static provide method,
 * which builds a new handshake mapper per call. The position of each supplier in the constructor
 * is the only link between a field and the type it must yield.
 */
package app.di.mapping;

import javax.inject.Provider;
import supply.Supplier;

public final class ScreenDependenciesFactory implements Provider<StreamHandshakeMapper> {
    private final Supplier sourceA;
    private final Supplier sourceB;
    private final Supplier sourceC;
    private final Supplier sourceD;
    private final Supplier sourceE;
    private final Supplier sourceF;
    private final Supplier sourceG;
    private final Supplier sourceH;
    private final Supplier sourceI;

    public ScreenDependenciesFactory(Supplier supplier, Supplier supplier2, Supplier supplier3, Supplier supplier4, Supplier supplier5, Supplier supplier6, Supplier supplier7, Supplier supplier8, Supplier supplier9) {
        this.sourceA = supplier;
        this.sourceB = supplier2;
        this.sourceC = supplier3;
        this.sourceD = supplier4;
        this.sourceE = supplier5;
        this.sourceF = supplier6;
        this.sourceG = supplier7;
        this.sourceH = supplier8;
        this.sourceI = supplier9;
    }

    public static ScreenDependenciesFactory create(Supplier supplier, Supplier supplier2, Supplier supplier3, Supplier supplier4, Supplier supplier5, Supplier supplier6, Supplier supplier7, Supplier supplier8, Supplier supplier9) {
        return new ScreenDependenciesFactory(supplier, supplier2, supplier3, supplier4, supplier5, supplier6, supplier7, supplier8, supplier9);
    }

    @Override
    public StreamHandshakeMapper get() {
        // Arguments are evaluated left to right, so sourceA is read first and sourceI last, one
        // supplier call each.
        return provideScreenDependencies((DrmMapper) this.sourceA.get(), (StreamTypeMapper) this.sourceB.get(), (AssetMapper) this.sourceC.get(), (SourceTypeMapper) this.sourceD.get(), (FastForwardMapper) this.sourceE.get(), (SubtitlesMapper) this.sourceF.get(), (HeaderMapMapper) this.sourceG.get(), (ItemMetadataMapper) this.sourceH.get(), (LowLatencyMapper) this.sourceI.get());
    }

    public static StreamHandshakeMapper provideScreenDependencies(DrmMapper drmMapper, StreamTypeMapper streamTypeMapper, AssetMapper assetMapper, SourceTypeMapper sourceTypeMapper, FastForwardMapper fastForwardMapper, SubtitlesMapper subtitlesMapper, HeaderMapMapper headerMapMapper, ItemMetadataMapper itemMetadataMapper, LowLatencyMapper lowLatencyMapper) {
        return new StreamHandshakeMapper(drmMapper, streamTypeMapper, assetMapper, sourceTypeMapper, fastForwardMapper, subtitlesMapper, headerMapMapper, itemMetadataMapper, lowLatencyMapper);
    }
}
