/*
 * Keeps a key listener on a dialog and on every component nested in it, so a key pressed in
 * whichever control has focus reaches one place. The constructor walks the dialog's component tree
 * once, and the container listener it puts on each container extends or trims that registration as
 * children are later added or removed. On each key press, an Escape not already consumed disposes
 * the dialog, and then every registered ICEDlgKeyPressListener receives the event in the order it
 * was added.
 */
package com.qualara.charteditor.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDialog;

//------------------------------------------------------------------------------------------------
public class CEDlgKeyAdapter implements KeyListener, ContainerListener
{
    protected JDialog mDialog = null;
    /**
     * Listeners are notified in insertion order; adding the same listener twice makes it receive
     * each event twice, and one removal takes out only one occurrence.
     */
    protected Vector<ICEDlgKeyPressListener> mListeners = new Vector<ICEDlgKeyPressListener>();

    public CEDlgKeyAdapter(JDialog dialog)
    {
        super();
        mDialog = dialog;
        addKeyAndContainerListenerRecursively(mDialog);
    }

    public void addDlgKeyPressListener(ICEDlgKeyPressListener listener)
    {
        mListeners.add(listener);
    }

    public void removeDlgKeyPressListener(ICEDlgKeyPressListener listener)
    {
        mListeners.remove(listener);
    }

    public void keyTyped(KeyEvent e)
    {
        // DO NOTHING
    }

    public void keyPressed(KeyEvent e)
    {
        // close dialog on 'ESC' key
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !e.isConsumed())
        {
            // An Escape already consumed by an earlier listener is skipped here; the dialog is
            // disposed before the loop below runs, so the listeners still receive the Escape event
            // afterwards.
            mDialog.dispose();
        }
        // notify listeners
        Iterator<ICEDlgKeyPressListener> iter = mListeners.iterator();
        while (iter.hasNext())
        {
            ICEDlgKeyPressListener listener = iter.next();
            listener.dialogKeyEvent(e);
        }
    }

    public void keyReleased(KeyEvent e)
    {
        // DO NOTHING
    }

    public void componentAdded(ContainerEvent ce)
    {
        addKeyAndContainerListenerRecursively(ce.getChild());
    }

    public void componentRemoved(ContainerEvent ce)
    {
        removeKeyAndContainerListenerRecursively(ce.getChild());
    }

    /**
     * Removing before adding leaves exactly one registration per component, so a subtree reached
     * twice, for example by the constructor and then by componentAdded, does not deliver each key
     * press twice.
     */
    private void addKeyAndContainerListenerRecursively(Component component)
    {
        // remove (and add) this as listener to avoid duplications
        component.removeKeyListener(this);
        component.addKeyListener(this);

        if (component instanceof Container)
        {
            Container container = (Container)component;
            container.removeContainerListener(this);
            container.addContainerListener(this);

            Component[] children = container.getComponents();
            for (int i = 0; i < children.length; i++)
            {
                addKeyAndContainerListenerRecursively(children[i]);
            }
        }
    }

    /**
     * Mirrors the registration walk, so a removed subtree stops forwarding keys and no longer
     * reports changes to its own children.
     */
    private void removeKeyAndContainerListenerRecursively(Component component)
    {
        component.removeKeyListener(this);

        if (component instanceof Container)
        {
            Container container = (Container)component;
            container.removeContainerListener(this);

            Component[] children = container.getComponents();
            for (int i = 0; i < children.length; i++)
            {
                removeKeyAndContainerListenerRecursively(children[i]);
            }
        }
    }
}
//------------------------------------------------------------------------------------------------
