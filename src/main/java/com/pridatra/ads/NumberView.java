/*
 * Draws a non-negative integer at a fixed spot, right-aligned, using digit images cut from one
 * strip image.
 */
package com.pridatra.ads;

import android.graphics.Bitmap;
import android.graphics.Paint;

public final class NumberView {
	private static final int IMG_WIDTH = 14;
	private static final int IMG_HEIGHT = 20;
	int value = 0;
	int drawX;
	int drawY;
	int digitWidth;
	int digitHeight;
	int variant = 0;
	/**
	 * There are eleven slots, but with variant 0 loadDigits fills only slots 0 to 9.
	 */
	Bitmap[] digitImages = new Bitmap[11];
	boolean ownsBitmaps = true;

	public NumberView(String path) {
		loadDigits(path);
	}

	private void loadDigits(String path) {
		int count = 10;
		variant = 0;
		if (variant == 1 || variant == 2)
			count = 11;
		digitWidth = IMG_WIDTH;
		digitHeight = IMG_HEIGHT;
		Bitmap bitmap = BitmapHelper.getInstance().loadBitmap(path);
		for (int index = 0; index < count; index++) {
			// Digit n is the 14x20 cell whose left edge lies at n*14 in the strip.
			digitImages[index] = BitmapHelper.cropBitmap(bitmap,
					index * digitWidth, digitWidth, digitHeight);
		}
		// The strip is recycled once every cell is cut and is not used again.
		bitmap.recycle();
	}

	public final void releaseDigits() {
		if (ownsBitmaps) {
			for (int i = 0; i < 11; i++) {
				BitmapHelper.recycleBitmap(digitImages[i]);
			}
		}
	}

	public final void drawNumber(ScaledCanvas scaledcanvas, Paint paint, int number) {
		// 只绘制 0 到 999999999 之间的数
		if ((number < 0 ? -1 : (number >= 0 && number < 10) ? 1
				: (number >= 10 && number < 100) ? 2 : (number >= 100 && number < 1000) ? 3
						: (number >= 1000 && number < 10000) ? 4 : (number >= 10000 && number < 100000) ? 5
								: (number >= 100000 && number < 1000000) ? 6 : (number >= 1000000 && number < 10000000) ? 7
										: (number >= 10000000 && number < 100000000) ? 8
												: (number >= 100000000 && number < 1000000000) ? 9 : -1) == -1) {
			return;
		}
		value = number;
		drawX = 258;
		drawY = 323;
		// rightX is 272, the x of the ones digit; each further digit sits 16 units to the left (14
		// wide plus a 2-unit gap).
		int rightX = digitWidth + drawX;
		if (value >= 0) {
			int digit = number % 10;
			int position = 0;
			// 从个位开始向左逐位绘制
			for (; number > 0; number /= 10) {
				scaledcanvas.drawBitmap(digitImages[digit], rightX - (digitWidth + 2)
						* position, 323F, paint);
				digit = (number / 10) % 10;
				position++;
			}

			// The loop never runs for 0, so a single 0 is drawn here.
			if (value == 0)
				scaledcanvas.drawBitmap(digitImages[0], rightX, 323F, paint);
		}
	}
}
