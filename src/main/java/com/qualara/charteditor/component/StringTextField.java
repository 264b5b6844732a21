/*
 * Text field for string properties that can cap the text length and that forwards Enter to an
 * apply listener as an "Apply" action; getValue wraps the current text as a string DataValue.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.util.DataValue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple text field used for editing string properties
 */

public class StringTextField extends CETextField {

    private ActionListener mApplyListener;
    private int mMaxCharacters = 0;

    public StringTextField(ActionListener applyListener, int maxCharacters) {

        mApplyListener = applyListener;
        mMaxCharacters = maxCharacters;

        // A limit of zero or below keeps the default document, so length is not capped.
        if (mMaxCharacters > 0) {
            setDocument(new LimitedPlainDocument(mMaxCharacters));
        }

        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (mApplyListener != null) {
                    // The forwarded event has id 0 and command "Apply"; with no apply listener
                    // Enter does nothing here.
                    mApplyListener.actionPerformed(new ActionEvent(this, 0, "Apply"));
                }
            }
        });
    }

    public DataValue getValue() {
        return DataValue.createString(getText());
    }
}
