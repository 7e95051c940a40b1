/*
 * Injects at the tail of class_329's method_1736 to draw four L-shaped corner marks around the
 * screen centre. drawCrosshair always draws while a CrosshairConfigScreen is open. Otherwise it
 * draws only when no screen is open and field_1765 is a field_1331 hit on a class_1657. It then
 * reads size, colour and per-corner offsets from CrosshairConfig and calls drawCorner once per
 * corner.
 */
package net.lorvotia.bettercrosshairindicator.client.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.lorvotia.bettercrosshairindicator.config.CrosshairConfig;
import net.lorvotia.bettercrosshairindicator.gui.CrosshairConfigScreen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class MixinInGameHud {
	@Shadow @Final private class_310 field_2035;

	@Inject(method = "method_1736", at = @At("TAIL"))
	private void drawCrosshair(class_332 context, CallbackInfo ci) {
		// always draw while the config screen is open, otherwise only when aiming at a player
		boolean isConfigOpen = field_2035.field_1755 instanceof CrosshairConfigScreen;
		if (!isConfigOpen && field_2035.field_1755 != null) return;
		if (!isConfigOpen) {
			class_239 hitResult = field_2035.field_1765;
			// This check guards the cast to class_3966 below; a null hit, or a hit of another
			// kind, returns without drawing.
			if (hitResult == null || hitResult.method_17783() != class_239.class_240.field_1331) return;
			class_3966 entityHit = (class_3966) hitResult;
			class_1297 targetEntity = entityHit.method_17782();
			if (!(targetEntity instanceof class_1657)) return;
		}

		var config = CrosshairConfig.getInstance();
		int size = config.getSize();
		int color = config.getColorARGB();

		int w = context.method_51421();
		int h = context.method_51443();
		// Subtracting one before halving picks the lower middle pixel on even sizes: w 320 gives
		// 159, w 321 gives 160.
		int centerX = (w - 1) / 2;
		int centerY = (h - 1) / 2;

		int gap = size;
		int minGap = 2;
		int maxLen = 3;
		// Arm length is gap minus one, capped at 3 and floored at 1: size 1 gives min(3, 0) = 0,
		// raised to 1; size 3 gives 2; size 10 gives 3.
		int len = Math.min(maxLen, gap - minGap + 1);
		len = Math.max(len, 1);

		// top-left
		drawCorner(context, centerX, centerY, -gap, -gap, len, +1, +1, color, config.getTopLeftOffsetX(), config.getTopLeftOffsetY());
		// top-right
		drawCorner(context, centerX,  centerY,  gap, -gap, len, -1, +1, color, config.getTopRightOffsetX(), config.getTopRightOffsetY());
		// bottom-left
		drawCorner(context, centerX,  centerY, -gap,  gap, len, +1, -1, color, config.getBottomLeftOffsetX(), config.getBottomLeftOffsetY());
		// bottom-right
		drawCorner(context, centerX,  centerY,  gap,  gap, len, -1, -1, color, config.getBottomRightOffsetX(), config.getBottomRightOffsetY());
	}

	/**
	 * The corner pixel sits at the centre plus the gap plus the user offset. dirX and dirY point
	 * both arms back toward the centre, so top-left uses +1,+1 and extends right and down. A mark
	 * covers 2*len-1 pixels, a single pixel when len is 1.
	 */
	@Unique
    private void drawCorner(class_332 ctx,
									int cx, int cy,
									int offX, int offY,
									int len,
									int dirX, int dirY,
									int color,
									int cornerOffsetX, int cornerOffsetY) {
		int cornerX = cx + offX + cornerOffsetX;
		int cornerY = cy + offY + cornerOffsetY;

		// horizontal segment
		for (int i = 0; i < len; i++) {
			int px = cornerX + dirX * i;
			// One-pixel fill per step; this loop fills the corner pixel itself.
			ctx.method_25294(px, cornerY, px + 1, cornerY + 1, color);
		}
		// vertical segment, from the pixel past the corner
		for (int i = 1; i < len; i++) {
			int py = cornerY + dirY * i;
			ctx.method_25294(cornerX, py, cornerX + 1, py + 1, color);
		}
	}
}
