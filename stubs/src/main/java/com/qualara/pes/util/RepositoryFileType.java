// Stand-in for the maker's repository client (com.qualara.pes): not the client itself, a plain
// replacement that lets the chart editor run. The repository is not rebuilt: it reports itself
// as not available, and the callers go on with local files.
package com.qualara.pes.util;

/**
 * A kind of file kept in the repository, by its code.
 */
public class RepositoryFileType {

    private final int mCode;

    protected RepositoryFileType(int code) {
        mCode = code;
    }
}
