/*
 * Exposes one boolean flag, "measurement.overlapping_bundles_fix", read through the measurement
 * content URI with a default of false; isEnabled unboxes the flag's current value.
 */
package unnamed;

public final class MeasurementFlags implements OverlappingBundlesFlag {
    public static final FlagValue overlappingBundlesFix;

    static {
        overlappingBundlesFix = new FlagFactory(FlagUris.contentUri("com.google.android.gms.measurement"))
                .skipGservices().disableBypassPhenotypeForDebug()
                .createFlag("measurement.overlapping_bundles_fix", false);
    }

    public final boolean isEnabled() {
        return (Boolean) overlappingBundlesFix.get();
    }
}
