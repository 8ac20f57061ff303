/* Stand-in for Tuya's point-log SDK: appends records to files in its folder (the header first), rolls the
 * file over when the files are handed out for upload, and lists and removes them. Records are kept plain. */
package tuya.com.log.sdk;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class TuyaOutPointInterface {
    private static File dir;
    private static String prefix;
    private static String header;
    private static File current;

    public static synchronized void initialize(String path, String prefixName, String secretKey) {
        dir = new File(path);
        dir.mkdirs();
        prefix = prefixName;
        current = null;
    }

    public static synchronized void setFileHeader(String json) {
        header = json;
    }

    /** one record a line, into the file being written; a new file starts with the header */
    public static synchronized void write(String content) {
        if (dir == null) {
            return;
        }
        try {
            if (current == null) {
                current = new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + dir.list().length + ".log");
                append(header);
            }
            append(content);
        } catch (IOException e) {
            current = null;
        }
    }

    private static void append(String line) throws IOException {
        FileWriter writer = new FileWriter(current, true);
        writer.write(line + "\n");
        writer.close();
    }

    /** the files in the folder; closeCurrent ends the file being written, so it goes too */
    public static synchronized ArrayList<String> getUploadFilesList(boolean closeCurrent) {
        ArrayList<String> files = new ArrayList<>();
        if (dir == null) {
            return files;
        }
        if (closeCurrent) {
            current = null;
        }
        File[] all = dir.listFiles();
        if (all != null) {
            for (File file : all) {
                if (!file.equals(current)) {
                    files.add(file.getAbsolutePath());
                }
            }
        }
        return files;
    }

    public static synchronized void removeFile(String path) {
        new File(path).delete();
    }
}
