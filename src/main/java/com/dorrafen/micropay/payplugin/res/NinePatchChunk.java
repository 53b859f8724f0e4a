/*
 * Parses the padding rectangle out of a compiled nine-patch chunk byte array. deserialize is the
 * only entry point, and it fills the public mPaddings of a new instance.
 */
package com.dorrafen.micropay.payplugin.res;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 读取已编译.9图片的chunk(Res_png_9patch)中的内边距
 */
public class NinePatchChunk {

	public final Rect mPaddings = new Rect();

	public static NinePatchChunk deserialize(byte[] data) {
		ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
		// A zero first byte returns null. All values are read in native byte order. The reads
		// consume 12 bytes before the paddings and 28 in total, so shorter input throws
		// BufferUnderflowException.
		if (bb.get() == 0)
			return null;
		NinePatchChunk chunk = new NinePatchChunk();
		bb.get(); // numXDivs
		bb.get(); // numYDivs
		bb.get(); // numColors
		bb.getInt(); // xDivsOffset
		bb.getInt(); // yDivsOffset
		chunk.mPaddings.left = bb.getInt();
		chunk.mPaddings.right = bb.getInt();
		chunk.mPaddings.top = bb.getInt();
		chunk.mPaddings.bottom = bb.getInt();
		return chunk;
	}
}
