package com.garneno.bakapp.tools;

/**
 * 图片信息实体类 ImageInfo
 */
public final class ImageInfo {

    /** 图片地址 */
    public String url;
    /** 起始区域值 */
    public long startDistrict;
    /** 结束区域值 */
    public long endDistrict;
}
