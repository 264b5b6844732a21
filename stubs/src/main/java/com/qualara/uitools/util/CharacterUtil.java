// Stand-in for the maker's UI tools library (com.qualara.uitools): not the library itself, a
// plain replacement that lets the chart editor run.
package com.qualara.uitools.util;

import java.text.CharacterIterator;

/**
 * Character helpers.
 */
public class CharacterUtil {

    /** The characters of the iterator from its begin index to its end index, as a string. */
    public static String characterIteratorToString(CharacterIterator it) {
        StringBuilder sb = new StringBuilder();
        for (char c = it.first(); c != CharacterIterator.DONE; c = it.next()) {
            sb.append(c);
        }
        return sb.toString();
    }
}
