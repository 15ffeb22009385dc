/*
 * Loads one recording folder. The constructor opens five files and parses beat types, arrhythmia
 * periods, per-beat wave records and motion values into public fields, then closes all but the ECG
 * data file. readBeat must run before readWaves because each wave record takes its type from
 * beatTypes by position. The data file stays open so seekTo, refreshData and ecgLength can page
 * samples into localBinMatrix until closeEcg releases it.
 */
package com.pribefen.doctor.report.storage;

import android.util.SparseArray;

import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.report.bean.ItemArrWave;
import com.pribefen.doctor.report.storage.bean.ArrWave;
import com.pribefen.doctor.report.storage.bean.WaveChars;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class ECGResultFile {
	private static final String TAG = "ECGResultFile";

	private RandomAccessFile mFileData = null;
	private RandomAccessFile mFileSport = null;
	private RandomAccessFile mFileWave = null;
	private RandomAccessFile mFileBeat = null;
	private RandomAccessFile mFileArr = null;

	int bytePoint = 2;
	short chan = 1;

	public byte[] beatTypes;
	public short[] sports;
	public int hrtTrends = 1;
	public BinMatrix localBinMatrix;
	public SparseArray<WaveChars> waveCharses = new SparseArray<WaveChars>();

	public List<Short> hrtDatas = new ArrayList<Short>();

	/**
	 * Size in bytes of one wave record; the file is read as whole 32-byte records.
	 */
	private int WaveCharseBackSize = 16 * 2;

	public SparseArray<ArrWave> arrWaves = new SparseArray<ArrWave>();

	public List<ItemArrWave> arrWavesA = new ArrayList<ItemArrWave>();
	public List<ItemArrWave> arrWavesV = new ArrayList<ItemArrWave>();
	public List<ItemArrWave> arrWavesT = new ArrayList<ItemArrWave>();
	public List<ItemArrWave> arrWavesF = new ArrayList<ItemArrWave>();
	public List<ItemArrWave> arrWavesW = new ArrayList<ItemArrWave>();

	public List<ItemArrWave> arrWavesM = new ArrayList<ItemArrWave>();

	public ECGResultFile(String path) throws Exception {
		try {
			mFileData = new RandomAccessFile(path + "/" + FileConfig.ECG_DATA_NAME_FILT_SUFFIX, "r");
			mFileSport = new RandomAccessFile(path + "/" + FileConfig.SPORT_NAME_SUFFIX, "r");
			mFileWave = new RandomAccessFile(path + "/" + FileConfig.WAVE_NAME_SUFFIX, "r");
			mFileBeat = new RandomAccessFile(path + "/" + FileConfig.BEAT_NAME_SUFFIX, "r");
			mFileArr = new RandomAccessFile(path + "/" + FileConfig.ARR_NAME_SUFFIX, "r");

			readBeat();
			readArr();
			readWaves();
			readSport();
		} catch (Exception e) {
			if (mFileData != null) {
				mFileData.close();
				mFileData = null;
			}
			throw e;
		} finally {
			
			if (mFileSport != null) {
				mFileSport.close();
				mFileSport = null;
			}
			if (mFileWave != null) {
				mFileWave.close();
				mFileWave = null;
			}
			if (mFileBeat != null) {
				mFileBeat.close();
				mFileBeat = null;
			}
			if (mFileArr != null) {
				mFileArr.close();
				mFileArr = null;
			}
		}
	}

	/**
	 * 体动
	 * 
	 * @throws IOException
	 */
	private void readSport() throws IOException {
		int length = (int) (mFileSport.length() / 2);
		sports = new short[length];

		for (int i = 0; i < length; i++) {
			mFileSport.seek(i * 2);
			byte[] bytes = new byte[2];
			mFileSport.read(bytes);
			sports[i] = MathUtils.bytes2short(bytes, true);
		}
	}

	private void readWaves() throws IOException {
		int length = (int) (mFileWave.length() / WaveCharseBackSize);
		waveCharses = new SparseArray<WaveChars>();
		byte[] bytes = new byte[WaveCharseBackSize];
		for (int i = 0; i < length; i++) {
			mFileWave.seek(WaveCharseBackSize * i);
			mFileWave.read(bytes);
			WaveChars wc = new WaveChars(bytes, 0);
			wc.index = i;
			// Beats with no type entry or type 0 are kept, with heart rate forced to 0, and go to
			// no arrhythmia list.
			if (beatTypes == null || beatTypes.length <= i
					|| beatTypes[i] == 0) {
				wc.beatType = 0;
				wc.localBeatType = 0;
				wc.setHrt((short) 0);
				// Keyed by R-peak index, so a later record with the same R-peak replaces the
				// earlier one.
				waveCharses.put(wc.rPeakIndex, wc);
				
				continue;
			}
			wc.beatType = beatTypes[i];
			wc.localBeatType = beatTypes[i];
			waveCharses.put(wc.rPeakIndex, wc);
			if (wc.beatType != 0) {
				ItemArrWave awc = new ItemArrWave();
				awc.setBpm(wc.getHrt());
				awc.setStartIndex(wc.waveStartIndex);
				// Types without a case here stay in waveCharses but join no list.
				switch (wc.beatType) {
				case Constant.SIGN_ARTIFACT:
					arrWavesW.add(awc);
					break;
				case Constant.SIGN_VPB:
					arrWavesV.add(awc);
					break;
				case Constant.SIGN_DISTURB:
					arrWavesF.add(awc);
					break;
				case Constant.SIGN_LONG_PAUSE:
					arrWavesT.add(awc);
					break;
				case Constant.SIGN_APB:
					arrWavesA.add(awc);
					break;
				}
			}
		}

		// Integer division: 1999 beats give 1 and 2500 give 2, so each trend point then averages 2
		// beats; valueAt walks beats in ascending R-peak order.
		hrtTrends = waveCharses.size() / 1000;
		// 少于2000个点 每个点存放1个心率值
		if (hrtTrends <= 1) {
			for (int i = 0; i < waveCharses.size(); i++) {
				WaveChars wc = waveCharses.valueAt(i);
				// wc可能为空,所以进行判断
				if (wc == null) {
					hrtDatas.add((short) 0);
				} else {
					hrtDatas.add(wc.getHrt());
				}

			}
		} else {
			// 点数较多时，每hrtTrends个相邻点取平均值,存放获得的平均值
			int count = 0;
			int loop = 0;
			// 遍历结果value
			for (int i = 0; i < waveCharses.size(); i++, loop++) {
				// 已累计hrtTrends个点
				if (loop >= hrtTrends) {
					// Emits the previous group before adding the current beat; with hrtTrends 2
					// and rates 60 and 71 the value is 131 / 2 = 65 by integer division.
					hrtDatas.add((short)Math.round(count / hrtTrends));
					// 清除计数设置
					count = 0;
					loop = 0;

				}
				WaveChars wc = waveCharses.valueAt(i);
				if (wc == null) {
					count += 0;
				} else {
					count += wc.getHrt();
				}
			}
			//滤波
			for (int i = 0; i < hrtDatas.size() - 3; i++) {
				int sums = hrtDatas.get(i + 1) + hrtDatas.get(i + 2)
						+ hrtDatas.get(i + 3);
				hrtDatas.set(i, (short) (sums / 3.0f));
			}
		}
	}

	private void readBeat() throws IOException {
		int length = (int) mFileBeat.length();
		beatTypes = new byte[length];
		mFileBeat.read(beatTypes);
	}

	private void readArr() throws IOException {

		short arrBackSize = 21;

		arrWavesM = new ArrayList<ItemArrWave>();

		int length = (int) (mFileArr.length() / arrBackSize);
		arrWaves = new SparseArray<ArrWave>();
		for (int i = 0; i < length; i++) {

			mFileArr.seek(i * arrBackSize);
			byte[] bytes = new byte[arrBackSize];
			mFileArr.read(bytes);
			ArrWave arr = new ArrWave(bytes, 0);
			if (arr != null) {
				// Keyed by the record's own index; data-loss periods are also copied, with start
				// and end, into arrWavesM.
				arrWaves.put(arr.index, arr);
				if (arr.beatType == Constant.SIGN_DATA_LOSS) {
					ItemArrWave awc = new ItemArrWave();
					awc.setStartIndex(arr.waveStartIndex);
					awc.setEndIndex(arr.waveEndIndex);
					arrWavesM.add(awc);
				}
			}
		}
	}

	
	/**
	 * 返回ECG数据长度
	 * 
	 * @return 数据长度(点数)
	 */
	public long ecgLength() {
		long length = 0;
		try {
			length = mFileData.length();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Also returns 0 when the length could not be read; e.g. 1000 bytes with one channel of
		// 2-byte samples give 500 points.
		if (length == 0 || chan == 0 || bytePoint == 0) {
			return 0;
		}
		length = length / (chan*bytePoint);
		return length;
	}


	/** 从文件中读取数据 */
	public void refreshData(int offset,int pointNum) {
		seekTo(offset);
		localBinMatrix = new BinMatrix(chan, pointNum);
		byte[] datasByte = new byte[bytePoint * chan * pointNum];
		try {
			// A short read near the end of the file leaves the remaining bytes 0, so those samples
			// become 0.
			mFileData.read(datasByte);

			for (int i = 0; i < localBinMatrix.row() * localBinMatrix.col(); i++) {
				// Sample i starts at byte i * 2, matching 2-byte samples; i % row is the channel
				// and i / row the point, fitting interleaved channels.
				short data = MathUtils.bytes2short(datasByte, i * 2 , true);
				localBinMatrix.setElement(i % localBinMatrix.row(), i
						/ localBinMatrix.row(), data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/** 定位到第num个点的位置 */
	public void seekTo(int num) {
		// Negative positions clamp to the first point; the byte offset is point number times
		// channel count times bytes per sample.
		num = num < 0 ? 0 : num;
		long seek = chan * num * bytePoint;
		try {
			mFileData.seek(seek);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void closeEcg() {
		try {
			if (mFileData != null) {
				mFileData.close();
				mFileData = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
