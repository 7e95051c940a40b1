// Stand-in for Minecraft's class_329 (InGameHud): its crosshair draws nothing but what mixins add.
package net.minecraft;

import net.minecraft.client.main.Main;

public class class_329 {
	private final class_310 field_2035;

	public class_329(class_310 client) {
		field_2035 = client;
	}

	public void method_1753(class_332 context, float tickDelta) {
		method_1736(context);
	}

	private void method_1736(class_332 context) {
		Main.tail(this, "method_1736", context);
	}
}
