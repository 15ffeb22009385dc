/*
 * Static helpers that read fixed-width integers out of a byte buffer in either byte order.
 */
package com.pribefen.doctor.report.storage;

/**
 * 字节转换：记录文件按字节紧凑排列，多字节数值为小端序
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static int bytes2int(byte[] src, int offset, boolean littleEndian) {
        if (littleEndian) {
            // Masking with 0xFF stops sign extension: {0x01, 0x02, 0x00, 0x00} gives 513. The
            // offset must leave four bytes in the array.
            return (src[offset] & 0xFF) | (src[offset + 1] & 0xFF) << 8
                    | (src[offset + 2] & 0xFF) << 16 | (src[offset + 3] & 0xFF) << 24;
        }
        return (src[offset] & 0xFF) << 24 | (src[offset + 1] & 0xFF) << 16
                | (src[offset + 2] & 0xFF) << 8 | (src[offset + 3] & 0xFF);
    }

    public static short bytes2short(byte[] src, int offset, boolean littleEndian) {
        if (littleEndian) {
            // The cast keeps 16 bits, so {0xFF, 0xFF} yields -1.
            return (short) ((src[offset] & 0xFF) | (src[offset + 1] & 0xFF) << 8);
        }
        return (short) ((src[offset] & 0xFF) << 8 | (src[offset + 1] & 0xFF));
    }

    public static short bytes2short(byte[] src, boolean littleEndian) {
        return bytes2short(src, 0, littleEndian);
    }

    /**
     * 心搏类型字节（ASCII）转字符
     */
    public static char byte2char(byte b) {
        // Maps a byte to a char in the range 0 to 255, e.g. 0x53 to 'S'.
        return (char) (b & 0xFF);
    }
}
