// Stand-in for Minecraft's class_304 (KeyBinding): queues presses of its key until they are taken.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	/** The game's key bindings. */
	public static final List<class_304> ALL = new ArrayList<>();

	public final String translationKey;
	public final int code;
	public final String category;
	private int presses;

	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		this.translationKey = translationKey;
		this.code = code;
		this.category = category;
	}

	/** The game presses a key by its GLFW code. */
	public static void press(int code) {
		for (class_304 binding : ALL) if (binding.code == code) binding.presses++;
	}

	public boolean method_1436() {
		if (presses == 0) return false;
		presses--;
		return true;
	}
}
