// Stand-in for Minecraft's class_339 (ClickableWidget): a box with a message that takes clicks inside it.
package net.minecraft;

public abstract class class_339 {
	protected final int x, y, width, height;
	private class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public class_2561 method_25369() {
		return message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(x, y, x + width, y + height, 0xFF555555);
		context.method_27535(new class_327(), message, x + 4, y + (height - 8) / 2, 0xFFFFFFFF);
	}

	/**
	 * Takes any button on any widget, unlike Minecraft, which needs an active, visible widget and
	 * a valid mouse button.
	 */
	public boolean method_25402(double mouseX, double mouseY, int button) {
		if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
		method_25348(mouseX, mouseY);
		return true;
	}

	public abstract void method_25348(double mouseX, double mouseY);
}
