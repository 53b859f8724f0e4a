/*
 * Resource handler that resolves R ids without packaged resources. init maps every id in the
 * generated R classes to its field name in the static map all, and each getter then looks that
 * name up in generated Java classes (colors, strings, per-density dimens, selectors, layouts) or
 * in density folders under assets. Results are kept in mCache, keyed by id for colors, dimensions
 * and strings, and by name or asset path for drawables. init must run before any getter, because
 * the static context, display metrics and class references are set there.
 */
package com.dorrafen.micropay.payplugin.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JarResourceHandler implements ResourceHandler {

	private static Context mContext;
	/**
	 * One cache shared by every resource type; Integer ids and String names or paths are both used
	 * as keys.
	 */
	private HashMap<Object, Object> mCache;
	private static DisplayMetrics dm;
	/**
	 * Asset file listings per support_screen index, filled lazily.
	 */
	private static SparseArray<String[]> drawableDirs;
	private static Class colorClz=null,stringClz=null;
	private static List<Class> dimensClz=null;
	/**
	 * Index 0 is the density-less folder; the density checks in getRightFile pick indices 1 to 5.
	 */
	private static String[] support_screen = new String[]{"drawable","drawable-ldpi", "drawable-mdpi", "drawable-hdpi", "drawable-xhdpi", "drawable-xxhdpi"};
	private static String[] RClasses = new String[]{"R$layout", "R$id", "R$drawable", "R$dimen", "R$color", "R$string"};
	/**
	 * Id to field name for every R class in RClasses, filled by init and never cleared.
	 */
	private static HashMap<Integer,String> all=new HashMap<Integer, String>();
	@Override
	public void init(Context ctx) {
		mContext = ctx;
		mCache = new HashMap<Object, Object>();
		dm=mContext.getResources().getDisplayMetrics();
		try{
			for(String cs : RClasses){
				Class c = Class.forName(ResLoader.getPackageName()+"."+cs);
				Field[] fields = c.getDeclaredFields();
				for (Field f : fields) {
					try {
						// Each field's value becomes a key, so if two fields share an id the one
						// read later wins; values that are not Integers are logged and skipped.
						all.put((Integer) f.get(c), f.getName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			// A missing R class stops init with a RuntimeException that carries only the message.
			throw new RuntimeException(e.getMessage());
		}
		try{
			colorClz =Class.forName(ResLoader.getPackageName()+".res.sdk_colors");
			stringClz=Class.forName(ResLoader.getPackageName()+".res.sdk_strings");
			dimensClz=new ArrayList<Class>();
			// The order matters: getDim indexes this list as 0 default, 1 mdpi, 2 hdpi, 3 xhdpi, 4
			// xxhdpi.
			dimensClz.add(Class.forName(ResLoader.getPackageName()+".res.sdk_dimens"));
			dimensClz.add(Class.forName(ResLoader.getPackageName()+".res.mdpi_sdk_dimens"));
			dimensClz.add(Class.forName(ResLoader.getPackageName()+".res.hdpi_sdk_dimens"));
			dimensClz.add(Class.forName(ResLoader.getPackageName()+".res.xhdpi_sdk_dimens"));
			dimensClz.add(Class.forName(ResLoader.getPackageName()+".res.xxhdpi_sdk_dimens"));
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	@Override
	public int getColor(int resId) {
		int rs;
		if (mCache.containsKey(resId)) {
			rs = (Integer) mCache.get(resId);
		} else {
			String colorName=all.get(resId);
			try {
				// The color is read from the sdk_colors field named like the R field; an unmapped
				// id gives a null name, and the failed lookup is rethrown as RuntimeException.
				Field fld = colorClz.getField(colorName);
				rs = fld.getInt(colorClz);
				mCache.put(resId, rs);
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e.getMessage());
			} 

		}
		return rs;

	}

	@Override
	public Drawable getDrawable(int resId) {
		Drawable rs;
		String name=all.get(resId);
		// Drawables are cached by name, so ids mapping to the same name share one instance; an
		// unmapped id returns null and nothing is cached.
		if (mCache.containsKey(name)) {
			rs = (Drawable) mCache.get(name);
		} else if(name == null) {
			rs = null;
		} else {
			// Names ending in _selector are built from the sdk_selector class; any other name is
			// loaded as an image file from assets.
			if (name.endsWith("_selector")) {
				rs = getDrawableSelector(name);
			} else {
				rs = createDrawable(getRightFile(resId));
			}
			mCache.put(name, rs);
		}
		return rs;

	}

	private Drawable getDrawableSelector(String name) {
		try {
			Class selectorClz = Class.forName(ResLoader.getPackageName() + ".res.sdk_selector");
			// The selector field has the drawable's name; each draws entry is a file base name
			// resolved by getRightFile and paired with the states entry of the same index.
			ResLoader.Selector selector = (ResLoader.Selector) selectorClz.getField(name).get(selectorClz);
			StateListDrawable sd = new StateListDrawable();
			for (int i =0; i < selector.draws.length; i++) {
				Drawable d = createDrawable(getRightFile(selector.draws[i]));
				int[] st = selector.states.get(i);
				sd.addState(st, d);
			}
			return sd;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("can't found selector " + name);
		}
	}

	private Drawable createDrawable(String fileName){
		try{
			Drawable drawable;
			if(mCache.containsKey(fileName)){
				drawable = (Drawable) mCache.get(fileName);
			}else{
				InputStream is = mContext.getAssets().open(fileName);
				Bitmap bit = BitmapFactory.decodeStream(is);
				// A bitmap that carries nine-patch data becomes a NinePatchDrawable, with paddings
				// taken from that chunk.
				byte[] chunk = bit.getNinePatchChunk();

				if(NinePatch.isNinePatchChunk(chunk)){
					drawable = new NinePatchDrawable(mContext.getResources(), bit, chunk, NinePatchChunk.deserialize(chunk).mPaddings, fileName);
				}else{
					// Decoding consumed the first stream, so the file is reopened and handed to
					// createFromResourceStream, which builds the plain drawable itself.
					bit.recycle();
					is.close();
					is = mContext.getAssets().open(fileName);
					TypedValue typedValue = new TypedValue();  
					drawable = Drawable.createFromResourceStream(mContext.getResources(), typedValue, is, fileName);
				}
				is.close();
				mCache.put(fileName, drawable);
			}
			return drawable;
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	private static String getRightFile(int resId) {
		float scale = dm.scaledDensity;
		int idx;
		// Density picks the first folder to try: scaledDensity 1.5 falls in [1.25, 1.75) and gives
		// idx 3, drawable-hdpi.
		if (scale < 1){
			idx = 1;
		}
		else if(scale < 1.25){
			idx = 2;
		}
		else if(scale < 1.75){
			idx = 3;
		}
		else if(scale < 2.25){
			idx = 4;
		}
		else{
			idx = 5;
		}
		String name = all.get(resId);
		int tempIdx = idx;
		while (true) {
			String[] files = getDrawableFiles(idx);
			for (String f : files) {
				// Only the text before the first dot is compared, so "btn.9.png" matches the name
				// "btn".
				int t=f.indexOf('.');
				String a=f;
				if(t!=-1){
					a=f.substring(0, t);
				}
				if (a.equals(name))
					return support_screen[idx] + "/" + f;
			}
			// The search wraps around: starting at hdpi it tries xhdpi, xxhdpi, drawable, ldpi and
			// mdpi, stopping once all six folders are checked; null means no file matched.
			idx++;
			idx %= support_screen.length;
			if (idx == tempIdx) break;
		}
		return null;
	}

	/**
	 * Same search as the id overload, but the resource name is given directly, as selector entries
	 * supply names.
	 */
	private static String getRightFile(String name) {
		float scale = dm.scaledDensity;
		int idx;
		if (scale < 1){
			idx = 1;
		}
		else if(scale < 1.25){
			idx = 2;
		}
		else if(scale < 1.75){
			idx = 3;
		}
		else if(scale < 2.25){
			idx = 4;
		}
		else{
			idx = 5;
		}
		int tempIdx = idx;
		while (true) {
			String[] files = getDrawableFiles(idx);
			for (String f : files) {
				int t=f.indexOf('.');
				String a=f;
				if(t!=-1){
					a=f.substring(0, t);
				}
				if (a.equals(name))
					return support_screen[idx] + "/" + f;
			}
			idx++;
			idx %= support_screen.length;
			if (idx == tempIdx) break;
		}
		return null;
	}

	private static String[] getDrawableFiles(int idx) {
		if (drawableDirs == null) drawableDirs = new SparseArray<String[]>();
		String[] files = drawableDirs.get(idx);
		// An empty listing is not kept as a hit, so it is read from assets again on the next call;
		// a failed listing yields an empty array.
		if (files == null || files.length == 0) {
			try {
				files = mContext.getAssets().list(support_screen[idx]);
				drawableDirs.put(idx, files);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (files == null) files = new String[0];
		return files;
	}

	@Override
	public int getDim(int resId) {
		int rs;
		if (mCache.containsKey(resId)) {
			rs = (Integer) mCache.get(resId);
		} else {
			float scale = dm.scaledDensity;
			int idx;
			// Unlike getRightFile, indices start at 0 here because dimensClz has no ldpi entry:
			// scaledDensity 1.5 gives idx 2, hdpi_sdk_dimens.
			if (scale < 1){
				idx = 0;
			}
			else if(scale < 1.25){
				idx = 1;
			}
			else if(scale < 1.75){
				idx = 2;
			}
			else if(scale < 2.25){
				idx = 3;
			}
			else{
				idx = 4;
			}
			String name = all.get(resId);
			idx %= dimensClz.size();
			int tempIdx = idx;
			while (true) {
				Class cls = dimensClz.get(idx);
				try {
					Field f = cls.getField(name);
					String dim = (String) f.get(cls);
					String unit, vals;
					// Values are strings such as "12dip" or "16sp"; the last three or two
					// characters are taken as the unit.
					if (dim.endsWith("dip")) {
						unit = dim.substring(dim.length() - 3);
						vals= dim.substring(0, dim.length() - 3);
					} else {
						unit = dim.substring(dim.length() - 2);
						vals= dim.substring(0, dim.length() - 2);
					}
					double val = Double.parseDouble(vals);
					rs =getDim(val, unit);
					mCache.put(resId, rs);
					break;
				} catch (Exception e) {
					idx++;
					idx %= dimensClz.size();
					if (idx == tempIdx) throw new RuntimeException("Can't load dim resource :" + resId);
				}
			}

		}
		return rs;
	}

	@Override
	public Object getLayout(int resId) {
		
		String name=all.get(resId);
		if(name==null)
			throw new RuntimeException("not found layout "+name);
		try {
			Class layoutClz;
			if (mCache.containsKey(resId)) {
				layoutClz = (Class) mCache.get(resId);
			} else {
				// Layouts are generated classes under the res package named after the R field; a
				// fresh instance is made and its createView(Context) is called by reflection.
				layoutClz = Class.forName(ResLoader.getPackageName()+".res." + name);
			}
			Object obj = layoutClz.newInstance();
			Method m =layoutClz.getMethod("createView", Context.class);
			Object layout= m.invoke(obj,mContext);
			return layout;
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("Can't load layout resource :" + resId);
		} 
	}

	@Override
	public String getString(int resId) {
		String rs;
		if (mCache.containsKey(resId)) {
			rs = (String) mCache.get(resId);
		} else {
			String name=all.get(resId);
			try {
				Field f = stringClz.getField(name);
				rs =(String) f.get(stringClz);
				mCache.put(resId, rs);
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException("Can't load string resource :" + resId);
			} 
		}
		return rs;
		
	}

	/**
	 * sp values are only rounded, not scaled; dp and dip values are multiplied by density and
	 * rounded, so 12dip at density 2.0 gives (int) 24.5 = 24.
	 */
	public static int getDim(double val, String unit) {
		if (unit.equals("sp")) {
			return (int) (val + 0.5);
		} else if (unit.equals("dp") || unit.equals("dip")) {
			return (int) (dm.density * val + 0.5);
		}
		throw new RuntimeException("Can't supported dim unit " + unit);
	}

}
