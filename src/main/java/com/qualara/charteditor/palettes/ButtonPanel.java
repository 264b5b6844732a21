/*
 * Shows a palette's Apply, Close-or-Cancel and Help buttons, right aligned, in reverse order on
 * Mac OS. Every click goes through onAction, which forwards a new ActionEvent whose command is
 * "Apply", "Close", "Cancel" or "Help" to the listener given at construction. setEnableState
 * either enables Apply and labels the middle button Cancel, or disables Apply and labels it Close.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonPanel extends JPanel
    implements HelpFileMap, ActionListener
{
    /**
     * These index into kActionId and kActionLabel, so they must follow the order of those arrays.
     */
    private static final int APPLY = 0;
    private static final int CLOSE = 1;
    private static final int CANCEL = 2;
    private static final int HELP = 3;
    private static final String[] kActionId =
        new String[]{ "Apply", "Close", "Cancel", "Help" };

    /**
     * Localized labels are looked up once per panel, in the same order as kActionId.
     */
    private final String[] kActionLabel =
        new String[]{ UILocale.getActionLabel( kActionId[APPLY] ),
                      UILocale.getActionLabel( kActionId[CLOSE] ),
                      UILocale.getActionLabel( kActionId[CANCEL] ),
                      UILocale.getActionLabel( kActionId[HELP] ) };

    private JButton mApplyButton = new JButton( kActionLabel[APPLY] );
    private JButton mCloseOrCancelButton = new JButton();
    private JButton mHelpButton = new JButton( kActionLabel[HELP] );

    /**
     * Set only by setEnableState; it decides whether a middle-button click is sent as Close or
     * Cancel.
     */
    private int mCloseOrCancelId;
    private ActionListener mApplyListener;

    /**
    * Create an Apply, Close/Cancel and Help panel
    */
    public ButtonPanel( ActionListener applyListener )
    {
        mApplyListener = applyListener;

        try
        {
            jbInit();
        }
        catch ( Exception e )
        {
            CETracer.printStackTrace( e, MyEditor.debug );
        }
    }

    private void jbInit() throws Exception
    {
        this.setLayout( new FlowLayout( FlowLayout.RIGHT, 10, 0 ) );
        this.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );

        mApplyButton.setMnemonic( UILocale.getAccessKey( kActionId[APPLY] ).
            intValue() );
        mApplyButton.addActionListener( this );
        mApplyButton.setEnabled( false );

        mCloseOrCancelButton.addActionListener( this );
        // The middle button always uses the Cancel access key, whatever its current label.
        mCloseOrCancelButton.setMnemonic( UILocale.getAccessKey( kActionId[CANCEL] ).
                                intValue() );

        TrinityUtil.setupMacHelpButton( mHelpButton );
        mHelpButton.setMnemonic( UILocale.getAccessKey( kActionId[HELP] ).
                                intValue() );
        mHelpButton.addActionListener( this );

        // With right-aligned flow, the Mac OS order puts Apply rightmost and Help leftmost.
        if (TrinityUtil.isMacOS())
        {
            this.add( mHelpButton );
            this.add( mCloseOrCancelButton );
            this.add( mApplyButton );
        }
        else
        {
            this.add( mApplyButton );
            this.add( mCloseOrCancelButton );
            this.add( mHelpButton );
        }

        setComponentNames();
    }

    /**
    * When in "enable" state, the second button is a Cancel button,
    * when in not "enable" state, it's a Close button.
    */
    protected void setEnableState( boolean state )
    {
        mApplyButton.setEnabled( state );

        // Example: state true gives an enabled Apply and the label Cancel; false gives a disabled
        // Apply and the label Close.
        mCloseOrCancelId = state ? CANCEL : CLOSE;
        mCloseOrCancelButton.setText( kActionLabel[mCloseOrCancelId] );
    }

    /**
     * Listens on all buttons
     */
    public void actionPerformed( ActionEvent e )
    {
        // The cast holds because this panel registers itself only on its three JButtons.
        JButton source = (JButton)e.getSource();

        if( source == mApplyButton )
        {
            onAction( APPLY );
        }
        else
        if( source == mHelpButton )
        {
            onAction( HELP );
        }
        else
        if( source == mCloseOrCancelButton )
        {
            onAction( mCloseOrCancelId );
        }
    }

    /**
    * Simulate an ActionEvent
    */
    public void onAction( int action )
    {
        // action must be 0 to 3, or the array lookup throws ArrayIndexOutOfBoundsException; the
        // event's source is this panel and its id is 0, so the listener tells actions apart by
        // command string.
        mApplyListener.actionPerformed( new ActionEvent( this, 0, kActionId[action] ) );
    }

    /**
     * Tells whether the second button is currently Close or Cancel.
     */
    public int getCloseOrCancelId()
    {
        return mCloseOrCancelId;
    }

    public JButton getApplyButton ()
    {
        return mApplyButton;
    }

    public JButton getCloseOrCancelButton ()
    {
        return mCloseOrCancelButton;
    }

    /**
     * Set component names
     */
    private void setComponentNames()
    {
    	mApplyButton.setName( "applyButton" );
    	mCloseOrCancelButton.setName( "cancelButton" );
    }
}
