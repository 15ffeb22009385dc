/*
 * Builds a small recording in a temporary folder from hand-written bytes and reads it through
 * ECGResultFile, checking that beat, period and posture records come out little-endian and that
 * refreshData exposes a window of samples. The same window is then given to an EcgView to see
 * which beats it keeps for a given offset. A last test unpacks a built archive with ZipUtils over
 * a folder that already holds an annotation file. Each ECGResultFile is closed with closeEcg at
 * the end of its test.
 */
package com.pribefen.doctor.report.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.widget.EcgView;
import com.pribefen.doctor.report.storage.bean.WaveChars;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The recording's files as the device writes them (little-endian records), their unpacking, and
 * the window of beats the ECG view keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingFilesTest extends TestSupport {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] hex(String text) {
        // Spaces are only for reading and are removed; each pair of hex digits becomes one signed
        // byte, so "0a ff" gives 10 and -1, and an odd trailing digit is dropped.
        String h = text.replace(" ", "");
        byte[] bytes = new byte[h.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static void write(File dir, String name, byte[] bytes) throws IOException {
        // try-with-resources closes the stream even when the write fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(bytes);
        }
    }

    private ECGResultFile recording() throws Exception {
        File dir = folder.newFolder("rec");
        // two beats: R 200 (N, 72 bpm), R 600 (V, 75 bpm, start 490)
        write(dir, "wave_chars.ann", hex("c8000000 ba04 5a000000 5d00 90010000 0000 4800 000000000000000000000000"
                + "58020000 4006 ea010000 0000 20030000 0000 4b00 000000000000000000000000"));
        // One ASCII letter per beat, in beat order.
        write(dir, "beat_type.ann", "NV".getBytes(StandardCharsets.US_ASCII));
        write(dir, "period_arr.ann", hex("00000000 00000000 983a0000 0000 74400000 0000 4d"));
        write(dir, "sport.sport", hex("0000 0400 0200"));
        // samples 1, -2, 300, then zeros
        byte[] data = new byte[3000 * 2];
        System.arraycopy(hex("0100 feff 2c01"), 0, data, 0, 6);
        write(dir, "filt_data.ecg", data);
        return new ECGResultFile(dir.getPath());
    }

    @Test
    public void beatsPeriodsAndPosturesAreReadLittleEndian() throws Exception {
        ECGResultFile file = recording();

        // ecgLength counts samples: 6000 bytes at two per sample give 3000.
        assertEquals(3000, file.ecgLength());
        assertEquals(2, file.waveCharses.size());
        // The first beat is found under key 200, its R position.
        WaveChars first = file.waveCharses.get(200);
        assertEquals(90, first.waveStartIndex);
        assertEquals(72, first.getHrt());
        assertEquals('N', (char) first.beatType);
        assertEquals(1, file.arrWavesV.size());
        assertEquals(490, file.arrWavesV.get(0).getStartIndex());
        assertEquals(75, file.arrWavesV.get(0).getBpm());
        assertEquals(1, file.arrWavesM.size());
        // period_arr yields one entry in arrWavesM, with the start and end indices asserted here.
        assertEquals(15000, file.arrWavesM.get(0).getStartIndex());
        assertEquals(16500, file.arrWavesM.get(0).getEndIndex());
        assertArrayEquals(new short[]{0, 4, 2}, file.sports);

        // Loading 4 samples from 0 decodes little-endian signed shorts, so the fourth is one of
        // the zero-filled samples.
        file.refreshData(0, 4);
        assertArrayEquals(new short[]{1, -2, 300, 0}, file.localBinMatrix.getData());
        file.closeEcg();
    }

    @Test
    public void ecgViewKeepsTheBeatsOfTheLoadedWindowFromANegativeStart() throws Exception {
        ECGResultFile file = recording();
        EcgView view = new EcgView(AppContext.getInstance());
        view.setBeatTypes(file.waveCharses);
        int[] scrolled = new int[1];
        // The listener keeps the index it is handed, so the scroll notification can be checked.
        view.setEcgViewScrollListener(index -> scrolled[0] = index);

        file.refreshData(0, 400);
        // With 400 samples from offset -750, only the first beat is kept: it is entry 0, getpIndex
        // returns 200, and the listener receives the last argument, 5.
        view.setDatas(file.localBinMatrix.getData(), -750, 5);
        assertEquals(1, view.waveIndexs.size());
        assertEquals(0, view.waveIndexs.get(0).getIndex());
        assertEquals(200, view.waveIndexs.get(0).getpIndex());
        assertEquals(5, scrolled[0]);

        file.refreshData(0, 3000);
        // With all 3000 samples from offset 0, both beats are kept, and the second starts at 490.
        view.setDatas(file.localBinMatrix.getData(), 0, 0);
        assertEquals(490, view.waveIndexs.get(1).getWaveStartIndex());
        file.closeEcg();
    }

    @Test
    public void unzippingReplacesAnnotationsUnderTheReportFolder() throws Exception {
        File root = folder.newFolder("data");
        File old = new File(root, "abc/beat_type.ann");
        old.getParentFile().mkdirs();
        // The folder abc already holds a beat_type.ann with three letters, which the archive must
        // replace.
        write(old.getParentFile(), "beat_type.ann", "NNN".getBytes(StandardCharsets.US_ASCII));
        File zip = new File(folder.getRoot(), "abc.zip");
        // The archive holds a directory entry, a replacement for beat_type.ann and a file in a
        // subfolder that does not exist yet on disk.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("abc/"));
            out.putNextEntry(new ZipEntry("abc/beat_type.ann"));
            out.write("NV".getBytes(StandardCharsets.US_ASCII));
            out.putNextEntry(new ZipEntry("abc/sub/sport.sport"));
            out.write(new byte[]{1, 0});
        }

        // Entries are extracted under root along their own paths.
        ZipUtils.upZipFile(zip, root.getPath());

        // The old file now holds exactly the archive's two letters, so it was overwritten rather
        // than appended to, and the missing subfolder was created.
        assertEquals("NV", new String(Files.readAllBytes(old.toPath()), StandardCharsets.US_ASCII));
        assertTrue(new File(root, "abc/sub/sport.sport").isFile());
    }
}
