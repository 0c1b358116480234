/*
 * Supplies two FitMode strategies and picks one of them. A strategy's computeFit scales the start
 * and end sizes to one shared value in one dimension, which gives a FitState whose sizes in the
 * other dimension can differ. isOverflowing compares those two sizes, and adjustRect shrinks a
 * RectF by their difference times a fraction. chooseFitMode maps an integer mode to a strategy and
 * settles mode 0 by comparing the two rectangles' aspect ratios in fitsInside.
 */
package unnamed;

import android.graphics.RectF;

public abstract class FitModes {
    public static final FitMode horizontalFit = new FitMode() {
        @Override
        public boolean isOverflowing(FitState fitState) {
            return fitState.currentStartWidth > fitState.currentEndWidth;
        }

        @Override
        public void adjustRect(RectF rectF, float fraction, FitState fitState) {
            // Half the width gap comes off each side, which keeps the rectangle centred
            // horizontally. With widths 160 and 120 the gap is 40, so at fraction 0.5 left moves
            // in by 10 and right moves in by 10.
            float overflowSpace = Math.abs(fitState.currentEndWidth - fitState.currentStartWidth) / 2.0f;
            rectF.left += overflowSpace * fraction;
            rectF.right -= overflowSpace * fraction;
        }

        @Override
        public FitState computeFit(float fraction, float fractionFrom, float fractionTo, float startWidth, float startHeight, float endWidth, float endHeight) {
            // Both sides are scaled to the same height forewardFraction, and each width follows
            // its own aspect ratio. Example: start 100x50, end 60x40 and a value of 80 give scales
            // 1.6 and 2.0, and widths 160 and 120.
            float forewardFraction = com.google.android.material.transition.b.l(startHeight, endHeight, fractionFrom, fractionTo, fraction, true);
            float forewardScaleX = forewardFraction / startHeight;
            float forewardScaleY = forewardFraction / endHeight;
            float forewardWidth = startWidth * forewardScaleX;
            float forewardHeight = endWidth * forewardScaleY;
            return new FitState(forewardScaleX, forewardScaleY, forewardWidth, forewardFraction, forewardHeight, forewardFraction);
        }
    };
    public static final FitMode verticalFit = new FitMode() {
        @Override
        public boolean isOverflowing(FitState fitState) {
            return fitState.currentStartHeight > fitState.currentEndHeight;
        }

        @Override
        public void adjustRect(RectF rectF, float fraction, FitState fitState) {
            // The full height gap, not half of it, comes off the bottom only, so the top edge
            // stays where it is.
            float overflowSpace = Math.abs(fitState.currentEndHeight - fitState.currentStartHeight);
            rectF.bottom -= overflowSpace * fraction;
        }

        @Override
        public FitState computeFit(float fraction, float fractionFrom, float fractionTo, float startWidth, float startHeight, float endWidth, float endHeight) {
            // Mirrors the horizontal case: both widths are matched to one value, and each height
            // scales from it.
            float forewardFraction = com.google.android.material.transition.b.l(startWidth, endWidth, fractionFrom, fractionTo, fraction, true);
            float forewardScaleX = forewardFraction / startWidth;
            float forewardScaleY = forewardFraction / endWidth;
            float scaledStartHeight = startHeight * forewardScaleX;
            float scaledEndHeight = endHeight * forewardScaleY;
            return new FitState(forewardScaleX, forewardScaleY, forewardFraction, scaledStartHeight, forewardFraction, scaledEndHeight);
        }
    };

    /**
     * Compares aspect ratios by scaling one rectangle to the other's width. With scaleEndToStart
     * set, a 100x50 rectF and a 200x200 rectF2, rectF2 scaled to width 100 is 100 tall, which is
     * at least 50, so the result is true.
     */
    public static boolean fitsInside(boolean scaleEndToStart, RectF rectF, RectF rectF2) {
        float containerWidth = rectF.width();
        float containerHeight = rectF.height();
        float width = rectF2.width();
        float height = rectF2.height();
        if (scaleEndToStart) {
            return (containerWidth * height) / width >= containerHeight;
        }
        return (width * containerHeight) / containerWidth >= height;
    }

    /**
     * In mode 0 a true result from fitsInside selects verticalFit. Modes 1 and 2 force vertical
     * and horizontal, and any other value throws IllegalArgumentException.
     */
    public static FitMode chooseFitMode(int n, boolean z, RectF rectF, RectF rectF2) {
        if (n == 0) {
            return fitsInside(z, rectF, rectF2) ? verticalFit : horizontalFit;
        }
        if (n == 1) {
            return verticalFit;
        }
        if (n == 2) {
            return horizontalFit;
        }
        throw new IllegalArgumentException("Invalid fit mode: " + n);
    }
}
