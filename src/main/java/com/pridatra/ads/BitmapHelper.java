/*
 * Produces screen-ready bitmaps: loadBitmap fetches an image through PackedBitmapLoader with the
 * stored Context and, unless ScreenUtil's factors are both 1.0, stretches it by xScale and yScale.
 * The static helpers shrink by a fixed fraction or cut a box given in design units. Each
 * transformed result is an ARGB_4444 copy, and the intermediate bitmap is recycled once copied.
 * setContext must be called before loadBitmap, since the loader reads assets through that Context.
 */
package com.pridatra.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapHelper {
	private static final BitmapHelper instance = new BitmapHelper();
	Context context;

	private BitmapHelper() {
	}

	public static Bitmap scaleBitmap(Bitmap in) {
		Matrix m = new Matrix();
		int xSize = in.getWidth();
		int ySize = in.getHeight();
		// Fixed factor: a 200x100 bitmap becomes 120x60.
		float scale = 0.6f;

		m.postScale(scale, scale);	 
		Bitmap temp_bitmap = Bitmap.createBitmap(in, 0, 0, xSize,ySize,m,true);
		
		Bitmap hscomp_bitmap = temp_bitmap.copy(Bitmap.Config.ARGB_4444,false);
		temp_bitmap.recycle();
		return hscomp_bitmap;
	}
	public static Bitmap cropBitmap(Bitmap in,int startgap,int wgap,int hgap) {
		 int xSize = in.getWidth();
		 int ySize = in.getHeight();
		 //横坐标:		startgap
		 //纵坐标：		0
		 //宽的裁剪距离：  wgap
		 //高的裁剪距离:   hgap
		 int x = AppUtils.scaleX(startgap);
		 int y = AppUtils.scaleY(0);  
		 int w = AppUtils.scaleX(wgap);
		 int h = AppUtils.scaleY(hgap);
		 // Clamps the box to the source: with width 100, x 80 and w 40, w becomes 20.
		 if (x + w > xSize)
		 {
			 w = xSize - x;
		 }
		 if (y + h > ySize)
		 {
			 h = ySize - y;
		 }
		 Bitmap temp_bitmap = Bitmap
				    .createBitmap(in, x, y, w, h);
		 Bitmap hscomp_bitmap = temp_bitmap.copy(Bitmap.Config.ARGB_4444,
		    false);
		 temp_bitmap.recycle();
		 return hscomp_bitmap;
	 }
 
	public static BitmapHelper getInstance() {
		return instance;
	}
 
	public Bitmap loadBitmap(String fileName) {
		return loadScaledBitmap(fileName);
	}
	/**
	 * Accepts null and skips bitmaps already recycled, so calling it twice on one bitmap does
	 * nothing the second time.
	 */
	public static void recycleBitmap(Bitmap b) {
		if (b != null)
		{
			if (b.isRecycled() == false)
			{
				b.recycle();
			}
		}
	}
	public void setContext(Context c)
	{
		this.context = c;
	}
	public Bitmap loadScaledBitmap(String fileName)
	{
		Bitmap b1 = PackedBitmapLoader.getInstance().loadBitmap(this.context,fileName);
		if(ScreenUtil.yScale!=1.0f || ScreenUtil.xScale!=1.0f)
		{
			Matrix m = new Matrix();
			int xSize = b1.getWidth();
			int ySize = b1.getHeight();

			// The x axis uses xScale and the y axis uses yScale, matching AppUtils.scaleX
			// and scaleY.
			m.postScale(ScreenUtil.xScale, ScreenUtil.yScale);
			//创建bitmap
			Bitmap temp_bitmap = Bitmap.createBitmap(b1, 0, 0, xSize,ySize,m,true);
		    Bitmap hscomp_bitmap = temp_bitmap.copy(Bitmap.Config.ARGB_4444,
					    false);
			temp_bitmap.recycle();
			b1 = hscomp_bitmap;
		}
		return b1;
	}	  
}
