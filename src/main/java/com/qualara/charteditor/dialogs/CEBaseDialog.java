package com.qualara.charteditor.dialogs;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JDialog;

//------------------------------------------------------------------------------------------------
/**
 * This is the base class for main dialogs in the chart editor. It has only constructor,
 * which properly registers a keyboard adapter. This is necessary in order that any control
 * in the dialog could fire an event (such as a button pressing) when user presses
 * 'Enter' on a keyboard (if this control has a focus at the moment).
 */
public class CEBaseDialog extends JDialog
{
    /**
     * Created by each two- or three-argument constructor once the dialog itself exists; it stays
     * attached as key and container listener on every component inside the dialog.
     */
    private CEDlgKeyAdapter mKeyAdapter = null;

    /**
     * Build a product-quality base dialog.
     * @throws HeadlessException Thrown when code that is dependent on a keyboard, display,
     * or mouse is called in an environment that does not support a keyboard, display,
     * or mouse.
     */
    public CEBaseDialog() throws HeadlessException
    {
        // A null Frame gives an ownerless, modeless dialog; the cast picks the Frame overload
        // rather than the Dialog one.
        this((Frame)null, false);
    }

    /**
     * Build a product-quality base dialog.
     * @param owner the <code>Frame</code> from which the dialog is displayed
     * @throws HeadlessException Thrown when code that is dependent on a keyboard, display,
     * or mouse is called in an environment that does not support a keyboard, display,
     * or mouse.
     */
    public CEBaseDialog(Frame owner) throws HeadlessException
    {
        this(owner, false);
    }

    /**
     * Build a product-quality base dialog.
     * @param owner the <code>Frame</code> from which the dialog is displayed
     * @param modal if true, dialog blocks user input to other top-level windows
     * when shown. If false, the dialog will not prevent other top-level windows
     * from receiving input events.
     * @throws HeadlessException Thrown when code that is dependent on a keyboard, display,
     * or mouse is called in an environment that does not support a keyboard, display,
     * or mouse.
     */
    public CEBaseDialog(Frame owner, boolean modal) throws HeadlessException
    {
        // A null title leaves the title bar empty.
        this(owner, null, modal);
    }

    /**
     * Build a product-quality base dialog.
     * @param owner the <code>Frame</code> from which the dialog is displayed
     * @param title the <code>String</code> to display in the dialog's title bar
     * @throws HeadlessException Thrown when code that is dependent on a keyboard, display,
     * or mouse is called in an environment that does not support a keyboard, display,
     * or mouse.
     */
    public CEBaseDialog(Frame owner, String title) throws HeadlessException
    {
        this(owner, title, false);
    }

    /**
     * Build a product-quality base dialog.
     * @param owner the <code>Dialog</code> from which the dialog is displayed
     * @param title the <code>String</code> to display in the dialog's title bar, or null
     * if the dialog has no title
     * @throws HeadlessException Thrown when code that is dependent on a keyboard, display,
     * or mouse is called in an environment that does not support a keyboard, display,
     * or mouse.
     */
    public CEBaseDialog(Dialog owner, String title) throws HeadlessException
    {
        this(owner, title, false);
    }

    /**
     * Build a product-quality base dialog.
     * @param owner the <code>Dialog</code> from which the dialog is displayed
     * @param title the <code>String</code> to display in the dialog's title bar, or null
     * if the dialog has no title
     * @param modal if true, dialog blocks user input to other top-level windows
     * when shown. If false, the dialog will not prevent other top-level windows
     * from receiving input events.
     * @throws HeadlessException Thrown when code that is dependent on a keyboard, display,
     * or mouse is called in an environment that does not support a keyboard, display,
     * or mouse.
     */
    public CEBaseDialog(Dialog owner, String title, boolean modal) throws HeadlessException
    {
        super(owner, title, modal);
        // The adapter walks the dialog's component tree at this point, so it must follow super();
        // components added later are picked up through the container listener.
        mKeyAdapter = new CEDlgKeyAdapter(this);
        // Each dialog gets its own listener instance, so clicking a focused button with Enter
        // works without any subclass code.
        mKeyAdapter.addDlgKeyPressListener(new CEDlgKeyPressListener());
    }

    /**
     * Build a product-quality base dialog.
     * @param owner the <code>Frame</code> from which the dialog is displayed
     * @param title the <code>String</code> to display in the dialog's title bar, or null
     * if the dialog has no title
     * @param modal if true, dialog blocks user input to other top-level windows
     * when shown. If false, the dialog will not prevent other top-level windows
     * from receiving input events.
     * @throws HeadlessException Thrown when code that is dependent on a keyboard, display,
     * or mouse is called in an environment that does not support a keyboard, display,
     * or mouse.
     */
    public CEBaseDialog(Frame owner, String title, boolean modal) throws HeadlessException
    {
        // Same set-up as the Dialog-owner constructor; keep the two in step, since each
        // Frame-owner overload ends here.
        super(owner, title, modal);
        mKeyAdapter = new CEDlgKeyAdapter(this);
        mKeyAdapter.addDlgKeyPressListener(new CEDlgKeyPressListener());
    }
}
//------------------------------------------------------------------------------------------------
