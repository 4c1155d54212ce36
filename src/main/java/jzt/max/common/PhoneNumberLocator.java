/*
 * Finds the place for a phone number by reading NUMBER_DATA from the app's files at offsets taken
 * from NumberRangeCache. lookup chooses a branch by prefix and length. Mobile numbers go through
 * FileIndexSearch and then a direct record read; landlines and international numbers use a linear
 * scan of fixed-size records. Results are two-element arrays of empty strings when nothing
 * matches.
 */
package jzt.max.common;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import jzt.max.common.util.FileIndexSearch;

public final class PhoneNumberLocator {
	private int[] ranges = null;
	private Context context=null;

	public PhoneNumberLocator(Context context) {
		this.context=context;
		try {
			// If loading fails, the error is printed and ranges stays null.
			ranges = NumberRangeCache.getNumberRanges(context);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 国内手机号
	private String[] lookupMobile(String input) {
		String[] result = new String[] { "", "" };
		try {
			// The first seven digits are the key, and dividing by 100000 leaves the first two. For
			// example, 1381234 gives 13, which selects the index slice between two ranges entries.
			Integer search = Integer.valueOf(input.substring(0, 7));
			int area;
			switch (search.intValue() / 100000) {
			case 13:
				area = FileIndexSearch.searchFile(context, "NUMBER_DATA", 0,
						ranges[0], search);
				break;
			case 14:
				area = FileIndexSearch.searchFile(context, "NUMBER_DATA",
						ranges[0], ranges[1], search);
				break;
			case 15:
				area = FileIndexSearch.searchFile(context, "NUMBER_DATA",
						ranges[1], ranges[2], search);
				break;
			case 18:
				area = FileIndexSearch.searchFile(context, "NUMBER_DATA",
						ranges[2], ranges[3], search);
				break;
			default:
				return result;
			}
			// Keeps the last three decimal digits of the search result. 0 means no match, and n
			// selects the n-th 42-byte record after offset ranges[3].
			area %= 1000;
			if (area > 0) {
				DataInputStream in = new DataInputStream(context.openFileInput("NUMBER_DATA"));
				in.skip((area - 1) * 42 + ranges[3]);
				String tmp[] = in.readUTF().split(",");
				// Fields 0 and 1 are joined with a space unless they are equal, and field 2
				// becomes the second result.
				if (tmp[0].equals(tmp[1]))
					result[0] = tmp[0];
				else
					result[0] = tmp[0] + " " + tmp[1];
				result[1] = tmp[2];
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 国内固号
	private String[] lookupLandline(String input) throws IOException {
		String input_area = "";
		String[] result = new String[] { "", "" };
		// Codes starting 01 or 02 take three digits, others four: "01012345678" gives "010", and
		// "05711234567" gives "0571".
		if (input.startsWith("01") || input.startsWith("02")) {
			input_area = input.substring(0, 3);
		} else {
			input_area = input.substring(0, 4);
		}
		File f = this.context.getFileStreamPath("NUMBER_DATA");
		RandomAccessFile in = new RandomAccessFile(f, "r");
		// Scans up to 404 records of 42 bytes from ranges[3], the same records lookupMobile reads,
		// matching on field 2.
		for (int i = 0; i < 404; i++) {
			in.seek(i * 42 + ranges[3]);
			String tmp[] = in.readUTF().split(",");
			if (input_area.equals(tmp[2])) {
				if (tmp[0].equals(tmp[1]))
					result[0] = tmp[0];
				else
					result[0] = tmp[0] + " " + tmp[1];
				result[1] = tmp[2];
				break;
			}
		}
		in.close();
		return result;
	}

	public final String[] lookup(String input) {
		String[] result = new String[] { "", "" };
		try {
			// Branch order matters. A number starting with 1 and at least ten digits is mobile,
			// and one starting 00 with more than twelve is international. Anything else of eight
			// or more, including shorter 00 numbers, goes to the landline scan, and shorter input
			// returns empty strings.
			if (input.startsWith("1") && input.length() >= 10) {
				result = this.lookupMobile(input);
			}
			// 其它国家
			else if (input.startsWith("00") && input.length() > 12) {
				String input_area = "";
				String input_temp[] = null;
				input_temp = new String[] { "", "" };
				// Takes the four digits after 00; for example "0044..." gives "44" plus the next
				// two digits.
				input_area = input.substring(2, 6);
				File f = this.context.getFileStreamPath("NUMBER_DATA");
				RandomAccessFile in = new RandomAccessFile(f, "r");
				// Scans ranges[8] records of 35 bytes from ranges[4]. At indices ranges[5],
				// ranges[6] and ranges[7] the code drops its last digit before comparing. Later
				// records are therefore matched against three-, two- and one-digit codes.
				for (int i = 0; i < ranges[8]; i++) {
					in.seek(i * 35 + ranges[4]);
					String tmp[] = in.readUTF().split(",");
					if (i == ranges[5] || i == ranges[6] || i == ranges[7]) {
						input_area = input_area.substring(0,
								input_area.length() - 1);
					}
					if (input_area.equals(tmp[1])) {
						input_temp[0] = tmp[0];
						input_temp[1] = tmp[1];
						break;
					}
				}
				in.close();
				// Returns field 0 and the matched code directly, or two empty strings if no record
				// matched.
				return input_temp;
			} else if (input.length() >= 8) {
				result = this.lookupLandline(input);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
