/*
 * Static helpers that delete the stored data of one ECG record under
 * FileConfig.PROGRAM_DATA_ROOT_PATH. A record uses a directory named by its UUID and a zip named
 * UUID.zip next to it. Each UUID method does nothing for a null or empty UUID. deleteFile empties
 * directories recursively, and deleteAllFile removes the directory first and then the zip.
 */
package com.pribefen.doctor.report.storage.utils;

import android.text.TextUtils;

import com.pribefen.doctor.report.storage.FileConfig;

import java.io.File;

/**
 * 删除文件工具类
 */

public class EcgFileUtils {

    /**
     * 删除该UUID下的所有文件
     */
    public static void deleteFiles(String ecgUUID) {

        if (!TextUtils.isEmpty(ecgUUID)) {
            // For UUID "abc" this is PROGRAM_DATA_ROOT_PATH + "/abc", and the whole directory
            // goes.
            File file = new File(FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + ecgUUID);
            deleteFile(file);
        }
    }

    public static void deleteEcgConfig(String ecgUUID) {

        if (!TextUtils.isEmpty(ecgUUID)) {
            // Removes only these four named files inside the record's directory and leaves any
            // other files there.
            deleteFile(new File(FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + ecgUUID + "/" + FileConfig.ARR_NAME_SUFFIX));
            deleteFile(new File(FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + ecgUUID + "/" + FileConfig.BEAT_NAME_SUFFIX));
            deleteFile(new File(FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + ecgUUID + "/" + FileConfig.WAVE_NAME_SUFFIX));
            deleteFile(new File(FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + ecgUUID + "/" + FileConfig.SPORT_NAME_SUFFIX));
        }
    }

    /**
     * 删除文件
     *
     * @param f 待删除的文件
     */
    public static void deleteFile(File f) {
        // Nothing happens for a path that does not exist.
        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                // Children are deleted first, depth-first, because File.delete does not remove a
                // directory that still has entries.
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // After its contents are gone, the directory itself is removed here. For a plain file
            // this second call is repeated after the one above.
            f.delete();
        }
    }

    /**
     * 删除ECG UUID相同的压缩包
     */
    public static void deleteZip(String ecgUUID) {
        if (!TextUtils.isEmpty(ecgUUID)) {
            File f = new File(FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + ecgUUID + ".zip");
            if (f.exists()) f.delete();
        }
    }

    /**
     * Targets the same UUID.zip path as deleteZip.
     */
    public static void deleteRawDataZip(String ecgUUID) {
        if (!TextUtils.isEmpty(ecgUUID)) {
            File f = new File(FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + ecgUUID + ".zip");
            if (f != null && f.exists()) {
                f.delete();
            }
        }
    }

    public static void deleteAllFile(String ecgUUID) {
        deleteFiles(ecgUUID);
        deleteZip(ecgUUID);
    }

    /**
     * Returns true only for a non-empty path that exists, either as a file or as a directory.
     */
    public static boolean isExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null && file.exists()) return true;
        }
        return false;
    }
}
