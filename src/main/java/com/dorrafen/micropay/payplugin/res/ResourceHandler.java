/*
 * Contract for turning an R id into a color, drawable, pixel dimension, layout object or string,
 * with init given a Context before any lookup.
 */
package com.dorrafen.micropay.payplugin.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ResourceHandler {
	public void init(Context ctx);
	public int getColor(int resId);
	public Drawable getDrawable(int resId);
	public int getDim(int id);
	public Object getLayout(int resId);
	public String getString(int resId);
}
