/*
 * Deletes a file or tree through EcgFileUtils, sums sizes recursively, and formats a byte count as
 * B, KB, MB or GB text with two decimals.
 */
package com.pribefen.doctor.common.utils;

import com.pribefen.doctor.report.storage.utils.EcgFileUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具类：删除、计算大小、格式化大小
 */
public class FilesUtils {

    /**
     * 删除文件或文件夹（含其中的全部文件）
     */
    public static void deleteFile(File file) {
        EcgFileUtils.deleteFile(file);
    }

    /**
     * 文件或文件夹（含其中的全部文件）的大小，不存在时为 0
     */
    public static long getFileSize(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, a missing path or an unreadable folder, so only
        // a plain file adds its length.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    /**
     * 例如 0 得到 "0.00B"，2048 得到 "2.00KB"
     */
    public static String FormetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#0.00");
        // Each step divides by the next power of 1024: 1536 gives "1.50KB" and 1023 gives
        // "1023.00B".
        if (size < 1024) {
            return format.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
