package commonres;

/**
 * Fraction resource ids of the TV menu headers.
 */
public abstract class FractionRes {
    /** Alpha of an unselected menu header (the floor its alpha rises from as it is selected). */
    public static int unselected_alpha = app.res.R.fraction.unselected_alpha;
}
