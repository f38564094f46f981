/*
 * Holds a numbered sequence of bitmaps and chooses the frame to show from the wall clock.
 */
package com.pridatra.ads;

import android.graphics.Bitmap;

public final class FrameAnimation {
	Bitmap[] frames;
	int frameCount;
	boolean loaded = true;
	int loopTime = 8000;
	// 开始播放动画的时刻
	long startTime = 0;

	public FrameAnimation(String namePrefix, int frameCount, String nameSuffix) {
		this.frameCount = frameCount;
		if (this.frameCount > 0) {
			frames = new Bitmap[this.frameCount];
			for (int i = 0; i < this.frameCount; i++) {
				// Example: prefix "fish", 3 frames and suffix ".png" load fish_1.png, fish_2.png
				// and fish_3.png.
				frames[i] = BitmapHelper.getInstance().loadScaledBitmap(namePrefix + "_" + (i + 1) + nameSuffix);
			}
			loaded = true;
			// loopTime ends between 8000 and 17999 ms and startTime up to 8 s in the past, each
			// randomized per instance.
			loopTime += (int) (Math.random() * 10000);
			startTime = System.currentTimeMillis() - (long) (Math.random() * 8000);
			Logger.logInfo("BitmapFrameInit", "LoopTime=" + loopTime + ",begintime=" + startTime);
		}
	}

	public final Bitmap getCurrentFrame() {
		// Each frame lasts 200 ms and depends on the clock alone, so instances with the same frame
		// count stay in step; 4 frames cycle every 800 ms.
		return frames[(int) (System.currentTimeMillis() / 200 % frameCount)];
	}

	public final Bitmap getFrame(int i) {
		return i >= 0 && i < frameCount ? frames[i] : null;
	}

	public final void recycleFrames() {
		if (loaded) {
			for (int i = 0; i < frameCount; i++) {
				BitmapHelper.recycleBitmap(frames[i]);
			}
		}
	}
}
