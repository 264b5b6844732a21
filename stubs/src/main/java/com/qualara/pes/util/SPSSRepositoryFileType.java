// Stand-in for the maker's repository client (com.qualara.pes): not the client itself, a plain
// replacement that lets the chart editor run. The repository is not rebuilt: it reports itself
// as not available, and the callers go on with local files.
package com.qualara.pes.util;

/**
 * The kinds of the statistics program's files kept in the repository.
 */
public class SPSSRepositoryFileType extends RepositoryFileType {

    private SPSSRepositoryFileType(int code) {
        super(code);
    }

    /** The file type of the code. */
    public static RepositoryFileType matchRepositoryFileType(int code) {
        return new SPSSRepositoryFileType(code);
    }
}
