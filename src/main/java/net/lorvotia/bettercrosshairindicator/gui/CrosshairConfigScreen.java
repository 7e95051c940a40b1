/*
 * Editing screen for CrosshairConfig, built in method_25426 from four colour sliders, a size
 * slider, a block of offset controls per corner, and Reset Offsets and Done buttons. Sliders
 * report through method_25344 to callbacks that rescale their 0..1 value into the config. Each
 * offset row is a label button plus - and + buttons. Their handlers read the current value back
 * from the label text, store value ±1 in the config and rewrite the label, so the label text is
 * the offset's working copy. Done calls method_25419, which hands the parent to
 * field_22787.method_1507.
 */
package net.lorvotia.bettercrosshairindicator.gui;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.lorvotia.bettercrosshairindicator.config.CrosshairConfig;

public class CrosshairConfigScreen extends class_437 {
    /**
     * Screen reopened on close; Main passes the client's field_1755 from the moment the key fired.
     */
    private final class_437 parent;

    private ColorSlider redSlider;
    private ColorSlider greenSlider;
    private ColorSlider blueSlider;
    private ColorSlider alphaSlider;
    private SizeSlider sizeSlider;

    /**
     * Kept so updateAllOffsetLabels can rewrite them after a reset. They are filled through the
     * Consumer callbacks handed to addCornerControls and stay null until method_25426 has run.
     */
    private class_4185 topLeftXLabel;
    private class_4185 topLeftYLabel;
    private class_4185 topRightXLabel;
    private class_4185 topRightYLabel;
    private class_4185 bottomLeftXLabel;
    private class_4185 bottomLeftYLabel;
    private class_4185 bottomRightXLabel;
    private class_4185 bottomRightYLabel;

