/*
 * Computes the tint that shows elevation on surface-colored backgrounds. A logarithmic alpha,
 * derived from the elevation in dp, sets how strongly overlayColor is layered over the background,
 * and a faint accentColor layer is added on top. Colors and the enabled flag either come from
 * theme attributes or are passed in directly. overlayIfEnabled applies the tint only when the
 * provider is enabled and the background matches surfaceColor, and overlayForElevation applies it
 * to surfaceColor itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class ElevationOverlayProvider {
  /**
   * round(255 * 0.02) = round(5.1) = 5, the fixed alpha used for the accent layer.
   */
  public static final int OVERLAY_ALPHA = (int) Math.round(255 * 0.02);

  public final float displayDensity;
  public final int surfaceColor;
  public final int overlayColor;
  public final int accentColor;
  public final boolean enabled;

  public ElevationOverlayProvider(Context context) {
    // Attributes that do not resolve fall back to a disabled provider and to color 0.
    this(
        MaterialAttributes.resolveBoolean(
            context, MaterialAttrs.elevationOverlayEnabled, false),
        MaterialColors.getColor(context, MaterialAttrs.elevationOverlayColor, 0),
        MaterialColors.getColor(context, MaterialAttrs.elevationOverlayAccentColor, 0),
        MaterialColors.getColor(context, MaterialAttrs.colorSurface, 0),
        context.getResources().getDisplayMetrics().density);
  }

  public ElevationOverlayProvider(
      boolean enabled,
      int overlayColor,
      int accentColor,
      int surfaceColor,
      float displayDensity) {
    this.enabled = enabled;
    this.overlayColor = overlayColor;
    this.accentColor = accentColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }

  public float getOverlayAlpha(float elevation) {
    // A non-positive density or elevation yields no overlay, which also avoids dividing by a zero
    // density.
    if (displayDensity <= 0 || elevation <= 0) {
      return 0;
    }

    // Elevation arrives in pixels. For example, 8 px at density 2 is 4 dp, which gives (4.5 * ln 5
    // + 2) / 100 ≈ 0.092.
    final float elevationDp = elevation / displayDensity;
    final float alphaValue = (4.5f * (float) Math.log1p(elevationDp) + 2f) / 100f;
    return Math.min(alphaValue, 1);
  }

  public int compositeOverlay(int backgroundColor, float elevation) {
    final float overlayAlphaFraction = getOverlayAlpha(elevation);
    final int backgroundAlpha = Color.alpha(backgroundColor);
    // The overlay is layered on an opaque copy of the background, and the original alpha is put
    // back at the end, so translucent backgrounds keep their transparency.
    final int compositeOverlay =
          MaterialColors.layerWithAlpha(
            ColorUtils.setAlphaComponent(backgroundColor, 0xFF),
            overlayColor,
            overlayAlphaFraction);

    final int compositeBase;
    // The accent layer is skipped when there is no overlay or when the accent is fully
    // transparent.
    if (overlayAlphaFraction > 0.0f && accentColor != Color.TRANSPARENT) {
      compositeBase =
          MaterialColors.layer(
              compositeOverlay,
            ColorUtils.setAlphaComponent(accentColor, OVERLAY_ALPHA));
    } else {
      compositeBase = compositeOverlay;
    }
    return ColorUtils.setAlphaComponent(compositeBase, backgroundAlpha);
  }

  public int overlayIfEnabled(int backgroundColor, float elevation) {
    if (enabled && isSurfaceColor(backgroundColor)) {
      return compositeOverlay(backgroundColor, elevation);
    }
    return backgroundColor;
  }

  public int overlayForElevation(float elevation) {
    return overlayIfEnabled(surfaceColor, elevation);
  }

  /** Returns the indicator for a {@link ElevationOverlayProvider} being enabled. */
  public boolean isEnabled() {
    return enabled;
  }

  public final boolean isSurfaceColor(int color) {
    // Alpha is ignored on the argument but not on surfaceColor, so a translucent surfaceColor
    // never matches.
    return ColorUtils.setAlphaComponent(color, 0xFF) == surfaceColor;
  }
}
