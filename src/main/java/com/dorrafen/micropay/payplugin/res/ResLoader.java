/*
 * Static facade over a ResourceHandler: init installs a JarResourceHandler and stores the context,
 * and the getters delegate to it, so init must run before any getter or getDim(double, String).
 * getPackageName gives the package root under which the handler looks up the R and generated
 * resource classes.
 */
package com.dorrafen.micropay.payplugin.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ResLoader {

	private static Context mContext;
	private static final boolean EXPORT_JAR=true;
	public static ResourceHandler handler;

	public static void init(Context ctx) {
		ResLoader.handler = new JarResourceHandler();
		
		handler.init(ctx);
		mContext=ctx;
	}

	public static int getColor(int resId) {
		return handler.getColor(resId);
	}

	public static Drawable getDrawable(int resId) {
		return handler.getDrawable(resId);
	}

	public static int getDim(int resId) {
		return handler.getDim(resId);
	}

	public static Object getLayout(int resId) {
		return handler.getLayout(resId);
	}

	public static String getString(int resId) {
		return handler.getString(resId);
	}

	public static String getPackageName() {
		return "com.dorrafen.micropay.sdk";
	}

	public static class Selector {
		public String[] draws;
		public List<int[]> states;

		/**
		 * getDrawableSelector walks draws and reads the state set with the same index, so there
		 * must be at least as many state sets as drawables.
		 */
		public Selector(String[] drws, int[]... state) {
			this.draws = drws;
			states = new ArrayList<int[]>();
			for (int i = 0; i < state.length; i++) {
				this.states.add(state[i]);
			}
		}
	}
	public static int getDim(double val, String unit) {
        float scale;
        // Only "sp" and "dp" are accepted; "dip" and every other unit throw
        // IllegalArgumentException, unlike JarResourceHandler.getDim, and sp is rounded without
        // scaling.
        if ("sp".equals(unit)) {
            return (int) (val + 0.5);
        } else if ("dp".equals(unit)) {
            scale = mContext.getResources().getDisplayMetrics().density;
            return (int) (scale * val + 0.5);
        }
        throw new IllegalArgumentException("unit " + unit + " are not supported!");
    }
}
