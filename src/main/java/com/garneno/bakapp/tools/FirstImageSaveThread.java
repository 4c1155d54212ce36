/*
 * Downloads first-screen images into the app's files directory on a background thread and records
 * their names in the shared_first_image_config preferences. Each image with a non-empty url adds
 * its file name to a list joined by ##&##. An image whose file is missing has its district range
 * stored, is downloaded to a temp file in the cache directory and is then copied into place. The
 * joined list is saved as first_image_name only when it is non-empty and differs from the stored
 * value.
 */
package com.garneno.bakapp.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.garneno.bakapp.JztLog;

import java.io.File;
import java.util.List;

/** 保存首屏图片 */
final class FirstImageSaveThread extends Thread {
    /** 首屏图片管理器 */
    private FirstImageManager manager;

    /** 首屏图片信息集合 */
    private List images;

    /**
     * 构造方法
     * 
     * @param manager 首屏图片管理器 
     * @param images 首屏图片信息集合
     */
    FirstImageSaveThread(FirstImageManager manager, List images) {
        this.manager = manager;
        this.images = images;
    }

    /**
     * 执行方法
     */
    public final void run() {
        SharedPreferences preferences = this.manager.context
                .getSharedPreferences("shared_first_image_config",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        StringBuffer currentImageString = new StringBuffer();
        for (int i = 0; i < this.images.size(); i++) {
            ImageInfo info = (ImageInfo) this.images.get(i);
            // An image with an empty url is skipped entirely and adds nothing to the name list.
            if (!info.url.equals("")) {
                // The name is the text after the last slash, so a url ending in /a/b.jpg gives
                // b.jpg. With no slash, lastIndexOf returns -1 and the whole url is used.
                String fileName = info.url.substring(info.url.lastIndexOf("/")
                        + 1);

                File file = new File(this.manager.context.getFilesDir()
                        .getAbsolutePath()
                        + "/" + fileName);

                if (currentImageString.length() == 0)
                    currentImageString.append(fileName);
                else
                    currentImageString.append("##&##" + fileName);

                // 文件不存在时重新下载
                if (!file.exists()) {
                    // These district values only reach storage if the commit at the end runs,
                    // which needs the name list to have changed.
                    editor.putLong(fileName + "start_district", info.startDistrict);
                    editor.putLong(fileName + "end_district", info.endDistrict);

                    String tempFileFullName = this.manager.context
                            .getCacheDir().getAbsolutePath() + "/temp.jpg";

                    // A failed download or copy is only logged, and the loop goes on to the next
                    // image.
                    try {
                        FirstImageManager.downloadImage(tempFileFullName, info.url);
                        FirstImageManager.copyFile(
                            new File(tempFileFullName), new File(this.manager.context
                                    .getFilesDir().getAbsolutePath()
                                    + "/" + fileName));
                    } catch (Exception e) {
                        JztLog.errorWithTag("FirstImageManager",
                            "download image error, and the reason is ---> " + e.getMessage());
                    }
                }
            }
        }

        // 更新首屏文件名
        if (currentImageString.length() > 0
                && !currentImageString.toString().equals(preferences.getString("first_image_name", "")))
        {
            editor.putString("first_image_name", currentImageString.toString());
            editor.commit();
        }
    }
}
