/*
 * Replacement for RxDownload (zlc.season, not served by any registry): downloads a URL into a
 * file with OkHttp, reporting progress, and retries a failed download.
 */
package zlc.season.rxdownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import zlc.season.rxdownload.entity.DownloadStatus;

public class RxDownload {

    private static RxDownload instance;

    private final OkHttpClient client = new OkHttpClient();
    private int maxRetryCount = 3;

    public static synchronized RxDownload getInstance() {
        if (instance == null) {
            instance = new RxDownload();
        }
        return instance;
    }

    public RxDownload maxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
        return this;
    }

    /**
     * Saves url as savePath/saveName, emitting the progress after each chunk; each retry starts the
     * file again.
     */
    public Observable<DownloadStatus> download(String url, String saveName, String savePath) {
        return Observable.create((Observable.OnSubscribe<DownloadStatus>) subscriber -> {
            File file = new File(savePath, saveName);
            // A single GET with no Range header, so every attempt writes the file from its first
            // byte; the RxDownload library can split a download into ranges over several threads
            // and continue a partial file.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                File parent = file.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                long total = response.body().contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        subscriber.onNext(new DownloadStatus(done, total));
                    }
                }
                subscriber.onCompleted();
            } catch (IOException e) {
                subscriber.onError(e);
            }
        }).retry(maxRetryCount);
    }
}
