/*
 * Reports the free bytes on primary external storage.
 */
package com.pribefen.doctor.common.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间工具类
 */
public class FileSizeUtil {

    /**
     * 外部存储的可用空间（字节），没有外部存储时为 0
     */
    public static long getAvailableExternalMemorySize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Multiplies the free block count by the block size, both as longs: 1000 blocks of 4096
        // bytes give 4,096,000.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
