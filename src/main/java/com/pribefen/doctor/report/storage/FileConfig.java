/*
 * Builds the file names a recording folder uses by joining a base name and a suffix, such as
 * filt_data.ecg, wave_chars.ann and sport.sport, plus a storage root under the external storage
 * directory that is resolved once when the class loads.
 */
package com.pribefen.doctor.report.storage;

import android.os.Environment;

/**
 * File and directory names for stored recordings.
 */
public class FileConfig
{
	public static final String CONFIG_NAME = "config";
	public static final String CONFIG_SUFFIX = ".xml";//CONFIG_NAME + CONFIG_SUFFIX
	
	public static final String ECG_DATA_NAME = "raw_data";//RAW
	public static final String ECG_FILT_DATA_NAME = "filt_data";//滤波
	public static final String ECG_DATA_SUFFIX = ".ecg";//(ECG_DATA_NAME | ECG_FILT_DATA_NAME) + ECG_DATA_SUFFIX
	
	public static final String WAVE_NAME = "wave_chars";
	public static final String BEAT_NAME = "beat_type";
	public static final String ARR_NAME = "period_arr";
	public static final String SPORT_NAME = "sport";
	public static final String ANN_SUFFIX = ".ann";//(WAVE_NAME | BEAT_NAME | ARR_NAME) + ANN_SUFFIX
	public static final String SPORT_SUFFIX = ".sport";
	
	/** 程序存储根目录 */
	public static final String PROGRAM_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hb_doctor_storage";
	/** 程序存储根目录：数据 */
	public static final String PROGRAM_DATA_ROOT_PATH = PROGRAM_ROOT_PATH + "/data";
	
	public static final String ECG_CONFIG_NAME_SUFFIX = CONFIG_NAME + CONFIG_SUFFIX;
	public static final String ECG_DATA_NAME_SUFFIX = ECG_DATA_NAME + ECG_DATA_SUFFIX;
	/**
	 * Resolves to filt_data.ecg; the ECGResultFile constructor opens this one, not raw_data.ecg.
	 */
	public static final String ECG_DATA_NAME_FILT_SUFFIX = ECG_FILT_DATA_NAME + ECG_DATA_SUFFIX;
	
	/**
	 * wave_chars.ann, beat_type.ann and period_arr.ann share the .ann suffix; the first is read as
	 * 32-byte records, the third as 21-byte records.
	 */
	public static final String WAVE_NAME_SUFFIX = WAVE_NAME + ANN_SUFFIX;
	public static final String BEAT_NAME_SUFFIX = BEAT_NAME + ANN_SUFFIX;
	public static final String ARR_NAME_SUFFIX = ARR_NAME + ANN_SUFFIX;
	public static final String SPORT_NAME_SUFFIX = SPORT_NAME + SPORT_SUFFIX;
}
