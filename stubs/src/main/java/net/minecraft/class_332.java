// Stand-in for Minecraft's class_332 (DrawContext): fills pixels of an image and records the texts drawn.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB);
	public final List<String> texts = new ArrayList<>();

	public int method_51421() {
		return image.getWidth();
	}

	public int method_51443() {
		return image.getHeight();
	}

	/**
	 * Overwrites pixels with no alpha blending and fills nothing for reversed corners, where
	 * Minecraft blends and swaps them.
	 */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		for (int x = Math.max(x1, 0); x < Math.min(x2, image.getWidth()); x++)
			for (int y = Math.max(y1, 0); y < Math.min(y2, image.getHeight()); y++) image.setRGB(x, y, color);
	}

	public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
		return method_25303(textRenderer, text.getString(), x, y, color);
	}

	public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
		texts.add(String.format("%d %d %08x %s", x, y, color, text));
		return x + textRenderer.method_1727(text);
	}
}
