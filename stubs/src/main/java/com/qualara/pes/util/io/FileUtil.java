// Stand-in for the maker's repository client (com.qualara.pes): not the client itself, a plain
// replacement that lets the chart editor run. The repository is not rebuilt: it reports itself
// as not available, and the callers go on with local files.
package com.qualara.pes.util.io;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * Creates an empty file in the folder whose name is the prefix, a number and the extension,
     * the first such name not taken (Xml1.xml, Xml2.xml, ...), and returns its path.
     */
    public static String createUniqueFile(String prefix, String folder, String extension) {
        try {
            for (int i = 1; ; i++) {
                File file = new File(folder, prefix + i + extension);
                if (file.createNewFile()) {
                    return file.getPath();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
