/*
 * Resource handler that reads colors, drawables, dimensions and strings straight from the
 * Context's packaged resources; init must be called first, because every method reads mContext.
 */
package com.dorrafen.micropay.payplugin.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BinResourceHandler implements ResourceHandler {

	private Context mContext;
	@Override
	public void init(Context ctx) {
		mContext = ctx;
	}
	@Override
	public int getColor(int resId) {
		return mContext.getResources().getColor(resId);
	}

	@Override
	public Drawable getDrawable(int resId) {
		return mContext.getResources().getDrawable(resId);
	}

	@Override
	public int getDim(int resId) {
		// The pixel size is truncated toward zero, not rounded.
		return (int) mContext.getResources().getDimension(resId);
	}

	@Override
	public Object getLayout(int resId) {
		// Returns the id itself as an Integer, so callers of getLayout must handle this as well as
		// the view object JarResourceHandler returns.
		return resId;
	}

	@Override
	public String getString(int resId) {
		return mContext.getString(resId);
	}


}