    public CrosshairConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Crosshair Config"));
        this.parent = parent;
    }

    @Override
    public boolean method_25421() {
        // the game keeps running while the screen is open
        return false;
    }

    @Override
    public void method_25420(class_332 context) {
        // no background
    }

    @Override
    protected void method_25426() {
        var config = CrosshairConfig.getInstance();
        int sliderWidth = 180;
        int leftMargin = 20;
        // Sliders are 18 high and spaced 22 apart, so red, green, blue, alpha and size sit at y
        // 40, 62, 84, 106 and 128, with 4-pixel gaps.
        int startY = 40;

        // color sliders
        redSlider = new ColorSlider(leftMargin, startY, sliderWidth, 18, class_2561.method_43470("Red: "), config.getRed() / 255.0, value -> config.setRed((int) (value * 255)));
        method_37063(redSlider);
        // Colour sliders start at component / 255, and their callbacks store (int)(value * 255),
        // which truncates: a slider at 0.5 stores 127.
        greenSlider = new ColorSlider(leftMargin, startY + 22, sliderWidth, 18, class_2561.method_43470("Green: "), config.getGreen() / 255.0, value -> config.setGreen((int) (value * 255)));
        method_37063(greenSlider);
        blueSlider = new ColorSlider(leftMargin, startY + 44, sliderWidth, 18, class_2561.method_43470("Blue: "), config.getBlue() / 255.0, value -> config.setBlue((int) (value * 255)));
        method_37063(blueSlider);
        alphaSlider = new ColorSlider(leftMargin, startY + 66, sliderWidth, 18, class_2561.method_43470("Alpha: "), config.getAlpha() / 255.0, value -> config.setAlpha((int) (value * 255)));
        method_37063(alphaSlider);

        // size slider
        sizeSlider = new SizeSlider(leftMargin, startY + 88, sliderWidth, 18, class_2561.method_43470("Size: "), 50, 1, (config.getSize() - 1) / 49.0, value -> config.setSize((int) (value * 49 + 1)));
        // The size slider maps sizes 1..50 onto 0..1 as (size - 1) / 49 and back as (int)(value *
        // 49 + 1), so 0.5 gives 25.5, stored as 25. Its label applies the same formula through
        // maxValue 50 and minValue 1, so both sets of numbers must change together or the label
        // and the stored size disagree.
        method_37063(sizeSlider);

        // offset controls
        int offsetStartY = startY + 120;
        // Corner blocks form a two-by-two grid. Columns sit at x 20 and 116 (20 + 88 + 8) and rows
        // at y 160 and 220, with the reset and done buttons below at 290 and 312.
        int cornerWidth = 88;
        int cornerSpacing = 8;

        // top-left controls
        addCornerControls(leftMargin, offsetStartY, "Top Left", config.getTopLeftOffsetX(), config.getTopLeftOffsetY(),
                         config::setTopLeftOffsetX, config::setTopLeftOffsetY,
                         label -> topLeftXLabel = label, label -> topLeftYLabel = label);

        // top-right controls
        addCornerControls(leftMargin + cornerWidth + cornerSpacing, offsetStartY, "Top Right",
                         config.getTopRightOffsetX(), config.getTopRightOffsetY(),
                         config::setTopRightOffsetX, config::setTopRightOffsetY,
                         label -> topRightXLabel = label, label -> topRightYLabel = label);

        // bottom-left controls
        addCornerControls(leftMargin, offsetStartY + 60, "Bottom Left",
                         config.getBottomLeftOffsetX(), config.getBottomLeftOffsetY(),
                         config::setBottomLeftOffsetX, config::setBottomLeftOffsetY,
                         label -> bottomLeftXLabel = label, label -> bottomLeftYLabel = label);

        // bottom-right controls
        addCornerControls(leftMargin + cornerWidth + cornerSpacing, offsetStartY + 60, "Bottom Right",
                         config.getBottomRightOffsetX(), config.getBottomRightOffsetY(),
                         config::setBottomRightOffsetX, config::setBottomRightOffsetY,
                         label -> bottomRightXLabel = label, label -> bottomRightYLabel = label);

        // reset/done buttons
        int buttonY = offsetStartY + 130;
        // The labels are rewritten as well because the - and + handlers start from label text.
        // Left stale, the next press would write the old label value plus or minus one back into
        // the config.
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset Offsets"), button -> {
            config.resetOffsets();
            // update the button labels to reflect the reset values
            updateAllOffsetLabels();
        }).method_46434(leftMargin, buttonY, sliderWidth, 18).method_46431());
        // Closes through method_25419, which reopens the parent.
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419()).method_46434(leftMargin, buttonY + 22, sliderWidth, 18).method_46431());
    }

    /**
     * Lays out one corner block at (x, y): an 88-wide title, then X and Y rows at y + 15 and y +
     * 33. Each row is a 45-wide value label followed by 18-wide - and + buttons at x + 47 and x +
     * 67. Title and value labels are buttons with empty actions that only show text. Each value
     * label is passed out through its setter so the screen can reset it later.
     */
    private void addCornerControls(int x, int y, String cornerName, int initialX, int initialY,
                                  Consumer<Integer> xSetter, Consumer<Integer> ySetter,
                                  Consumer<class_4185> xLabelSetter, Consumer<class_4185> yLabelSetter) {
        int labelWidth = 45;

        int buttonWidth = 18;
        int buttonHeight = 16;

        // corner label
        class_4185 cornerLabel = class_4185.method_46430(class_2561.method_43470(cornerName), button -> {})
            .method_46434(x, y, 88, 13)
            .method_46431();
        method_37063(cornerLabel);

        // x controls
        class_4185 xLabel = class_4185.method_46430(class_2561.method_43470("X: " + initialX), button -> {})
            .method_46434(x, y + 15, labelWidth, buttonHeight)
            .method_46431();
        method_37063(xLabel);
        xLabelSetter.accept(xLabel);

        class_4185 xMinus = class_4185.method_46430(class_2561.method_43470("-"), button -> {
            // Starts from the label, not the config: "X: 3" gives 3, so - stores 2 and relabels
            // "X: 2". These handlers apply no bounds.
            int currentValue = parseOffsetValue(xLabel.method_25369().getString());
            xSetter.accept(currentValue - 1);
            xLabel.method_25355(class_2561.method_43470("X: " + (currentValue - 1)));
        }).method_46434(x + labelWidth + 2, y + 15, buttonWidth, buttonHeight).method_46431();
        method_37063(xMinus);

        class_4185 xPlus = class_4185.method_46430(class_2561.method_43470("+"), button -> {
            int currentValue = parseOffsetValue(xLabel.method_25369().getString());
            xSetter.accept(currentValue + 1);
            xLabel.method_25355(class_2561.method_43470("X: " + (currentValue + 1)));
        }).method_46434(x + labelWidth + buttonWidth + 4, y + 15, buttonWidth, buttonHeight).method_46431();
        method_37063(xPlus);

        // y controls
        class_4185 yLabel = class_4185.method_46430(class_2561.method_43470("Y: " + initialY), button -> {})
            .method_46434(x, y + 33, labelWidth, buttonHeight)
            .method_46431();
        method_37063(yLabel);
        yLabelSetter.accept(yLabel);

        class_4185 yMinus = class_4185.method_46430(class_2561.method_43470("-"), button -> {
            int currentValue = parseOffsetValue(yLabel.method_25369().getString());
            ySetter.accept(currentValue - 1);
            yLabel.method_25355(class_2561.method_43470("Y: " + (currentValue - 1)));
        }).method_46434(x + labelWidth + 2, y + 33, buttonWidth, buttonHeight).method_46431();
        method_37063(yMinus);

        class_4185 yPlus = class_4185.method_46430(class_2561.method_43470("+"), button -> {
            int currentValue = parseOffsetValue(yLabel.method_25369().getString());
            ySetter.accept(currentValue + 1);
            yLabel.method_25355(class_2561.method_43470("Y: " + (currentValue + 1)));
        }).method_46434(x + labelWidth + buttonWidth + 4, y + 33, buttonWidth, buttonHeight).method_46431();
        method_37063(yPlus);
    }

    /**
     * Reads the number after ": " in a label, so "Y: -4" splits into "Y" and "-4" and yields -4.
     * Text that does not split into exactly two parts, or whose second part is not an integer,
     * yields 0 because the parse error is caught.
     */
    private int parseOffsetValue(String text) {
        try {
            String[] parts = text.split(": ");
            if (parts.length == 2) {
                return Integer.parseInt(parts[1]);
            }
        } catch (Exception e) {
            // fallback
        }
        return 0;
    }

    /**
     * Writes literal zero text into every label without reading the config, so the labels match
     * the config only as far as resetOffsets stores zeros.
     */
    private void updateAllOffsetLabels() {
        // update all labels after reset
        if (topLeftXLabel != null) topLeftXLabel.method_25355(class_2561.method_43470("X: 0"));
        if (topLeftYLabel != null) topLeftYLabel.method_25355(class_2561.method_43470("Y: 0"));
        if (topRightXLabel != null) topRightXLabel.method_25355(class_2561.method_43470("X: 0"));
        if (topRightYLabel != null) topRightYLabel.method_25355(class_2561.method_43470("Y: 0"));
        if (bottomLeftXLabel != null) bottomLeftXLabel.method_25355(class_2561.method_43470("X: 0"));
        if (bottomLeftYLabel != null) bottomLeftYLabel.method_25355(class_2561.method_43470("Y: 0"));
        if (bottomRightXLabel != null) bottomRightXLabel.method_25355(class_2561.method_43470("X: 0"));
        if (bottomRightYLabel != null) bottomRightYLabel.method_25355(class_2561.method_43470("Y: 0"));
    }

    /**
     * Draws the widgets through super first, then field_22785 at (20, 20). The heading is centred
     * at y 10 using field_22789 / 2 minus half its method_1727 width; values 320 and 60 give x =
     * 130.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_27535(field_22793, this.field_22785, 20, 20, 0xFFFFFF);

        String heading = "BCI config";
        int x = this.field_22789 / 2 - this.field_22793.method_1727(heading) / 2;
        context.method_25303(this.field_22793, heading, x, 10, 0xFFFFFF00);
    }

    /**
     * Does nothing when field_22787 is null; otherwise passes parent to method_1507, the same call
     * Main uses to open this screen.
     */
    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    /**
     * Slider for one colour channel. Its label shows the prefix plus (int)(value * 255), and
     * method_25344 passes the raw 0..1 value to the callback, leaving scaling to the screen's
     * lambda.
     */
    private static class ColorSlider extends class_357 {
        private final class_2561 prefix;
        private final SliderCallback callback;

        @FunctionalInterface
        interface SliderCallback {
            void onValueChanged(double value);
        }

        public ColorSlider(int x, int y, int width, int height, class_2561 prefix, double value, SliderCallback callback) {
            super(x, y, width, height, class_2561.method_43473(), value);
            this.prefix = prefix;
            this.callback = callback;
            // The superclass gets empty text, so this call sets the real label once prefix is
            // assigned.
            method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43470(prefix.getString() + (int) (this.getCurrentValue() * 255)));
        }

        @Override
        protected void method_25344() {
            callback.onValueChanged(this.getCurrentValue());
        }

        public double getCurrentValue() {
            return this.field_22753;
        }
    }

    /**
     * Slider whose label shows the value mapped onto minValue..maxValue with truncation, while
     * method_25344 still hands the callback the raw 0..1 value.
     */
    private static class SizeSlider extends class_357 {
        private final class_2561 prefix;
        private final int maxValue;
        private final int minValue;
        private final SizeCallback callback;

        @FunctionalInterface
        interface SizeCallback {
            void onValueChanged(double value);
        }

        public SizeSlider(int x, int y, int width, int height, class_2561 prefix, int maxValue, int minValue, double value, SizeCallback callback) {
            super(x, y, width, height, class_2561.method_43473(), value);
            this.prefix = prefix;
            this.maxValue = maxValue;
            this.minValue = minValue;
            this.callback = callback;
            method_25346();
        }

        @Override
        protected void method_25346() {
            int actualValue = (int) (this.getCurrentValue() * (maxValue - minValue) + minValue);
            this.method_25355(class_2561.method_43470(prefix.getString() + actualValue));
        }

        @Override
        protected void method_25344() {
            callback.onValueChanged(this.getCurrentValue());
        }

        public double getCurrentValue() {
            return this.field_22753;
        }
    }
}
