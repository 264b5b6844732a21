// Stand-in for the maker's repository client (com.qualara.pes): not the client itself, a plain
// replacement that lets the chart editor run. The repository is not rebuilt: it reports itself
// as not available, and the callers go on with local files.
package com.qualara.pes;

import com.qualara.pes.util.RepositoryFileType;

import javax.swing.JOptionPane;

/**
 * The repository browser: stores files in the repository.
 */
public class PESBrowser {

    /** The outcome of a store: which button closed the browser, 1 for OK. */
    public static class Result {

        private final int mWhichOK;

        Result(int whichOK) {
            mWhichOK = whichOK;
        }

        public int getWhichOK() {
            return mWhichOK;
        }
    }

    private static RepositoryFileType[] sDesignatedFileTypes;

    /** Sets up the browser for the language and country given. */
    public static void initBasicAppWithSystemLAF(String language, String country) {
    }

    /** Sets the file types the browser shows. */
    public static void setDesignatedFileTypes(RepositoryFileType[] fileTypes) {
        sDesignatedFileTypes = fileTypes;
    }

    /**
     * Stores the file in the repository. The repository is not available: this says so and
     * returns a result that is not OK (0), so the file stays where it is.
     */
    public static Result doStoreObject(String path, String name, RepositoryFileType fileType, String description,
            boolean replaceExisting) {
        JOptionPane.showMessageDialog(null, "The repository is not available.", "Repository",
                JOptionPane.INFORMATION_MESSAGE);
        return new Result(0);
    }
}
