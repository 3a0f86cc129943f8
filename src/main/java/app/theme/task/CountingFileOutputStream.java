/*
 * Counts bytes as they are written to a file and reports each new running total to the owning
 * DownloadTask, so that task can publish download progress while the stream fills the file.
 */
package app.theme.task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CountingFileOutputStream extends FileOutputStream {

    public final DownloadTask owner;

    public CountingFileOutputStream(DownloadTask owner, File file) throws FileNotFoundException {
        super(file);
        this.owner = owner;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        super.write(b, off, len);
        // Adds this chunk's length to owner.started and passes the new total; for example, chunks
        // of 4096 and 1000 bytes report 4096 and then 5096.
        DownloadTask.publishDownloadProgress(owner, new Integer[]{owner.started += len});
    }
}
