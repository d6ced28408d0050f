package app.broadcast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import app.resources2.Attrs;
import app.resources2.Drawables;

/**
 * Four sentiments, each bound to an attribute resource id for its label and a drawable id for its
 * chip background.
 */
public enum Sentiment {

    NEUTRAL(Attrs.sentiment_neutral, Drawables.sentiment_chip_background_neutral),
    NEGATIVE(Attrs.sentiment_negative, Drawables.sentiment_chip_background_negative),
    POSITIVE(Attrs.sentiment_positive, Drawables.sentiment_chip_background_positive),
    OUTAGE(Attrs.sentiment_outage, Drawables.sentiment_chip_background_outage);

    /**
     * Built once from values(), after every constant exists.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final int labelRes;
    /**
     * Receives a Drawables chip background id, which getColorRes returns.
     */
    private final int colorRes;

    Sentiment(int labelRes, int colorRes) {
        this.labelRes = labelRes;
        this.colorRes = colorRes;
    }

    public final int getColorRes() {
        return this.colorRes;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
