/*
 * Loads a comma-separated list of integers from the NUMBE_RANGE asset once and shares it
 * process-wide as the offsets PhoneNumberLocator uses.
 */
package jzt.max.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public final class NumberRangeCache {
	/**
	 * The one-slot array means "not loaded"; any array of nine or more slots counts as loaded.
	 */
	private static volatile int[] numberRanges = new int[1];

	public static int[] getNumberRanges(Context context) throws IOException {
		if(numberRanges == null || numberRanges.length < 9){
			synchronized(numberRanges){
				if(numberRanges == null || numberRanges.length < 9)
					loadNumberRanges(context);
			}
		}
		return numberRanges;
	}

	/**
	 * Reads the whole asset with one read into a buffer sized by available(). For example, "5,9"
	 * yields {5,9,0,0,0,0,0,0,0,0}, which has ten slots and so counts as loaded. More than ten
	 * values or a non-numeric token throws. If opening fails, the old array stays and the next
	 * call retries.
	 */
	public static void loadNumberRanges(Context context) throws IOException {
		AssetManager am = context.getAssets();
		InputStream is = am.open("NUMBE_RANGE");
		byte[] buffersaver = new byte[is.available()];
		is.read(buffersaver);
		String str = EncodingUtils.getAsciiString(buffersaver);

		if (str != null) {
			int[] newNumberRanges = new int[10];
			String tmp[] = str.split(",");
			for (int i = 0; i < tmp.length; i++)
				newNumberRanges[i] = Integer.parseInt(tmp[i]);
			
			numberRanges = newNumberRanges;
		}

		is.close();
	}
}
