/*
 * Keeps the indicator's colour channels, size and the X and Y offsets of its four corners in one
 * shared instance that lives only as long as the process. Every setter stores its argument
 * unchanged, with no range check. getColorARGB packs the four channels into the single int that
 * drawing code takes, and resetOffsets zeroes the eight offsets but leaves colour and size alone.
 */
package net.lorvotia.bettercrosshairindicator.config;

/**
 * The indicator's settings, held in memory: the settings screen writes each change here and the
 * HUD mixin reads them every frame.
 */
public class CrosshairConfig {
    /**
     * Created eagerly and never replaced, so every getInstance caller reads and writes the same
     * fields.
     */
    private static final CrosshairConfig INSTANCE = new CrosshairConfig();

    /**
     * The defaults give opaque red at size 10.
     */
    private int red = 255;
    private int green = 0;
    private int blue = 0;
    private int alpha = 255;
    private int size = 10;

    /**
     * Signed pixel shifts for each corner, starting at zero as Java int fields do.
     */
    private int topLeftOffsetX, topLeftOffsetY;
    private int topRightOffsetX, topRightOffsetY;
    private int bottomLeftOffsetX, bottomLeftOffsetY;
    private int bottomRightOffsetX, bottomRightOffsetY;

    public static CrosshairConfig getInstance() {
        return INSTANCE;
    }

    public int getColorARGB() {
        // No channel is masked, so each must stay within 0–255 or it spills into the byte above.
        // For example, alpha 255, red 127, green 63 and blue 191 pack to 0xFF7F3FBF, which is a
        // negative int because the alpha byte sets the sign bit.
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    public void resetOffsets() {
        topLeftOffsetX = topLeftOffsetY = topRightOffsetX = topRightOffsetY = 0;
        bottomLeftOffsetX = bottomLeftOffsetY = bottomRightOffsetX = bottomRightOffsetY = 0;
    }

    public int getRed() { return red; }
    public void setRed(int red) { this.red = red; }
    public int getGreen() { return green; }
    public void setGreen(int green) { this.green = green; }
    public int getBlue() { return blue; }
    public void setBlue(int blue) { this.blue = blue; }
    public int getAlpha() { return alpha; }
    public void setAlpha(int alpha) { this.alpha = alpha; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }

    public int getTopLeftOffsetX() { return topLeftOffsetX; }
    public void setTopLeftOffsetX(int offset) { topLeftOffsetX = offset; }
    public int getTopLeftOffsetY() { return topLeftOffsetY; }
    public void setTopLeftOffsetY(int offset) { topLeftOffsetY = offset; }
    public int getTopRightOffsetX() { return topRightOffsetX; }
    public void setTopRightOffsetX(int offset) { topRightOffsetX = offset; }
    public int getTopRightOffsetY() { return topRightOffsetY; }
    public void setTopRightOffsetY(int offset) { topRightOffsetY = offset; }
    public int getBottomLeftOffsetX() { return bottomLeftOffsetX; }
    public void setBottomLeftOffsetX(int offset) { bottomLeftOffsetX = offset; }
    public int getBottomLeftOffsetY() { return bottomLeftOffsetY; }
    public void setBottomLeftOffsetY(int offset) { bottomLeftOffsetY = offset; }
    public int getBottomRightOffsetX() { return bottomRightOffsetX; }
    public void setBottomRightOffsetX(int offset) { bottomRightOffsetX = offset; }
    public int getBottomRightOffsetY() { return bottomRightOffsetY; }
    public void setBottomRightOffsetY(int offset) { bottomRightOffsetY = offset; }
}
