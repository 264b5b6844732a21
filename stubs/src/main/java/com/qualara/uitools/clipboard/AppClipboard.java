// Stand-in for the maker's UI tools library (com.qualara.uitools): not the library itself, a
// plain replacement that lets the chart editor run.
package com.qualara.uitools.clipboard;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application's access to the system clipboard: data is put there under its flavor.
 */
public class AppClipboard {

    /** The flavor of an image (a java.awt.Image). */
    public static final DataFlavor IMAGE_FLAVOR = DataFlavor.imageFlavor;

    private static AppClipboard sInstance;

    /** The data last put on the clipboard through this object, by flavor. */
    private final Map<DataFlavor, Object> mData = new LinkedHashMap<DataFlavor, Object>();

    public static synchronized AppClipboard getAppClipboard() {
        if (sInstance == null) {
            sInstance = new AppClipboard();
        }
        return sInstance;
    }

    /**
     * Puts data on the system clipboard under the given flavor. With clear true it replaces what
     * was there; otherwise it joins the data put there before through this object.
     */
    public void addClipboardData(DataFlavor flavor, Image data, boolean clear) {
        if (clear) {
            mData.clear();
        }
        mData.put(flavor, data);
        final Map<DataFlavor, Object> contents = new LinkedHashMap<DataFlavor, Object>(mData);
        Transferable transferable = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return contents.keySet().toArray(new DataFlavor[contents.size()]);
            }

            public boolean isDataFlavorSupported(DataFlavor f) {
                return contents.containsKey(f);
            }

            public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
                if (!contents.containsKey(f)) {
                    throw new UnsupportedFlavorException(f);
                }
                return contents.get(f);
            }
        };
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(transferable, null);
    }
}
