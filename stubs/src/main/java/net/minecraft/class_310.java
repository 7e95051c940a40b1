// Stand-in for Minecraft's class_310 (MinecraftClient): the open screen, the crosshair's target and the HUD.
package net.minecraft;

public class class_310 {
	public class_437 field_1755;
	public class_239 field_1765;
	public final class_329 hud = new class_329(this);

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) screen.method_25423(this, 640, 360);
	}
}
