/*
 * Binary-searches a file in the app's private storage that holds big-endian 4-byte ints sorted in
 * ascending order, comparing key with each entry divided by 1000. It returns the full int of a
 * matching entry, or the entry just before where the search ended.
 */
package jzt.max.common.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * functions:<br>
 * 在按升序排列的索引文件中二分查找
 * 
 */
public final  class FileIndexSearch {

	public static int searchFile(Context ctx ,String file_name,int start,int end,int key) throws IOException{
		//the last is the largest,the first one is the smallest
		int value;
		int mid_day;
		int l=start;
		// start and end are byte offsets, so r points at the start of the last 4-byte entry.
		int r=end-4;
		File file = ctx.getFileStreamPath(file_name);
		RandomAccessFile rfile = new RandomAccessFile(file,"r");
		try{
		 
			 while(l<=r){
				 // Keeps the midpoint on an entry boundary: l=0, r=40 gives ((0+10)/2)*4 = 20.
				 mid_day=((l/4+r/4)/2)*4;
				 rfile.seek(mid_day);
				 value=rfile.readInt()/1000;
				 if(value<key){
					 l=mid_day+4;
				 }
				 else if(value>key){
					 r=mid_day-4;
				 }
				 else{
					 rfile.seek(mid_day);
					 mid_day=rfile.readInt();
					 return mid_day;
				 }
			 }
			 // 未找到时取前一项
			 rfile.seek((((l/4)+1)-2)*4);
			 mid_day=rfile.readInt();
		return mid_day;
		} finally {
			rfile.close();
		}
	}
}
