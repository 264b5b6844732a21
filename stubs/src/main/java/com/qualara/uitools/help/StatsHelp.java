// Stand-in for the maker's UI tools library (com.qualara.uitools): not the library itself, a
// plain replacement that lets the chart editor run. The help system is not rebuilt: a help
// request shows the book and topic asked for in a plain window.
package com.qualara.uitools.help;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Shows help topics.
 */
public class StatsHelp {

    /** The help books a topic can belong to. */
    public enum Book {
        BASE,
        TUTORIAL
    }

    private static StatsHelp sInstance;

    private JFrame mWindow;
    private JTextArea mText;

    public static synchronized StatsHelp getStatsHelp() {
        if (sInstance == null) {
            sInstance = new StatsHelp();
        }
        return sInstance;
    }

    /**
     * Shows the given topic of the given book in the help window, which is made on first use and
     * reused after.
     */
    public void showHelp(Book book, String topic) {
        if (mWindow == null) {
            mWindow = new JFrame("Help");
            mWindow.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
            mText = new JTextArea(8, 40);
            mText.setEditable(false);
            mText.setLineWrap(true);
            mText.setWrapStyleWord(true);
            mWindow.getContentPane().add(new JScrollPane(mText), BorderLayout.CENTER);
            mWindow.pack();
            mWindow.setLocationRelativeTo(null);
        }
        mText.setText("Help book: " + book + "\nTopic: " + topic
                + "\n\nThe help pages are not part of this build.");
        mWindow.setVisible(true);
        mWindow.toFront();
    }
}
