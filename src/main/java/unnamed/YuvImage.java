/*
 * Holds an image as Y, U and V shorts per pixel, indexed [x][y][channel], and converts it to an
 * RgbImage using integer fixed-point arithmetic. It can also build a padded copy of the Y channel
 * whose border repeats the nearest edge pixel. Finally, it can write a new Y channel from a
 * row-major float array, multiplying each value by 255 and clamping it to 0..255.
 */
package unnamed;

public final class YuvImage extends ColorImage {
    public YuvImage(short[][][] data, int width, int height) {
        super(ColorImage.Format.YUV, data, width, height);
    }

    @Override
    public ColorImage convertTo(ColorImage.Format format) {
        Intrinsics.checkNotNullParameter(format, "dst");

        // Only RGB and YUV are handled. YUV returns this same object rather than a copy, and any
        // other format throws NoWhenBranchException.
        switch (format) {
            case RGB:
                return toRgb();
            case YUV:
                return this;
            default:
                throw new NoWhenBranchException();
        }

    }

    public final ColorImage toRgb() {
        // Each pixel's array is allocated in a first pass and filled in a second.
        short[][][] rgbData = new short[this.getWidth()][this.getHeight()][];
        int x = 0;

        for (int width = this.getWidth(); x < width; ++x) {
            int y = 0;

            for (int height = this.getHeight(); y < height; ++y) {
                short[] pixel = new short[3];
                rgbData[x][y] = pixel;
            }
        }

        x = 0;

        for (int width = this.getWidth(); x < width; ++x) {
            int y = 0;

            for (int height = this.getHeight(); y < height; ++y) {
                short Y = this.getData()[x][y][0];
                short U = this.getData()[x][y][1];
                short V = this.getData()[x][y][2];
                int lumaValue = Y;
                int vValue = V;
                int uValue = U;
                // YUV to RGB with fixed-point coefficients scaled by 1000.
                int r = clamp((lumaValue * 1000 + (vValue - 128) * 1402) / 1000);
                int g = clamp((lumaValue * 1000 - (uValue - 128) * 344 - (vValue - 128) * 714) / 1000);
                int b = clamp((lumaValue * 1000 + (uValue - 128) * 1772) / 1000);
                rgbData[x][y][0] = (short)r;
                rgbData[x][y][1] = (short)g;
                rgbData[x][y][2] = (short)b;
            }
        }
        return new RgbImage(rgbData, this.getWidth(), this.getHeight());
    }

    public final short[][] withPadding(int padding) {
        // A negative padding is rejected, while zero returns a plain copy of the Y channel.
        if (padding < 0) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            // The result is indexed [x][y] like the image data, although the loop variables named
            // y and x here run over width and height respectively.
            short[][] paddedDataY = new short[this.getWidth() + padding * 2][this.getHeight() + padding * 2];

            int y = 0;

            // Border cells repeat the nearest edge value of the Y channel.
            for (int paddedWidth = this.getWidth() + padding * 2; y < paddedWidth; ++y) {
                int x = 0;

                for (int paddedHeight = this.getHeight() + padding * 2; x < paddedHeight; ++x) {
                    // The nine conditions split the padded grid into disjoint regions (four
                    // corners, four edges and the interior), so each cell is written exactly once.
                    // For padding 1 on a 2x2 image, cell [3][1] lies on the right edge and takes
                    // data[1][0][0].
                    if (y < padding && x < padding) {
                        paddedDataY[y][x] = this.getData()[0][0][0];
                    }

                    if (padding <= y && y < this.getWidth() + padding && x < padding) {
                        paddedDataY[y][x] = this.getData()[y - padding][0][0];
                    }

                    if (this.getWidth() + padding <= y && x < padding) {
                        paddedDataY[y][x] = this.getData()[this.getWidth() - 1][0][0];
                    }

                    if (y + 1 <= padding && padding <= x && x < this.getHeight() + padding) {
                        paddedDataY[y][x] = this.getData()[0][x - padding][0];
                    }

                    if (padding <= y && y < this.getWidth() + padding && padding <= x && x < this.getHeight() + padding) {
                        paddedDataY[y][x] = this.getData()[y - padding][x - padding][0];
                    }

                    if (this.getWidth() + padding <= y && padding <= x && x < this.getHeight() + padding) {
                        paddedDataY[y][x] = this.getData()[this.getWidth() - 1][x - padding][0];
                    }

                    if (y < padding && this.getHeight() + padding <= x) {
                        paddedDataY[y][x] = this.getData()[0][this.getHeight() - 1][0];
                    }

                    if (padding <= y && y < this.getWidth() + padding && this.getHeight() + padding <= x) {
                        paddedDataY[y][x] = this.getData()[y - padding][this.getHeight() - 1][0];
                    }

                    if (this.getWidth() + padding <= y && this.getHeight() + padding <= x) {
                        paddedDataY[y][x] = this.getData()[this.getWidth() - 1][this.getHeight() - 1][0];
                    }
                }
            }

            return paddedDataY;
        }
    }

    public final void updateLuma(float[] newYImage) {
        Intrinsics.checkNotNullParameter(newYImage, "newYImage");
        int y = 0;

        for (int height = this.getHeight(); y < height; ++y) {
            int x = 0;

            for (int width = this.getWidth(); x < width; ++x) {
                // The input is row-major with width entries per row, so element y * width + x maps
                // to data[x][y]. For example, 0.5 gives 127.5, which truncates to 127, and 1.2
                // gives 306, which is clamped to 255.
                float newPixelValue = newYImage[y * this.getWidth() + x] * 255.0F;
                short newPixelValueShort = (short)((int)newPixelValue);
                short pixelVal = newPixelValueShort > 255 ? (short)255 : (newPixelValueShort < 0 ? (short)0 : newPixelValueShort);
                // Only channel 0 of each pixel, in the array returned by getData, is written.
                this.getData()[x][y][0] = pixelVal;
            }
        }

    }
}
