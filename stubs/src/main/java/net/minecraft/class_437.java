// Stand-in for Minecraft's class_437 (Screen): its widgets, drawing, clicks and Escape.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	public int field_22789, field_22790;
	protected class_327 field_22793;
	private final List<class_339> children = new ArrayList<>();

	protected class_437(class_2561 title) {
		field_22785 = title;
	}

	public void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22789 = width;
		field_22790 = height;
		field_22793 = new class_327();
		children.clear();
		method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_339> T method_37063(T child) {
		children.add(child);
		return child;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 child : children) child.method_25394(context, mouseX, mouseY, delta);
	}

	public void method_25420(class_332 context) {
		context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
	}

	public boolean method_25421() {
		return true;
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_339 child : children) if (child.method_25402(mouseX, mouseY, button)) return true;
		return false;
	}

	/**
	 * Escape always closes here, while Minecraft's Screen first asks shouldCloseOnEsc and closes
	 * only when it returns true.
	 */
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (keyCode != GLFW.GLFW_KEY_ESCAPE) return false;
		method_25419();
		return true;
	}
}
