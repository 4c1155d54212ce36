package com.garneno.bakapp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** 解压zip文件到指定目录 */
public final class Unzipper {
	private String zipFile;
	private String location;

	/**
	 * @param zipFile zip文件路径
	 * @param location 解压目录(以分隔符结尾)
	 */
	public Unzipper(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;
	}

	public final void unzip() throws IOException {
		ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
		try {
			ZipEntry entry;
			byte[] buffer = new byte[1024];
			String base = new File(location).getCanonicalPath();
			while ((entry = zin.getNextEntry()) != null) {
				File file = new File(location + entry.getName());
				String path = file.getCanonicalPath();
				if (!path.equals(base) && !path.startsWith(base + File.separator)) {
					throw new IOException("Entry is outside of the target dir: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				try {
					int count;
					while ((count = zin.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
				}
				zin.closeEntry();
			}
		} finally {
			zin.close();
		}
	}
}
