package app.util;

/**
 * One file for DownloadTask: where it comes from, the folder and name it is saved under, and the
 * folder a zip is unpacked into (null keeps it packed).
 */
public final class DownloadRequest {
    public final String url;
    public final String dstDir;
    public final String fileName;
    public final String unzipDir;

    /**
     * Nothing is checked here; unzipDir only takes effect when fileName ends in ".zip".
     */
    public DownloadRequest(String url, String dstDir, String fileName, String unzipDir) {
        this.url = url;
        this.dstDir = dstDir;
        this.fileName = fileName;
        this.unzipDir = unzipDir;
    }
}
