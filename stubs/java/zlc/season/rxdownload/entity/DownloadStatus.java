/*
 * Replacement for RxDownload (zlc.season, not served by any registry): the progress of a download.
 */
package zlc.season.rxdownload.entity;

public class DownloadStatus {

    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    /**
     * The length the server announced, or -1 when it did not.
     */
    public long getTotalSize() {
        return totalSize;
    }
}
