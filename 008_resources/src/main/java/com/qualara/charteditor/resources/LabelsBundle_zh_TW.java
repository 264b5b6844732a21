/*
 * Supplies the chart editor's Traditional Chinese (zh_TW) user-interface resources as a
 * java.util.ListResourceBundle, keyed by plain string names. Each row pairs a key with a value,
 * which may be display text, an Integer mnemonic built from a KeyEvent VK_ code, a Swing KeyStroke
 * accelerator, or a classpath image path built from IMAGES_DIR. The standard
 * ResourceBundle.getBundle machinery finds this class from the base name returned by
 * getDefaultResourceBundleName plus the "_zh_TW" suffix when the zh_TW locale is requested. It
 * then asks getContents for the table and answers lookups from it. Keys absent here fall back to
 * any parent bundle the library links in.
 */
package com.qualara.charteditor.resources;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * LabelsBundle_zh_TW.java
 * 
 * Text for the chart editor.
 * 
 * This is the translated Strings file. It is defined as a ListResourceBundle because a ListResourceBundle can hold
 * objects, so non-Strings like keystrokes and integer key codes can be loaded from it as well.
 */
public class LabelsBundle_zh_TW extends ListResourceBundle {
	/* Images for menus */
	private static final String IMAGES_DIR = "com/qualara/charteditor/images/"; //$NON-NLS-1$

	/**
	 *  Returns the image folder path
	 * @return the images folder path
	 */
	public static String getImageFolder(){
		// The path uses slashes and ends with one, so appending a file name gives a complete
		// classpath resource path. For example, IMAGES_DIR + "Undo.gif" becomes
		// "com/qualara/charteditor/images/Undo.gif". The _IMAGE and _LARGEIMAGE entries below are
		// built this way, so changing the folder moves every icon lookup at once.
		return IMAGES_DIR;
	}
	
	/**
	 *  Returns the default base name of a resource bundle.
	 */
	public static String getDefaultResourceBundleName()
	{
		//package + '.' + baseName
		return "com.qualara.charteditor.resources." + "LabelsBundle"; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	
	
	/**
	 * Rows are {key, value} pairs, and the key suffix tells the reader which kind of value to
	 * expect. Plain and _TOOLTIP, _HIDE, _ALTERNATE or _SPEECH entries hold Strings. _KEY holds an
	 * Integer mnemonic. _SHORTCUT holds a KeyStroke, such as Ctrl+Z for undo or Escape with
	 * modifier 0 for clearing the selection. _IMAGE and _LARGEIMAGE hold a path such as IMAGES_DIR
	 * + "UndoL.gif". Non-String values must be read with getObject, because getString casts and
	 * throws ClassCastException on them. A null key or value makes the library throw
	 * NullPointerException when it builds its lookup. Text containing {0}, {1} and similar
	 * placeholders must be filled in before display.
	 */
	static final Object[][] contents =
	  {
	  	  {"ApplyTemplate_LABEL", "\u5957\u7528\u5716\u8868\u7bc4\u672c(A)..."}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ApplyTemplate_KEY", new Integer(KeyEvent.VK_A)}, //$NON-NLS-1$
	  	  {"ApplyTemplate_TOOLTIP", "\u5957\u7528\u5716\u8868\u7bc4\u672c"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"SaveAsTemplate_LABEL", "\u5132\u5b58\u5716\u8868\u7bc4\u672c(S)..."}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SaveAsTemplate_TOOLTIP", "\u5c07\u5716\u8868\u5132\u5b58\u70ba\u7bc4\u672c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SaveAsTemplate_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$

	  	  {"SaveAsXML_LABEL", "\u532f\u51fa\u5716\u8868 XML(H)..."}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SaveAsXML_TOOLTIP", "\u532f\u51fa\u5716\u8868 XML"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SaveAsXML_KEY", new Integer(KeyEvent.VK_H)}, //$NON-NLS-1$
	  	  
	  	  {"Undo_LABEL", "\u5fa9\u539f(U) "}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Undo_TOOLTIP", "\u5fa9\u539f\u4f7f\u7528\u8005\u52d5\u4f5c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Undo_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
	  	  {"Undo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK)}, //$NON-NLS-1$
	  	  {"Undo_IMAGE", IMAGES_DIR + "Undo.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Undo_LARGEIMAGE", IMAGES_DIR + "UndoL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"Redo_LABEL", "\u91cd\u505a(R)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Redo_TOOLTIP", "\u91cd\u505a\u4f7f\u7528\u8005\u52d5\u4f5c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Redo_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
	  	  {"Redo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK)}, //$NON-NLS-1$
	  	  {"Redo_IMAGE", IMAGES_DIR + "Redo.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Redo_LARGEIMAGE", IMAGES_DIR + "RedoL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"ViewPaletteWin_LABEL", "\u5167\u5bb9(O) "}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewPaletteWin_TOOLTIP", "\u986f\u793a\u5167\u5bb9\u8996\u7a97"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewPaletteWin_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
	  	  {"ViewPaletteWin_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK)}, //$NON-NLS-1$
	  	  {"ViewPaletteWin_IMAGE", IMAGES_DIR + "palette1.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewPaletteWin_LARGEIMAGE", IMAGES_DIR + "palette1L.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	    
	  	  {"SelectChart_LABEL", "\u9078\u53d6\u5716\u8868(S)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectChart_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
	  	  {"SelectChart_TOOLTIP", "\u9078\u53d6\u5716\u8868"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectChart_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK)}, //$NON-NLS-1$
	      
	  	  {"BringToFront_LABEL", "\u5e36\u81f3\u6700\u4e0a\u5c64(F)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"BringToFront_TOOLTIP", "\u5c07\u9078\u53d6\u7684\u6846\u67b6\u5e36\u81f3\u6700\u4e0a\u5c64"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"BringToFront_KEY", new Integer(KeyEvent.VK_F)}, //$NON-NLS-1$
      
	  	  {"SendToBack_LABEL", "\u50b3\u9001\u81f3\u6700\u4e0b\u5c64(K)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SendToBack_TOOLTIP", "\u5c07\u9078\u53d6\u7684\u6846\u67b6\u50b3\u9001\u81f3\u6700\u4e0b\u5c64"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SendToBack_KEY", new Integer(KeyEvent.VK_K)}, //$NON-NLS-1$
      
	  	  {"CopyChart_LABEL", "\u8907\u88fd\u5716\u8868(H)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"CopyChart_TOOLTIP", "\u8907\u88fd\u6574\u500b\u5716\u8868"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"CopyChart_KEY", new Integer(KeyEvent.VK_H)}, //$NON-NLS-1$
      
	  	  {"Cut_LABEL", "\u526a\u4e0b(T)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Cut_TOOLTIP", "\u526a\u4e0b"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Cut_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
	  	  {"Cut_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK)}, //$NON-NLS-1$
      
	  	  {"Copy_LABEL", "\u8907\u88fd(C)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Copy_TOOLTIP", "\u8907\u88fd"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Copy_KEY", new Integer(KeyEvent.VK_C)}, //$NON-NLS-1$
	  	  {"Copy_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK)}, //$NON-NLS-1$
      
	  	  {"Paste_LABEL", "\u8cbc\u4e0a(P)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Paste_TOOLTIP", "\u8cbc\u4e0a"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Paste_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
	  	  {"Paste_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK)}, //$NON-NLS-1$
      
	  	  {"Delete_LABEL", "\u522a\u9664(D)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Delete_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
	  	  {"Delete_TOOLTIP", "\u522a\u9664"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"GotoCase_LABEL", "\u8df3\u81f3\u89c0\u5bdf\u503c(G)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"GotoCase_TOOLTIP", "\u8df3\u81f3\u89c0\u5bdf\u503c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"GotoCase_KEY", new Integer(KeyEvent.VK_G)}, //$NON-NLS-1$
	  	  {"GotoCase_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK)}, //$NON-NLS-1$
	  	  {"GotoCase_IMAGE", IMAGES_DIR + "gotoCase.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"GotoCase_LARGEIMAGE", IMAGES_DIR + "gotoCaseL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"RescaleChart_LABEL", "\u91cd\u65b0\u8abf\u6574\u5716\u8868(R)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"RescaleChart_TOOLTIP", "\u91cd\u65b0\u8abf\u6574\u5716\u8868"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"RescaleChart_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
	  	  {"RescaleChart_IMAGE", IMAGES_DIR + "RescaleChart.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"RescaleChart_LARGEIMAGE", IMAGES_DIR + "RescaleChartL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"ScaleToData_LABEL", "\u8a2d\u5b9a\u8cc7\u6599\u5c3a\u5ea6(D)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ScaleToData_TOOLTIP", "\u8a2d\u5b9a\u8cc7\u6599\u5c3a\u5ea6"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ScaleToData_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
	  	  {"ScaleToData_IMAGE", IMAGES_DIR + "ScaleData.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ScaleToData_LARGEIMAGE", IMAGES_DIR + "ScaleDataL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
      
	  	  {"Rotation3D_LABEL", "3-D \u65cb\u8f49(T)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Rotation3D_TOOLTIP", "\u65cb\u8f49 3-D \u5716\u8868"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Rotation3D_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
	  	  {"Rotation3D_IMAGE", IMAGES_DIR + "rotate3D.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Rotation3D_LARGEIMAGE", IMAGES_DIR + "rotate3DL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"LassoSelect_LABEL", "Lasso \u9078\u53d6\u6a19\u8a18(L)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"LassoSelect_TOOLTIP", "Lasso \u9078\u53d6\u6a21\u5f0f"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"LassoSelect_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$
	  	  {"LassoSelect_IMAGE", IMAGES_DIR + "Lasso.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"LassoSelect_LARGEIMAGE", IMAGES_DIR + "LassoL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"ViewStatusBar_LABEL", "\u72c0\u614b\u5217(S)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewStatusBar_TOOLTIP", "\u986f\u793a\u6216\u96b1\u85cf\u72c0\u614b\u5217"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewStatusBar_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$

	  	  {"ViewEditBar_LABEL", "\u7de8\u8f2f\u5de5\u5177\u5217(E)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewEditBar_TOOLTIP", "\u986f\u793a\u6216\u96b1\u85cf\u7de8\u8f2f\u5de5\u5177\u5217"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewEditBar_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$

	  	  {"ViewChartBar_LABEL", "\u9078\u9805\u5de5\u5177\u5217(C)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewChartBar_TOOLTIP", "\u986f\u793a\u6216\u96b1\u85cf\u5716\u8868\u5de5\u5177\u5217"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewChartBar_KEY", new Integer(KeyEvent.VK_C)}, //$NON-NLS-1$

	  	  {"ViewElementBar_LABEL", "\u5143\u7d20\u5de5\u5177\u5217(E)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewElementBar_TOOLTIP", "\u986f\u793a\u6216\u96b1\u85cf\u5143\u7d20\u5de5\u5177\u5217"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewElementBar_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$

	  	  {"ViewFormatBar_LABEL", "\u683c\u5f0f\u5de5\u5177\u5217(F)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewFormatBar_TOOLTIP", "\u986f\u793a\u6216\u96b1\u85cf\u683c\u5f0f\u5de5\u5177\u5217"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ViewFormatBar_KEY", new Integer(KeyEvent.VK_F)}, //$NON-NLS-1$

	  	  {"ChartOptions_LABEL", "\u9078\u9805(O)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ChartOptions_TOOLTIP", "\u5716\u8868\u9078\u9805"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ChartOptions_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
	  	  {"ChartOptions_IMAGE", IMAGES_DIR + "Options1.gif"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"SelectHorizontalAxis_LABEL", "\u9078\u53d6 X \u8ef8(X)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectHorizontalAxis_TOOLTIP", "\u9078\u53d6 X \u8ef8"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectHorizontalAxis_KEY", new Integer(KeyEvent.VK_X)}, //$NON-NLS-1$
	  	  {"SelectHorizontalAxis_IMAGE", IMAGES_DIR + "HorzAxis.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectHorizontalAxis_LARGEIMAGE", IMAGES_DIR + "HorzAxisL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"SelectVerticalAxis_LABEL", "\u9078\u53d6 Y \u8ef8(Y)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectVerticalAxis_TOOLTIP", "\u9078\u53d6 Y \u8ef8"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectVerticalAxis_KEY", new Integer(KeyEvent.VK_Y)}, //$NON-NLS-1$
	  	  {"SelectVerticalAxis_IMAGE", IMAGES_DIR + "VertAxis.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectVerticalAxis_LARGEIMAGE", IMAGES_DIR + "VertAxisL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"SelectZAxis_LABEL", "\u9078\u53d6 Z \u8ef8(Z)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectZAxis_TOOLTIP", "\u9078\u53d6 Z \u8ef8"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectZAxis_KEY", new Integer(KeyEvent.VK_Z)}, //$NON-NLS-1$

	  	  {"MarkPoint_LABEL", "\u8cc7\u6599\u6a19\u7c64\u6a21\u5f0f(A)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"MarkPoint_TOOLTIP", "\u8cc7\u6599\u6a19\u7c64\u6a21\u5f0f"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"MarkPoint_KEY", new Integer(KeyEvent.VK_A)}, //$NON-NLS-1$
	  	  {"MarkPoint_IMAGE", IMAGES_DIR + "MarkPointID.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"MarkPoint_LARGEIMAGE", IMAGES_DIR + "MarkPointIDL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"ShowInterpolationLine_LABEL", "\u63d2\u88dc\u7dda(N)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowInterpolationLine_TOOLTIP", "\u65b0\u589e\u63d2\u88dc\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowInterpolationLine_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
	  	  {"ShowInterpolationLine_IMAGE", IMAGES_DIR + "InterpolationLine.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowInterpolationLine_LARGEIMAGE", IMAGES_DIR + "InterpolationLineL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"ShowFitLine_LABEL", "\u65bc\u7e3d\u8a08\u7e6a\u51fa\u914d\u9069\u76f4\u7dda(F)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowFitLine_TOOLTIP", "\u65bc\u7e3d\u8a08\u65b0\u589e\u914d\u9069\u76f4\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowFitLine_KEY", new Integer(KeyEvent.VK_F)}, //$NON-NLS-1$
	  	  {"ShowFitLine_IMAGE", IMAGES_DIR + "FitLine.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowFitLine_LARGEIMAGE", IMAGES_DIR + "FitLineL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"ShowOuterFrame_LABEL", "\u5916\u6846(U)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowOuterFrame_TOOLTIP", "\u986f\u793a\u6216\u96b1\u85cf\u5916\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowOuterFrame_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$

	  	  {"ShowInnerFrame_LABEL", "\u5167\u6846(I)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowInnerFrame_TOOLTIP", "\u986f\u793a\u6216\u96b1\u85cf\u5167\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowInnerFrame_KEY", new Integer(KeyEvent.VK_I)}, //$NON-NLS-1$

	  	  {"ShowFitLineSubgroup_LABEL", "\u65bc\u5b50\u7fa4\u7d44\u7e6a\u51fa\u914d\u9069\u76f4\u7dda(S)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowFitLineSubgroup_TOOLTIP", "\u65bc\u5b50\u7fa4\u7d44\u65b0\u589e\u914d\u9069\u76f4\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowFitLineSubgroup_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
	  	  {"ShowFitLineSubgroup_IMAGE", IMAGES_DIR + "FitLineSub.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowFitLineSubgroup_LARGEIMAGE", IMAGES_DIR + "FitLineSubL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"ShowLineMarkers_LABEL", "\u65b0\u589e\u6a19\u8a18(M)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowLineMarkers_TOOLTIP", "\u65b0\u589e\u6a19\u8a18"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowLineMarkers_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
	  	  {"ShowLineMarkers_IMAGE", IMAGES_DIR + "Linemarkers.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowLineMarkers_LARGEIMAGE", IMAGES_DIR + "LinemarkersL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"ShowExplodeSlice_LABEL", "\u5c55\u958b\u622a\u584a(E)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowExplodeSlice_TOOLTIP", "\u5c55\u958b/\u6536\u5408\u622a\u584a"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowExplodeSlice_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$
	  	  {"ShowExplodeSlice_IMAGE", IMAGES_DIR + "ExpSlice.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowExplodeSlice_LARGEIMAGE", IMAGES_DIR + "ExpSliceL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowExplodeSlice_ALTERNATE", "\u50b3\u56de\u622a\u584a"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"ShowLargeButton_LABEL", "\u5927\u6309\u9215(L)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowLargeButton_TOOLTIP", "\u9078\u53d6\u5927\u6216\u5c0f\u5de5\u5177\u5217\u6309\u9215"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowLargeButton_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$

	  	  {"ShowDataValueLabels_LABEL", "\u986f\u793a\u8cc7\u6599\u6a19\u7c64(D)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowDataValueLabels_TOOLTIP", "\u986f\u793a\u8cc7\u6599\u6a19\u7c64"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowDataValueLabels_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
	  	  {"ShowDataValueLabels_IMAGE", IMAGES_DIR + "DataLabels.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowDataValueLabels_LARGEIMAGE", IMAGES_DIR + "DataLabelsL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowDataValueLabels_HIDE", "\u96b1\u85cf\u8cc7\u6599\u6a19\u7c64"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"ShowErrorBar_LABEL", "\u986f\u793a\u932f\u8aa4\u9577\u689d\u5716(B)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowErrorBar_KEY", new Integer(KeyEvent.VK_B)}, //$NON-NLS-1$
	  	  {"ShowErrorBar_IMAGE", IMAGES_DIR + "errorBar.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowErrorBar_LARGEIMAGE", IMAGES_DIR + "errorBarL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowErrorBar_HIDE", "\u96b1\u85cf\u932f\u8aa4\u9577\u689d\u5716"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"VertRefLine_LABEL", "X \u8ef8\u53c3\u8003\u7dda(X)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"VertRefLine_TOOLTIP", "\u70ba X \u8ef8\u65b0\u589e\u53c3\u8003\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"VertRefLine_KEY", new Integer(KeyEvent.VK_X)}, //$NON-NLS-1$
	  	  {"VertRefLine_IMAGE", IMAGES_DIR + "VertRefLine.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"VertRefLine_LARGEIMAGE", IMAGES_DIR + "VertRefLineL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"HorzRefLine_LABEL", "Y \u8ef8\u53c3\u8003\u7dda(Y)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"HorzRefLine_TOOLTIP", "\u70ba Y \u8ef8\u65b0\u589e\u53c3\u8003\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"HorzRefLine_KEY", new Integer(KeyEvent.VK_Y)}, //$NON-NLS-1$
	  	  {"HorzRefLine_IMAGE", IMAGES_DIR + "HorzRefLine.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"HorzRefLine_LARGEIMAGE", IMAGES_DIR + "HorzRefLineL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"EquRefLine_LABEL", "\u4f86\u81ea\u65b9\u7a0b\u5f0f\u7684\u53c3\u8003\u7dda(Q)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"EquRefLine_TOOLTIP", "\u5f9e\u65b9\u7a0b\u5f0f\u65b0\u589e\u53c3\u8003\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"EquRefLine_KEY", new Integer(KeyEvent.VK_Q)}, //$NON-NLS-1$
	  	  {"EquRefLine_IMAGE", IMAGES_DIR + "EquRefLine.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"EquRefLine_LARGEIMAGE", IMAGES_DIR + "EquRefLineL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"TitleText_LABEL", "\u6a19\u984c(I)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"TitleText_TOOLTIP", "\u63d2\u5165\u6a19\u984c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"TitleText_KEY", new Integer(KeyEvent.VK_I)}, //$NON-NLS-1$
	  	  {"TitleText_IMAGE", IMAGES_DIR + "tool_title.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"TitleText_LARGEIMAGE", IMAGES_DIR + "tool_titleL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"AnchoredText_LABEL", "\u8a3b\u91cb(A)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"AnchoredText_TOOLTIP", "\u63d2\u5165\u8a3b\u91cb"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"AnchoredText_KEY", new Integer(KeyEvent.VK_A)}, //$NON-NLS-1$
	  	  {"AnchoredText_IMAGE", IMAGES_DIR + "AnchoredText.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"AnchoredText_LARGEIMAGE", IMAGES_DIR + "AnchoredTextL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"FloatingText_LABEL", "\u6587\u5b57\u6846(T)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"FloatingText_TOOLTIP", "\u63d2\u5165\u6587\u5b57\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"FloatingText_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
	  	  {"FloatingText_IMAGE", IMAGES_DIR + "FloatingText.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"FloatingText_LARGEIMAGE", IMAGES_DIR + "FloatingTextL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"FootnoteText_LABEL", "\u8a3b\u8173(O)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"FootnoteText_TOOLTIP", "\u63d2\u5165\u8a3b\u8173"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"FootnoteText_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
	  	  {"FootnoteText_IMAGE", IMAGES_DIR + "tool_footnote.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"FootnoteText_LARGEIMAGE", IMAGES_DIR + "tool_footnoteL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  {"DiagonalCharts_LABEL", "\u986f\u793a\u5c0d\u89d2\u7dda\u5716\u8868(C)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"DiagonalCharts_TOOLTIP", "\u986f\u793a\u6216\u96b1\u85cf\u5c0d\u89d2\u7dda\u5716\u8868"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"DiagonalCharts_KEY", new Integer(KeyEvent.VK_C)}, //$NON-NLS-1$
	  	  {"DiagonalCharts_IMAGE", IMAGES_DIR + "chartD.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"DiagonalCharts_LARGEIMAGE", IMAGES_DIR + "chartDL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"DiagonalCharts_HIDE", "\u96b1\u85cf\u5c0d\u89d2\u7dda\u5716\u8868"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  {"BinElement_LABEL", "Bin \u5143\u7d20(E)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"BinElement_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$
	  	  {"BinElement_IMAGE", IMAGES_DIR + "binElem.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"BinElement_LARGEIMAGE", IMAGES_DIR + "binElemL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"BinElement_HIDE", "\u6c92\u6709 bin \u7684\u5143\u7d20"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  {"ShowNormalCurve_LABEL", "\u986f\u793a\u5206\u4f48\u66f2\u7dda(C)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowNormalCurve_KEY", new Integer(KeyEvent.VK_C)}, //$NON-NLS-1$
	  	  {"ShowNormalCurve_IMAGE", IMAGES_DIR + "normCurve.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowNormalCurve_LARGEIMAGE", IMAGES_DIR + "normCurveL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowNormalCurve_HIDE", "\u96b1\u85cf\u5206\u4f48\u66f2\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  {"ShowGridline_LABEL", "\u986f\u793a\u683c\u7dda(G)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowGridline_KEY", new Integer(KeyEvent.VK_G)}, //$NON-NLS-1$
	  	  {"ShowGridline_IMAGE", IMAGES_DIR + "grid.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowGridline_LARGEIMAGE", IMAGES_DIR + "gridL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowGridline_HIDE", "\u96b1\u85cf\u683c\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  {"ShowDerivedAxis_LABEL", "\u986f\u793a\u884d\u751f\u8ef8(D)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowDerivedAxis_TOOLTIP", "\u986f\u793a\u6216\u96b1\u85cf\u884d\u751f\u8ef8"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowDerivedAxis_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
	  	  {"ShowDerivedAxis_IMAGE", IMAGES_DIR + "DerivedAxis.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowDerivedAxis_LARGEIMAGE", IMAGES_DIR + "DerivedAxisL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowDerivedAxis_HIDE", "\u96b1\u85cf\u884d\u751f\u8ef8"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  {"ShowLegend_LABEL", "\u986f\u793a\u5716\u4f8b(N)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowLegend_TOOLTIP", "\u986f\u793a/\u96b1\u85cf\u5716\u4f8b"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowLegend_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
	  	  {"ShowLegend_IMAGE", IMAGES_DIR + "Legend.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowLegend_LARGEIMAGE", IMAGES_DIR + "LegendL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ShowLegend_HIDE", "\u96b1\u85cf\u5716\u4f8b"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  {"RotationChart_LABEL", "\u8f49\u7f6e\u5716\u8868(R)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"RotationChart_TOOLTIP", "\u8f49\u7f6e\u5716\u8868\u5ea7\u6a19\u7cfb\u7d71"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"RotationChart_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
	  	  {"RotationChart_IMAGE", IMAGES_DIR + "RotChart.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"RotationChart_LARGEIMAGE", IMAGES_DIR + "RotChartL.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  {"ScaleTo100_LABEL", "\u8abf\u6574\u81f3 100%(S)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ScaleTo100_TOOLTIP", "\u8abf\u6574\u81f3 100% \u6216\u6839\u64da\u503c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ScaleTo100_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
	  	  {"ScaleTo100_IMAGE", IMAGES_DIR + "Scale100.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ScaleTo100_LARGEIMAGE", IMAGES_DIR + "Scale100L.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ScaleTo100_HIDE", "\u6839\u64da\u503c\u8abf\u6574"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	  	  {"HelpTopics_LABEL", "\u4e3b\u984c(P)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"HelpTopics_TOOLTIP", "\u555f\u52d5\u8aaa\u660e"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"HelpTopics_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$

	  	  {"HelpTutorial_LABEL", "\u6307\u5c0e\u6559\u5b78(T)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"HelpTutorial_TOOLTIP", "\u8df3\u81f3\u6307\u5c0e\u6559\u5b78\u9801\u9762"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"HelpTutorial_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$

	  	  {"HelpHomePage_LABEL", "IBM SPSS \u7522\u54c1\u9996\u9801(M)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"HelpHomePage_TOOLTIP", "\u8df3\u81f3 IBM SPSS \u7522\u54c1\u9996\u9801"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"HelpHomePage_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$

	  	  {"HelpAbout_LABEL", "\u95dc\u65bc(A)..."}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"HelpAbout_TOOLTIP", "\u95dc\u65bc"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"HelpAbout_KEY", new Integer(KeyEvent.VK_A)}, //$NON-NLS-1$
	  	  
	  	  
	      
	  	  // select menu
	  	  {"SelectMenu", "\u9078\u53d6(C)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectMenu_KEY", new Integer(KeyEvent.VK_C)}, //$NON-NLS-1$
	  	  {"SelectThis_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
	  	  {"SelectGroup_KEY", new Integer(KeyEvent.VK_G)}, //$NON-NLS-1$
	  	  {"SelectAll_KEY", new Integer(KeyEvent.VK_A)}, //$NON-NLS-1$
	      
	  	  // swap axes strings
	  	  {"SwapAxes_LABEL", "\u4ea4\u63db\u8ef8(S)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SwapAxes_TOOLTIP", "\u4ea4\u63db\u5716\u8868\u8ef8"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SwapAxes_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
	      
	  	  // clear selection 
	  	  {"ClearSelection_LABEL", "\u6e05\u9664\u9078\u64c7"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ClearSelection_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)}, //$NON-NLS-1$
	  	  {"ClearSelection_TOOLTIP", "\u6e05\u9664\u9078\u64c7"}, //$NON-NLS-1$ //$NON-NLS-2$


	  	  {"ChartEditorFrameTitle", "\u5716\u8868\u7de8\u8f2f\u5668"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  // status bar labels
	  	  {"StatusBarWidth", "W\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"StatusBarHeight", "H\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  // default legend title
	  	  {"LegendFitLineFor","\u4e0b\u5217\u9805\u76ee\u7684\u914d\u9069\u76f4\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"LegendFitLineForTotal","\u7e3d\u8a08\u7684\u914d\u9069\u76f4\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"LegendLabelTotal","\u7e3d\u8a08"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"LegendDefaultTitle", "\u5716\u4f8b"}, // default legend title $NON-NLS$ //$NON-NLS-1$
	  	  {"LegendInterpoltnLine", "\u63d2\u88dc\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  // select category dialog
	  	  {"SelectThis", "\u9019\u500b(T)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectGroup", "\u9019\u7d44(G)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"SelectAll", "\u5168\u90e8(A)"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  // select element strings
	  	  // singular
	  	  // default strings
	  	  {"Select_ChartFrame", "\u5716\u8868\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataFrame", "\u8cc7\u6599\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_InnerFrame", "\u5167\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_LegendFrame", "\u5716\u4f8b"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_TitleFrame", "\u6a19\u984c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_FootnoteFrame", "\u8a3b\u8173"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_TextBox", "\u6587\u5b57\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_Annotation", "\u8a3b\u91cb"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  // data frame strings
	  	  {"Select_DataBar", "\u9577\u689d\u5716"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataMarker", "\u6a19\u8a18"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataSchemaOutlier","\u96e2\u7fa4\u503c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataSchemaExtreme","\u6975\u7aef\u503c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataSchemaMedian","\u4e2d\u4f4d\u6578\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataSchemaFence","\u932f\u8aa4\u9577\u689d\u5716"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataSchemaHinge","\u7bb1\u578b\u5716"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataPie", "\u622a\u584a"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataArea", "\u5340\u57df"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataLine", "\u7dda\u689d"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataFitLine", "\u914d\u9069\u76f4\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_Link", "\u5ef6\u4f38\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataLabel", "\u8cc7\u6599\u503c\u6a19\u7c64"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  // axis strings
	  	  {"Select_AxisTitle", "\u8ef8\u6a19\u984c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_AxisLabel", "\u8ef8\u6a19\u7c64"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_AxisLine", "\u8ef8\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_AxisMajorTick", "\u4e3b\u8981\u523b\u5ea6"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_AxisMajorGrid", "\u4e3b\u8981\u683c\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_AxisMinorTick", "\u6b21\u8981\u523b\u5ea6"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_AxisMinorGrid", "\u6b21\u8981\u683c\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  // legend strings
	  	  {"Select_LegendTitle", "\u5716\u4f8b\u6a19\u984c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_LegendLabel", "\u5716\u4f8b\u6a19\u7c64"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_LegendSwatch", "\u5716\u4f8b\u6a23\u672c"}, //$NON-NLS-1$ //$NON-NLS-2$



	  	  
	  	  // utility strings
	  	  {"Select_NormalCurve", "\u4e00\u822c\u66f2\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_HistBar", "\u76f4\u65b9\u5716\u9577\u689d"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_RefLine", "\u53c3\u8003\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_ErrorBar", "\u932f\u8aa4\u9577\u689d\u5716"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DVL", "\u8cc7\u6599\u503c\u6a19\u7c64"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_LineOf","\u4e0b\u5217\u9805\u76ee\u7684\u7dda\u689d"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_BackPane","\u4e0b\u5c64\u7a97\u683c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_WireFrame","\u7dda\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DropLine","\u5ef6\u4f38\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_ParetoLine","\u67cf\u62c9\u5716\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  
	  	  // plural
	  	  // default strings
	  	  {"Select_ChartFrame_plu", "\u5716\u8868\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataFrame_plu", "\u8cc7\u6599\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_InnerFrame_plu", "\u5167\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_LegendFrame_plu", "\u5716\u4f8b"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_TitleFrame_plu", "\u6a19\u984c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_FootnoteFrame_plu", "\u8a3b\u8173"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_TextBox_plu", "\u6587\u5b57\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_Annotation_plu", "\u8a3b\u91cb"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  // data frame strings
	  	  {"Select_DataBar_plu", "\u9577\u689d\u5716"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataMarker_plu", "\u6a19\u8a18"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataSchemaOutlier_plu","\u96e2\u7fa4\u503c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataSchemaExtreme_plu","\u6975\u7aef\u503c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataSchemaMedian_plu","\u4e2d\u4f4d\u6578\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataSchemaFence_plu","\u932f\u8aa4\u9577\u689d\u5716"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataSchemaHinge_plu","\u7bb1\u578b\u5716"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataPie_plu", "\u622a\u584a"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataArea_plu", "\u5340\u57df"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataLine_plu", "\u7dda\u689d"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataFitLine_plu", "\u914d\u9069\u76f4\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_Link_plu", "\u5ef6\u4f38\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DataLabel_plu", "\u8cc7\u6599\u503c\u6a19\u7c64"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  // axis strings
	  	  {"Select_AxisTitle_plu", "\u8ef8\u6a19\u984c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_AxisLabel_plu", "\u8ef8\u6a19\u7c64"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_AxisLine_plu", "\u8ef8\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_AxisMajorTick_plu", "\u4e3b\u8981\u523b\u5ea6"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_AxisMajorGrid_plu", "\u4e3b\u8981\u683c\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_AxisMinorTick_plu", "\u6b21\u8981\u523b\u5ea6"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_AxisMinorGrid_plu", "\u6b21\u8981\u683c\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  // legend strings
	  	  {"Select_LegendTitle_plu", "\u5716\u4f8b\u6a19\u984c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_LegendLabel_plu", "\u5716\u4f8b\u6a19\u7c64"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_LegendSwatch_plu", "\u5716\u4f8b\u6a23\u672c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  	  	  
	  	  // utility strings
	  	  {"Select_NormalCurve_plu", "\u4e00\u822c\u66f2\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_HistBar_plu", "\u76f4\u65b9\u5716\u9577\u689d"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_RefLine_plu", "\u53c3\u8003\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_ErrorBar_plu", "\u932f\u8aa4\u9577\u689d\u5716"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DVL_plu", "\u8cc7\u6599\u503c\u6a19\u7c64"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_LineOf_plu","\u4e0b\u5217\u9805\u76ee\u7684\u7dda\u689d"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_BackPane_plu","\u4e0b\u5c64\u7a97\u683c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_WireFrame_plu","\u7dda\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_DropLine_plu","\u5ef6\u4f38\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Select_ParetoLine_plu","\u67cf\u62c9\u5716\u7dda"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  // Window Menu
	  	  {"ChartEditorFrameFile_MENU", "\u6a94\u6848(F)"}, //$NON-NLS-1$
	  	  {"ChartEditorFrameFile_MENU_KEY", new Integer(KeyEvent.VK_F)}, //$NON-NLS-1$
	  	  {"ChartEditorFrameClose_MENU", "\u95dc\u9589(C)"}, //$NON-NLS-1$
	  	  {"ChartEditorFrameClose_MENU_KEY", new Integer(KeyEvent.VK_C)}, //$NON-NLS-1$
	  	  {"ChartEditorFrameEdit_MENU", "\u7de8\u8f2f(E)"}, //$NON-NLS-1$
	  	  {"ChartEditorFrameEdit_MENU_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$
	  	  {"ChartEditorFrameView_MENU", "\u6aa2\u8996(V)"}, //$NON-NLS-1$
	  	  {"ChartEditorFrameView_MENU_KEY", new Integer(KeyEvent.VK_V)}, //$NON-NLS-1$
	  	  {"ChartEditorFrameOptions_MENU", "\u9078\u9805(O)"}, //$NON-NLS-1$
	  	  {"ChartEditorFrameOptions_MENU_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
	  	  {"ChartEditorFrameElements_MENU", "\u5143\u7d20(M)"}, //$NON-NLS-1$
	  	  {"ChartEditorFrameElements_MENU_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
	  	  {"ChartEditorFrameTransform_MENU", "\u8f49\u63db(T)"}, //$NON-NLS-1$
	  	  {"ChartEditorFrameTransform_MENU_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
	  	  {"ChartEditorFrameHelpSyntaxGuide_MENU", "\u8a9e\u6cd5\u624b\u518a(S)"}, //$NON-NLS-1$
	  	  {"ChartEditorFrameHelpSyntaxGuide_MENU_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
	  	  {"ChartEditorFrameHelp_MENU", "\u8aaa\u660e(H)"}, //$NON-NLS-1$
	  	  {"ChartEditorFrameHelp_MENU_KEY", new Integer(KeyEvent.VK_H)}, //$NON-NLS-1$
	  	  	  	  
	  	  // Some commonly used strings
	  	  {"Apply_LABEL", "\u5957\u7528(A)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Cancel_LABEL", "\u53d6\u6d88(C)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Close_LABEL", "\u95dc\u9589"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Help_LABEL", "\u8aaa\u660e(H)"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"Apply_KEY", new Integer(KeyEvent.VK_A)}, //$NON-NLS-1$
	  	  {"Cancel_KEY", new Integer(KeyEvent.VK_C)}, //$NON-NLS-1$
	  	  {"Help_KEY", new Integer(KeyEvent.VK_H)}, //$NON-NLS-1$

	  	  // Images 
		  {"LOCK_IMAGE", IMAGES_DIR + "lock.gif"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  {"TitleInitialValue", "\u6a19\u984c"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"AnnotationInitialValue", "\u8a3b\u91cb"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"TextboxInitialValue", "\u6587\u5b57\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"FootnoteInitialValue", "\u8a3b\u8173"}, //$NON-NLS-1$ //$NON-NLS-2$

	  	  // value label formats
	  	  {"ValueLabelsPercent", "\u767e\u5206\u6bd4"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ValueLabelsCount", "\u8a08\u6578"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	  	  // toolbar family picker strings
	  	  {"ToolbarFormat", "\u683c\u5f0f"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ToolbarFormatFace", "\u5b57\u578b\u5b57\u9ad4"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ToolbarFormatSize", "\u5b57\u578b\u5927\u5c0f"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ToolbarFormatBold", "\u7c97\u9ad4"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ToolbarFormatItalic", "\u659c\u9ad4"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ToolbarFormatAlignLeft", "\u9760\u5de6\u5c0d\u9f4a"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ToolbarFormatAlignCenter", "\u7f6e\u4e2d\u5c0d\u9f4a"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  {"ToolbarFormatAlignRight", "\u9760\u53f3\u5c0d\u9f4a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ToolbarFormatTextColor", "\u6587\u5b57\u984f\u8272(C)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ToolbarFormatTextColor_KEY", new Integer(KeyEvent.VK_C)}, //$NON-NLS-1$
	      
	      {"ToolbarFormatFillColor", "\u586b\u5165\u9854\u8272"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ToolbarFormatStrokeColor", "\u7dda\u689d\u8207\u908a\u6846\u984f\u8272"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"ToolbarFormatSampleChar", "A"}, //$NON-NLS-1$
	      {"ToolbarFormatBoldSmall", "Bold.gif"}, //$NON-NLS-1$
	      {"ToolbarFormatBoldLarge", "BoldL.gif"}, //$NON-NLS-1$
	      {"ToolbarFormatItalicSmall", "Italic.gif"}, //$NON-NLS-1$
	      {"ToolbarFormatItalicLarge", "ItalicL.gif"}, //$NON-NLS-1$
	      
	      {"ToolbarFormatSizeAuto", "\u81ea\u52d5"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"ToolbarEdit", "\u7de8\u8f2f"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ToolbarChart", "\u9078\u9805"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ToolbarElement", "\u5143\u7d20"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"ColorRadioButtonBlack", "\u9ed1\u8272"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorRadioButtonWhite", "\u767d\u8272"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorRadioButtonNone", "\u900f\u901a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorRadioButtonRed_SPEECH", "\u7d05="}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorRadioButtonGreen_SPEECH", "\u7da0="}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorRadioButtonBlue_SPEECH", "\u85cd="}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"ColorWellPanelReset", "\u91cd\u8a2d(R)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorWellPanelReset_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
	      {"ColorWellPanelEdit", "\u7de8\u8f2f"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorWellPanelEdit_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$
	      
	      {"PatternPickerCombo", "\u6307\u6d3e\u586b\u5165\u5340\u57df\u7684\u578b\u6a23"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"AlignPickerCombo", "\u6307\u6d3e\u6240\u9078\u53d6\u6587\u5b57\u7684\u5c0d\u9f4a\u65b9\u5f0f"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboHorzLeft", "\u9760\u5de6"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboHorzCenter", "\u7f6e\u4e2d"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboHorzRight", "\u9760\u53f3"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboUpperLeft", "\u5de6\u4e0a\u65b9"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboUpperCenter", "\u4e0a\u65b9\u4e2d\u9593"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboUpperRight", "\u53f3\u4e0a\u65b9"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboMiddleLeft", "\u5de6\u5074\u4e2d\u9593"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboMiddleCenter", "\u6b63\u4e2d\u5fc3"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboMiddleRight", "\u53f3\u5074\u4e2d\u9593"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboLowerLeft", "\u5de6\u4e0b\u65b9"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboLowerCenter", "\u4e0b\u65b9\u4e2d\u9593"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboLowerRight", "\u53f3\u4e0b\u65b9"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"AlignPickerComboNoSelection", "\u7121\u9078\u64c7"}, //$NON-NLS-1$ //$NON-NLS-2$     
	      
	      {"IconPositionPanelPos0_TOOLTIP", "\u5de6\u5074\u4e4b\u4e0a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"IconPositionPanelPos1_TOOLTIP", "\u4e2d\u5fc3\u4e4b\u4e0a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"IconPositionPanelPos2_TOOLTIP", "\u53f3\u5074\u4e4b\u4e0a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"IconPositionPanelPos3_TOOLTIP", "\u9760\u5de6"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"IconPositionPanelPos4_TOOLTIP", "\u7f6e\u4e2d"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"IconPositionPanelPos5_TOOLTIP", "\u9760\u53f3"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"IconPositionPanelPos6_TOOLTIP", "\u5de6\u5074\u4e4b\u4e0b"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"IconPositionPanelPos7_TOOLTIP", "\u4e2d\u5fc3\u4e4b\u4e0b"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"IconPositionPanelPos8_TOOLTIP", "\u53f3\u5074\u4e4b\u4e0b"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"IconPositionPanelPos13_TOOLTIP", "\u5916\u90e8"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"IconPositionPanelPos14_TOOLTIP", "\u5167\u90e8"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"IconPositionPanelPos15_TOOLTIP", "\u7f6e\u4e2d"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"DateTextFieldInvalidMsg", "\u65e5\u671f\u7121\u6548"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      // Palettes
	      // Main Palette Window
	      {"PaletteWinTitle", "\u5167\u5bb9"}, //$NON-NLS-1$ //$NON-NLS-2$	      
	      
	      // Chart Size Palette
	      {"ChartSizePaletteTab", "\u5716\u8868\u5927\u5c0f"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ChartSizePaletteTitle", "\u5927\u5c0f\u55ae\u4f4d"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ChartSizePaletteTitleIn", "\u82f1\u540b"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ChartSizePaletteTitlePt", "\u9ede"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ChartSizePaletteTitleCm", "\u516c\u5206"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ChartSizePaletteTitlePx", "\u50cf\u7d20"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ChartSizePaletteRatio", "\u7dad\u6301\u9577\u5bec\u6bd4(M)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ChartSizePaletteRatio_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
	      {"ChartSizePaletteHeight", "\u9ad8\u5ea6(E)\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ChartSizePaletteHeight_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$
	      {"ChartSizePaletteWidth", "\u5bec\u5ea6(W)\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ChartSizePaletteWidth_KEY", new Integer(KeyEvent.VK_W)}, //$NON-NLS-1$
	      {"ChartSizePaletteSpace", "\u65b0\u589e/\u79fb\u9664\u65b0\u5143\u7d20\u6642\u8abf\u6574\u5143\u7d20\u5927\u5c0f(R)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ChartSizePaletteSpace_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
	      	     	      
	      {"TextPaletteJustTitle", "\u5c0d\u9f4a"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteJust", "\u5de6\u53f3\u5c0d\u9f4a(J)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteJust_KEY", new Integer(KeyEvent.VK_J)}, //$NON-NLS-1$
	      
	      {"TextPaletteFont", "\u5b57\u578b"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteFamily", "\u7cfb\u5217(F)\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteFamily_KEY", new Integer(KeyEvent.VK_F)}, //$NON-NLS-1$
	      
	      {"TextPaletteStyle", "\u6a23\u5f0f(Y)\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteStyle_KEY", new Integer(KeyEvent.VK_Y)}, //$NON-NLS-1$
	      
	      {"TextPaletteSize", "\u5927\u5c0f(S)\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteSize_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
	      
	      {"TextPalettePrefSize", "\u504f\u597d\u7684\u5927\u5c0f(P)\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPalettePrefSize_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
	      
	      {"TextPaletteMinSize", "\u5927\u5c0f\u4e0b\u9650(M)\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteMinSize_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
	      
	      {"TextPaletteFace", "\u5b57\u5f62\u540d\u7a31"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TextPaletteNormal", "\u4e00\u822c"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteBold", "\u7c97\u9ad4"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteItalics", "\u659c\u9ad4"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteBoldItalics", "\u7c97\u659c\u9ad4"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TextPaletteAlignTo", "\u5c0d\u9f4a\u81f3\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPalettePreview", "\u9810\u89bd"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPalettePreviewPref", "\u4ee5\u504f\u597d\u7684\u5927\u5c0f\u9810\u89bd"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteTextSample", "AaBbCc 123"}, //$NON-NLS-1$
	      
	      {"TextPaletteText", "\u6587\u5b57\u6a23\u5f0f(T)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteText_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
	      
	      {"TextPaletteColor", "\u984f\u8272"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TextPaletteInvalidSizeTitle", "\u5927\u5c0f\u7121\u6548"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteInvalidSizeMsg", "\u5927\u5c0f\u4e0d\u662f\u6709\u6548\u7684\u6578\u5b57"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextPaletteInvalidPrefSizeMsg", "\u504f\u597d\u7684\u5b57\u578b\u5927\u5c0f\u5fc5\u9808\u5927\u65bc\u6216\u7b49\u65bc\u5b57\u578b\u5927\u5c0f\u4e0b\u9650"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TextSpeechStyle", "\u8a2d\u5b9a\u6587\u5b57\u6a23\u5f0f\u3002\u73fe\u884c\u6a23\u5f0f\u70ba"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextSpeechFont", "\u8a2d\u5b9a\u6587\u5b57\u5b57\u578b\u3002\u73fe\u884c\u5b57\u578b\u70ba"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextSpeechSize", "\u8a2d\u5b9a\u6587\u5b57\u5927\u5c0f\u3002\u73fe\u884c\u5927\u5c0f\u70ba"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TextLayoutTitle", "\u6587\u5b57\u4f48\u7f6e"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutPreview", "\u9810\u89bd"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutSample", "\u6587\u5b57"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TextLayoutPadding", "\u586b\u88dc"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutHorizontal", "\u6c34\u5e73(H)\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutHorizontal_KEY", new Integer(KeyEvent.VK_H)}, //$NON-NLS-1$
	      {"TextLayoutVertical", "\u5782\u76f4(V)\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutVertical_KEY", new Integer(KeyEvent.VK_V)}, //$NON-NLS-1$
	      
	      {"TextLayoutOrientationTitle", "\u65b9\u5411"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutOrient0", "\u6c34\u5e73(H)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutOrient0_KEY", new Integer(KeyEvent.VK_H)}, //$NON-NLS-1$
	      {"TextLayoutOrient1", "\u7531\u4e0a\u800c\u4e0b(T)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutOrient1_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
	      {"TextLayoutOrient2", "\u7531\u4e0b\u800c\u4e0a (B)"},  //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutOrient2_KEY", new Integer(KeyEvent.VK_B)}, //$NON-NLS-1$
	      {"TextLayoutOrient3", "\u81ea\u8a02(C)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutOrient3_KEY", new Integer(KeyEvent.VK_C)}, //$NON-NLS-1$
	      
	      {"TextLayoutCharOrient", "\u5b57\u5143\u65b9\u5411\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutCharOrientOption0", "\u8207\u6587\u5b57\u76f8\u540c"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutCharOrientOption1", "\u5782\u76f4"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutCharOrientOption2", "\u4e8c\u5408\u4e00"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TextLayoutPaddingError", "\u908a\u8ddd\u5fc5\u9808\u4ecb\u65bc 0 \u8207 50 \u4e4b\u9593"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TextLayoutOrientError", "\u81ea\u8a02\u65b9\u5411\u5fc5\u9808\u4ecb\u65bc 0 \u8207 359 \u4e4b\u9593"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      // Color Palette
	      {"ColorPaletteTab", "\u586b\u5165\u8207\u908a\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorPalettePreview", "\u9810\u89bd"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorPaletteChangeColor", "\u984f\u8272"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorPaletteBorderStyle", "\u6846\u7dda\u6a23\u5f0f"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"ColorPaletteFill", "\u586b\u5165"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorPalette0_SPEECH", "\u6307\u6d3e\u586b\u5165\u984f\u8272(F)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorPalette0_KEY", new Integer(KeyEvent.VK_F)}, //$NON-NLS-1$
	      
	      {"ColorPaletteBorder", "\u908a\u6846"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorPalette1_SPEECH", "\u6307\u6d3e\u908a\u6846\u984f\u8272(B)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorPalette1_KEY", new Integer(KeyEvent.VK_B)}, //$NON-NLS-1$
	      
	      {"ColorPalettePattern", "\u578b\u6a23(P)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ColorPalettePattern_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
	      
	      {"ColorPaletteMultiSelection", "\u591a\u91cd\u9078\u64c7"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      // Scale Palette
	      {"ScalePaletteTab", "\u5c3a\u5ea6(S)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteTab_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
	      {"ScalePaletteTab_SPLOM", "\u77e9\u9663\u8ef8\u5c3a\u5ea6"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"ScalePaletteDisplayTitle", "\u986f\u793a\u8ef8\u6a19\u984c"}, //$NON-NLS-1$ //$NON-NLS-2$	      
	      
	      {"ScalePaletteRange", "\u7bc4\u570d"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteRange_SPLOM", "\u8ef8\u4e0a\u6240\u6709\u8b8a\u6578\u7684\u7bc4\u570d"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteRangeRow0", "\u6700\u5c0f\u503c(M)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteRangeRow0_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
	      {"ScalePaletteRangeRow1", "\u6700\u5927\u503c(X)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteRangeRow1_KEY", new Integer(KeyEvent.VK_X)}, //$NON-NLS-1$
	      {"ScalePaletteRangeRow2", "\u4e3b\u8981\u589e\u91cf(I)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteRangeRow2_KEY", new Integer(KeyEvent.VK_I)}, //$NON-NLS-1$
	      {"ScalePaletteRangeRow3", "\u539f\u9ede(O)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteRangeRow3_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
	      {"ScalePaletteRangeCol0", "\u81ea\u52d5"}, //$NON-NLS-1$ //$NON-NLS-2$      
	      {"ScalePaletteRangeCol0_SPEECH", "\u81ea\u52d5"}, //$NON-NLS-1$ //$NON-NLS-2$      
	      {"ScalePaletteRangeCol1", "\u908a\u8ddd"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteRangeCol2", "\u81ea\u8a02"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteRangeCol3", "\u8cc7\u6599"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"ScalePaletteAtOrigin", "\u65bc\u539f\u9ede\u986f\u793a\u7dda\u689d (D)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteAtOrigin_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
	      
	      {"ScalePaletteType", "\u985e\u578b"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteType_SPLOM", "\u8ef8\u4e0a\u6240\u6709\u8b8a\u6578\u7684\u5c3a\u5ea6\u985e\u578b"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteType0", "\u7dda\u6027"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteType1", "\u5c0d\u6578"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteType2", "\u51aa"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteType3", "Logit"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteType4", "Probit"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteType5", "\u53cd\u6b63\u5f26"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteType6", "\u96d9\u66f2\u53cd\u6b63\u5207"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteType7", "\u4e92\u88dc\u96d9\u5c0d\u6578"},   //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"ScalePaletteBase", "\u57fa\u672c(B)\uff1a"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteSafe", "\u5b89\u5168(S)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteSafeLog_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
	      {"ScalePaletteBase_KEY", new Integer(KeyEvent.VK_B)}, //$NON-NLS-1$

	      {"ScalePaletteExponent", "\u6307\u6578(E)\uff1a"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteExponent_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$
	      {"ScalePaletteSafePower_KEY", new Integer(KeyEvent.VK_A)}, //$NON-NLS-1$
	      
	      {"ScalePaletteMargin0", "\u4e0b\u908a\u8ddd (%)(L)\uff1a"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteMargin0_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$
	      {"ScalePaletteMargin1", "\u4e0a\u908a\u8ddd (%)(U)\uff1a"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteMargin1_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
	      
	      {"ScalePaletteInd", "\uff08\u500b\u5225\uff09"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteAll", "\uff08\u9069\u5408\u5168\u90e8\uff09"},   //$NON-NLS-1$ //$NON-NLS-2$

	      {"ScalePaletteInvalidCustomMsg", "\u81ea\u8a02\u503c\u4e0a\u9650\u5fc5\u9808\u5927\u65bc\u81ea\u8a02\u503c\u4e0b\u9650"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteInvalidCustomMsg1", "\u9078\u53d6\u300c\u81ea\u8a02\u300d\u6642\uff0c\u5fc5\u9808 {0} \u7684\u503c"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteInvalidIncMsg", "\u8f38\u5165\u503c\u9020\u6210\u8d85\u51fa 300 \u500b\u4e3b\u8981\u589e\u91cf\u3002\n\u8acb\u8f38\u5165\u66f4\u5927\u7684\u503c\u3002"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteInvalidLogMsg", "\u7576\u4f7f\u7528\u5c0d\u6578\u8868\u6642\uff0c\u6700\u5c0f\u503c\u3001\u6700\u5927\u503c\u548c\u539f\u9ede\u503c\u5fc5\u9808\u5927\u65bc\u96f6\u3002\n\u82e5\u8981\u66f4\u6b63\u554f\u984c\uff0c\u8acb\u5c07\u503c\u8b8a\u66f4\u70ba\u6b63\u6578\uff0c\u6216\u8005\u9078\u64c7\u300c\u5b89\u5168\u300d\u5c0d\u6578\u9078\u9805\u3002"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteInvalidPowerMsg", "\u7576\u4f7f\u7528\u6307\u6578\u662f\u8ca0\u6578\u7684\u51aa\u5c3a\u5ea6\u6642\uff0c\u6700\u5c0f\u503c\u3001\u6700\u5927\u503c\u8207\u539f\u9ede\u503c\u5fc5\u9808\u5927\u65bc\u96f6\u3002\n\u82e5\u8981\u66f4\u6b63\u554f\u984c\uff0c\u8acb\u5c07\u503c\u8b8a\u66f4\u70ba\u6b63\u6578\uff0c\u6216\u8005\u9078\u64c7\u300c\u5b89\u5168\u300d\u51aa\u9078\u9805\u3002"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"ScalePaletteNonZeroPowerMsg", "\u51aa\u6307\u6578\u5fc5\u9808\u5927\u65bc\u96f6\u3002"},   //$NON-NLS-1$ //$NON-NLS-2$
	      
	      // Tick Palette
	      {"TickPaletteTab", "\u6a19\u7c64\u8207\u523b\u5ea6"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TickPaletteAxisLocation", "\u986f\u793a\u8ef8\u65bc (D)\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteAxisLocation_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
	      {"TickPaletteAxisDefault", "\u9810\u8a2d\u503c"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteAxisOpposite", "\u76f8\u53cd"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TickPaletteTick0", "\u4e3b\u8981\u523b\u5ea6"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteTickDisplay0", "\u986f\u793a\u523b\u5ea6(T)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteTickDisplay0_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
	      {"TickPaletteTickDisplay1", "\u986f\u793a\u523b\u5ea6(P)"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteTickDisplay1_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
	      
	      {"TickPaletteStyle_SPEECH", "\u523b\u5ea6\u4f4d\u7f6e"}, //$NON-NLS-1$ //$NON-NLS-2$ 
	      {"TickPaletteOutside", "\u5916\u90e8"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteInside", "\u5167\u90e8"}, //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteThrough", "\u900f\u904e"}, //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TickPaletteGridDisplay", "\u986f\u793a\u7db2\u683c(G)"}, //$NON-NLS-1$ //$NON-NLS-2$ 
	      {"TickPaletteGridDisplay0_KEY", new Integer(KeyEvent.VK_G)}, //$NON-NLS-1$ 
	      {"TickPaletteGridDisplay1_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
	      
	      {"TickPaletteDivision", "\u5206\u5272\u5927\u5c0f"},   //$NON-NLS-1$ //$NON-NLS-2$ 
	      {"TickPaletteAuto", "\u81ea\u52d5"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteCustom", "\u81ea\u8a02"},   //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TickPaletteTick1", "\u6b21\u8981\u523b\u5ea6"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteMinorTickNum", "\u6bcf\u500b\u4e3b\u8981\u523b\u5ea6\u7684\u6b21\u8981\u523b\u5ea6\u6578\u76ee(N)\uff1a"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteMinorTickNum_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
	      
	      {"TickPaletteLabel", "\u6a19\u7c64"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteLabelDisplay", "\u986f\u793a\u5206\u5272\u6a19\u7c64"},   //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TickPaletteSkippedTick", "\u6a19\u7c64\u4e4b\u9593\u8df3\u904e\u523b\u5ea6"},   //$NON-NLS-1$ //$NON-NLS-2$
	      
	      {"TickPaletteLabelOrient", "\u6a19\u7c64\u65b9\u5411"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteHorizontal", "\u6c34\u5e73"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteVertical", "\u5782\u76f4"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteDiagonal", "\u5c0d\u89d2\u7dda"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteStaggered", "\u932f\u958b"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteCustomDegree", "\u81ea\u8a02\u89d2\u5ea6"}, //$NON-NLS-1$ //$NON-NLS-2$
	  	  
	      {"TickPaletteTickStyle0", "\u6a23\u5f0f(S)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteTickStyle0_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
	      {"TickPaletteTickStyle1", "\u6a23\u5f0f(Y)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteTickStyle1_KEY", new Integer(KeyEvent.VK_Y)}, //$NON-NLS-1$
	      
	      {"TickPaletteTitle", "\u8ef8\u6a19\u7c64"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteDisplayTitle", "\u986f\u793a\u8ef8\u6a19\u984c(T)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteDisplayTitle_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
	      
	      {"TickPaletteIncLabel", "\u4e3b\u8981\u589e\u91cf\u6a19\u7c64"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteDisplayLabel", "\u986f\u793a\u6a19\u7c64(L)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteDisplayLabel_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$
	      
	      {"TickPaletteOrientation", "\u6a19\u7c64\u65b9\u5411(O)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteOrientation_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
	      
	      {"TickPalettePlacement", "\u7a2e\u985e\u6a19\u7c64\u653e\u7f6e"},   //$NON-NLS-1$ //$NON-NLS-2$ 
	      {"TickPaletteAutoLbl", "\u81ea\u52d5(U)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteAutoLbl_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
	      {"TickPaletteCustLbl", "\u81ea\u8a02(M)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteCustLbl_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
	      {"TickPaletteSkip", "\u6a19\u7c64\u4e4b\u9593\u8df3\u904e\u523b\u5ea6(B)"},   //$NON-NLS-1$ //$NON-NLS-2$
	      {"TickPaletteSkip_KEY", new Integer(KeyEvent.VK_B)}, //$NON-NLS-1$
	      
	      {"TickPaletteDegree", "\u6a19\u7c64\u65b9\u5411\u81ea\u8a02\u89d2\u5ea6"},   //$NON-NLS-1$ //$NON-NLS-2$
	      
		  // Property Dialog
		  {"PDTitleKey", "\u5167\u5bb9\u7de8\u8f2f\u5668"}, //$NON-NLS-1$ //$NON-NLS-2$
		  {"PDColorChooserTitleKey", "\u9078\u64c7\u984f\u8272"}, //$NON-NLS-1$ 		  
		  //ComboItem
		  {"PDComboItemLeftKey", "\u9760\u5de6"}, //$NON-NLS-1$
		  {"PDComboItemRightKey", "\u9760\u53f3"}, //$NON-NLS-1$
		  {"PDComboItemCenterKey", "\u7f6e\u4e2d"}, //$NON-NLS-1$
		  {"PDColumnFirstNameKey", "\u5167\u5bb9\u540d\u7a31"}, //$NON-NLS-1$ //$NON-NLS-2$
		  {"PDColumnSecondNameKey", "\u503c"}, //$NON-NLS-1$
		  

		  // Lines Palette
		  {"LinesPaletteTab", "\u7dda\u689d"}, //$NON-NLS-1$
		  {"LineLines", "\u7dda\u689d"}, //$NON-NLS-1$
		  {"LineWeight","\u7c97\u7d30(W)"}, //$NON-NLS-1$
		  {"LineWeight_KEY", new Integer(KeyEvent.VK_W)}, //$NON-NLS-1$
		  {"LineEndCaps","\u7aef\u84cb(N)"}, //$NON-NLS-1$
		  {"LineEndCaps_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
		  {"LineStyle","\u6a23\u5f0f(S)"}, //$NON-NLS-1$			  
		  {"LineStyle_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$			  
		  {"LineColor","\u984f\u8272"}, //$NON-NLS-1$			  
		  {"LineLine","\u7dda\u689d(L)"}, //$NON-NLS-1$			  
		  {"LineLine_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$
		  {"LineRound","\u5713\u5f62"}, //$NON-NLS-1$			  
		  {"LineSquare", "\u65b9\u5f62"}, //$NON-NLS-1$
		  {"LineButted", "\u7bad\u5f62"}, //$NON-NLS-1$
		  {"LineSample", "\u9810\u89bd"}, //$NON-NLS-1$
		  {"SpeechLinePaletteTab", "\u9078\u7528\u5340\uff0c\u76ee\u524d\u9078\u53d6\u7684\u9078\u7528\u5340\u662f\u7dda\u689d\u6a23\u5f0f"}, //$NON-NLS-1$
		  {"SpeechLineWeight", "\u6307\u6d3e\u7dda\u689d\u7c97\u7d30\uff0c\u73fe\u884c\u7c97\u7d30\u662f {0} \u9ede"}, //$NON-NLS-1$
		  {"SpeechLineStyle", "\u6307\u6d3e\u7dda\u689d\u6a23\u5f0f\uff0c\u73fe\u884c\u6a23\u5f0f\u662f"}, //$NON-NLS-1$
		  {"SpeechLineEndCaps", "\u6307\u6d3e\u7aef\u84cb\u6a23\u5f0f\uff0c\u73fe\u884c\u6a23\u5f0f\u662f"}, //$NON-NLS-1$
		  {"SpeechFillColorSwatch", "\u6307\u6d3e\u7dda\u689d\u984f\u8272\uff0c\u73fe\u884c\u984f\u8272\u662f"},//$NON-NLS-1$
		  {"SpeechRound", "\u6307\u6d3e\u7aef\u84cb\u6a23\u5f0f\uff0c\u73fe\u884c\u6a23\u5f0f\u662f\u5713\u5f62"},//$NON-NLS-1$
		  {"SpeechSquare", "\u6307\u6d3e\u7aef\u84cb\u6a23\u5f0f\uff0c\u73fe\u884c\u6a23\u5f0f\u662f\u65b9\u5f62"},//$NON-NLS-1$
		  {"SpeechButted", "\u6307\u6d3e\u7aef\u84cb\u6a23\u5f0f\uff0c\u73fe\u884c\u6a23\u5f0f\u662f\u7bad\u5f62"},//$NON-NLS-1$
		  {"SpeechStyel0", "\u5be6\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel1", "\u7dca\u5bc6\u5fae\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel2", "\u9593\u9694\u5fae\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel3", "\u9593\u9694\u5c0f\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel4", "\u9593\u9694\u4e2d\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel5", "\u7dca\u5bc6\u5927\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel6", "\u7dca\u5bc6\u5c0f\u865b\u7dda\u548c\u5fae\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel7", "\u9593\u9694\u5c0f\u865b\u7dda\u548c\u5fae\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel8", "\u7dca\u5bc6\u4e2d\u865b\u7dda\u548c\u5c0f\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel9", "\u9593\u9694\u5927\u865b\u7dda\u548c\u5c0f\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel10", "\u7dca\u5bc6\u5927\u865b\u7dda\u548c\u5c0f\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel11", "\u7dca\u5bc6\u5927\u865b\u7dda\u548c\u5fae\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel12", "\u5169\u500b\u4e2d\u865b\u7dda\u548c\u4e00\u500b\u5fae\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel13", "\u5fae\u865b\u7dda\u3001\u4e2d\u865b\u7dda\u548c\u5fae\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel14", "\u5fae\u865b\u7dda\u3001\u5927\u865b\u7dda\u548c\u5fae\u865b\u7dda"}, //$NON-NLS-1$
		  {"SpeechStyel15", "\u4e09\u500b\u5fae\u865b\u7dda\u548c\u4e00\u500b\u5927\u865b\u7dda"}, //$NON-NLS-1$		  
		  
		  // Marker Palette
		  {"MarkerPaletteTab", "\u6a19\u8a18"}, //$NON-NLS-1$
		  {"MarkerPreview", "\u9810\u89bd"}, //$NON-NLS-1$
		  {"MarkerMarker", "\u6a19\u8a18"}, //$NON-NLS-1$
		  {"MarkerType", "\u985e\u578b(T)"}, //$NON-NLS-1$
		  {"MarkerType_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
		  {"MarkerSize", "\u5927\u5c0f(S)"}, //$NON-NLS-1$
		  {"MarkerSize_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$			  
		  {"MarkerBorder", "\u6846\u7dda\u5bec\u5ea6(W)"}, //$NON-NLS-1$
		  {"MarkerBorder_KEY", new Integer(KeyEvent.VK_W)}, //$NON-NLS-1$
		  {"MarkerSpeechPaletteTab", "\u9078\u7528\u5340\uff0c\u76ee\u524d\u9078\u53d6\u7684\u9078\u7528\u5340\u662f\u6a19\u8a18\u6a23\u5f0f"}, //$NON-NLS-1$
		  {"MarkerSpeechPreview", "\u9810\u89bd\u5f71\u50cf"}, //$NON-NLS-1$
		  {"MarkerSpeechType", "\u6307\u6d3e\u6a19\u8a18\u985e\u578b\uff0c\u73fe\u884c\u6a19\u8a18\u662f"}, //$NON-NLS-1$
		  {"MarkerSpeechMarkerSize", "\u6307\u6d3e\u6a19\u8a18\u5927\u5c0f\uff0c\u73fe\u884c\u5927\u5c0f\u662f {0} \u9ede"}, //$NON-NLS-1$
		  {"MarkerSpeechBorderWidth", "\u6307\u6d3e\u6846\u7dda\u5bec\u5ea6\uff0c\u73fe\u884c\u5bec\u5ea6\u662f {0} \u9ede"}, //$NON-NLS-1$
		  {"MarkerSpeechFillSwatch", "\u6307\u6d3e\u6a19\u8a18\u984f\u8272\uff0c\u73fe\u884c\u984f\u8272\u662f"}, //$NON-NLS-1$
		  {"MarkerSpeechBorderSwatch", "\u6307\u6d3e\u6a19\u8a18\u908a\u6846\u984f\u8272\uff0c\u73fe\u884c\u984f\u8272\u662f"}, //$NON-NLS-1$
		  {"SpeechMarkerName0", "\u65b9\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName1", "\u83f1\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName2", "\u5782\u76f4\u62c9\u9577\u7684\u83f1\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName3", "\u5782\u76f4\u77e9\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName4", "\u6c34\u5e73\u77e9\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName5", "\u5713\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName6", "\u5782\u76f4\u6a62\u5713\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName7", "\u6c34\u5e73\u6a62\u5713\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName8", "\u5973\u6027\u7b26\u865f"}, //$NON-NLS-1$
		  {"SpeechMarkerName9", "\u7537\u6027\u7b26\u865f"}, //$NON-NLS-1$
		  {"SpeechMarkerName10", "\u5411\u4e0a\u4e09\u89d2\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName11", "\u5411\u4e0b\u4e09\u89d2\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName12", "\u5411\u5de6\u4e09\u89d2\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName13", "\u5411\u53f3\u4e09\u89d2\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName14", "\u8776\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName15", "\u5341\u5b57"}, //$NON-NLS-1$
		  {"SpeechMarkerName16", "\u5782\u76f4\u7dda"}, //$NON-NLS-1$
		  {"SpeechMarkerName17", "\u6c34\u5e73\u7dda"}, //$NON-NLS-1$
		  {"SpeechMarkerName18", "\u5411\u4e0a\u7bad\u865f"}, //$NON-NLS-1$
		  {"SpeechMarkerName19", "\u6c99\u6f0f"}, //$NON-NLS-1$
		  {"SpeechMarkerName20", "x"}, //$NON-NLS-1$
		  {"SpeechMarkerName21", "\u53c9\u9aa8"}, //$NON-NLS-1$
		  {"SpeechMarkerName22", "\u661f\u865f"}, //$NON-NLS-1$
		  {"SpeechMarkerName23", "\u65ed\u65e5\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName24", "\u4e94\u89d2\u5f62"}, //$NON-NLS-1$
		  {"SpeechMarkerName25", "ibeam"}, //$NON-NLS-1$

	      // category axis palette
		  {"CategoryPaletteTab", "\u7a2e\u985e"}, //$NON-NLS-1$
		  {"CategoryPaletteOrder", "\u9806\u5e8f(O)\uff1a"}, //$NON-NLS-1$
		  {"CategoryPaletteOrder_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
		  
		  {"CategoryPaletteDisplay", "\u986f\u793a\u8ef8\u6a19\u984c"}, //$NON-NLS-1$		  
		  {"CategoryPalettePos", "\u8ef8\u4f4d\u7f6e\uff1a"}, //$NON-NLS-1$
		    
		  {"CategoryPaletteTab", "\u7a2e\u985e"}, //$NON-NLS-1$
		  {"CategoryPaletteExcluded", "\u6392\u9664(E)\uff1a"}, //$NON-NLS-1$
		  {"CategoryPaletteExcluded_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$
		  {"CategoryPaletteVariable", "\u8b8a\u6578(V)\uff1a"}, //$NON-NLS-1$
		  {"CategoryPaletteVariable_KEY", new Integer(KeyEvent.VK_V)}, //$NON-NLS-1$
		  {"CategoryPaletteCollapse", "\u6536\u5408\uff08\u7e3d\u548c\uff09\u7a2e\u985e\u5c0f\u65bc(S)\uff1a"}, //$NON-NLS-1$
		  {"CategoryPaletteCollapse_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
		  {"CategoryPalettePercent", "%"}, //$NON-NLS-1$

		  {"CategoryPaletteColapsedName", "\u5176\u4ed6"}, //$NON-NLS-1$
		  {"CategoryPaletteBelowMargin", "\u4e0b\u908a\u8ddd (%)(L)\uff1a"}, //$NON-NLS-1$
		  {"CategoryPaletteBelowMargin_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$
		  {"CategoryPaletteAboveMargin", "\u4e0a\u908a\u8ddd (%)(U)\uff1a"}, //$NON-NLS-1$
		  {"CategoryPaletteAboveMargin_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
		  {"CategoryPaletteSortBy", "\u6392\u5e8f\u65b9\u5f0f(R)\uff1a"}, //$NON-NLS-1$
		  {"CategoryPaletteSortBy_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
		  {"CategoryPaletteDirection", "\u65b9\u5411(D)\uff1a"}, //$NON-NLS-1$
		  {"CategoryPaletteDirection_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
		  {"CategoryPaletteSort0", "\u81ea\u8a02"}, //$NON-NLS-1$
		  {"CategoryPaletteSort1", "\u6a19\u7c64"}, //$NON-NLS-1$
		  {"CategoryPaletteSort2", "\u7d71\u8a08\u91cf"}, //$NON-NLS-1$
		  {"CategoryPaletteSort3", "\u503c"}, //$NON-NLS-1$
		  {"CategoryPaletteDirect0", "\u5347\u51aa"}, //$NON-NLS-1$
		  {"CategoryPaletteDirect1", "\u964d\u51aa"}, //$NON-NLS-1$
		  {"CategoryPaletteMoveBtn0_TOOLTIP", "\u5411\u4e0a\u79fb\u52d5"},   //$NON-NLS-1$
		  {"CategoryPaletteMoveBtn1_TOOLTIP", "\u5411\u4e0b\u79fb\u52d5"},   //$NON-NLS-1$
		  {"CategoryPaletteMoveBtn2_TOOLTIP", "\u6392\u9664"},   //$NON-NLS-1$
		  {"CategoryPaletteMoveBtn3_TOOLTIP", "\u9084\u539f"},   //$NON-NLS-1$

		  {"CategorySpeechAxisPos", "\u8ef8\u4f4d\u7f6e\u662f"}, //$NON-NLS-1$
		  {"CategorySpeechAxisTitleVis", "\u8ef8\u662f"}, //$NON-NLS-1$
		  {"CategorySpeechVisible", "\u53ef\u898b\u7684"}, //$NON-NLS-1$
		  {"CategorySpeechHidden", "\u96b1\u85cf"}, //$NON-NLS-1$
		  {"CategorySpeechIncludeList","\u5305\u62ec\u7684\u7a2e\u985e\u6e05\u55ae"}, //$NON-NLS-1$
		  {"CategorySpeechExcludeList","\u6392\u9664\u7684\u7a2e\u985e\u6e05\u55ae"}, //$NON-NLS-1$
		  {"CategorySpeechUpButton", "\u5c07\u9078\u53d6\u7684\u7a2e\u985e\u5411\u4e0a\u79fb\u52d5"},//$NON-NLS-1$
		  {"CategorySpeechDownButton", "\u5c07\u9078\u53d6\u7684\u7a2e\u985e\u5411\u4e0b\u79fb\u52d5"}, //$NON-NLS-1$
		  {"CategorySpeechExcludeButton", "\u6392\u9664\u9078\u53d6\u7684\u7a2e\u985e"}, //$NON-NLS-1$
		  {"CategorySpeechIncludeButton", "\u5305\u62ec\u9078\u53d6\u7684\u7a2e\u985e"},//$NON-NLS-1$
          {"CategoryVarChangeWarningMsg", "\u5982\u679c\u60a8\u8b8a\u66f4\u8b8a\u6578\u800c\u672a\u52a0\u4ee5\u5957\u7528\uff0c\u5247\u8b8a\u66f4\u5c07\u907a\u5931\u3002\n\u8981\u5957\u7528\u73fe\u884c\u8b8a\u66f4\u55ce\uff1f"},   //$NON-NLS-1$
          {"CategoryWarningTitle", "\u8cc7\u6599\u907a\u5931\u8b66\u544a"},   //$NON-NLS-1$
          
		  // Number format palette
		  {"NumberPaletteTab", "\u6578\u5b57\u683c\u5f0f"}, //$NON-NLS-1$
		  
		  {"NumberPaletteSampleTitle", "\u6a23\u672c"}, //$NON-NLS-1$
		  
		  {"NumberPaletteNotationTitle", "\u79d1\u5b78\u8a18\u865f\u8868\u793a\u6cd5"}, //$NON-NLS-1$
		  {"NumberPaletteDecimal", "\u5c0f\u6578\u4f4d\u6578(D)\uff1a"}, //$NON-NLS-1$
		  {"NumberPaletteDecimal_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
		  {"NumberPaletteScale", "\u8abf\u6574\u56e0\u5b50(S)\uff1a"}, //$NON-NLS-1$
		  {"NumberPaletteScale_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
		  {"NumberPaletteLeading", "\u524d\u5c0e\u5b57\u5143(L)\uff1a"}, //$NON-NLS-1$
		  {"NumberPaletteLeading_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$
		  {"NumberPaletteTrailing", "\u5c3e\u7aef\u5b57\u5143(T)\uff1a"}, //$NON-NLS-1$
		  {"NumberPaletteTrailing_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
		  
		  {"NumberPaletteDigits", "\u986f\u793a\u6578\u5b57\u5206\u7d44(G)"}, //$NON-NLS-1$
		  {"NumberPaletteDigits_KEY", new Integer(KeyEvent.VK_G)}, //$NON-NLS-1$
		  {"NumberPaletteAutomatic", "\u81ea\u52d5(U)"}, //$NON-NLS-1$
		  {"NumberPaletteAutomatic_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
		  {"NumberPaletteAlways", "\u4e00\u5f8b(W)"}, //$NON-NLS-1$
		  {"NumberPaletteAlways_KEY", new Integer(KeyEvent.VK_W)}, //$NON-NLS-1$
		  {"NumberPaletteNever", "\u7d55\u4e0d(N)"}, //$NON-NLS-1$
		  {"NumberPaletteNever_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
		  
		  {"NumberPaletteMillion","1,000,000"}, //$NON-NLS-1$  //$NON-NLS-2$
		  {"NumberPaletteSampleLabel", "\u6578\u5b57 1000000 \u5c07\u986f\u793a\u70ba\uff1a"}, //$NON-NLS-1$
		  {"NumberPaletteSample", "{0}{1}{2}"}, //$NON-NLS-1$ //$NON-NLS-2$
		  {"WarningTitle", "\u8f38\u5165\u7121\u6548"},
		  {"WarningMessage", "\u8f38\u5165\u503c\u5fc5\u9808\u662f\u4ecb\u65bc\n {0} \u548c {1} \u4e4b\u9593\u7684\u6578\u5b57\u3002"},
		  {"WarningMessageGreater", "\u8f38\u5165\u503c\u5fc5\u9808\u662f\u5927\u65bc\n {0} \u7684\u6578\u5b57\u3002"},
		  {"WarningMessageLess", "\u8f38\u5165\u503c\u5fc5\u9808\u662f\u5c0f\u65bc\n {0} \u7684\u6578\u5b57\u3002"},
		  {"WarningMessage2", "\u8f38\u5165\u503c\u5fc5\u9808\u662f\u6709\u6548\u6578\u5b57"},
		  {"WarningMessageTitle", "\u8a0a\u606f"},

	      // Derived axis palette
	      {"DerivedAxisPaletteTab", "\u884d\u751f\u8ef8"},
	      {"DerivedDefinition", "\u5b9a\u7fa9"},
	      {"DerivedScale", "\u5c3a\u5ea6\u8ef8"},
	      {"DerivedDerived", "\u884d\u751f\u8ef8"},
	      {"DerivedRatio", "\u6bd4\u4f8b(R)\uff1a"},
	      {"DerivedRatio_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
	      {"DerivedUnitEqual", "\u55ae\u4f4d\u7b49\u65bc(U)\uff1a"}, //$NON-NLS-1$
	      {"DerivedUnitEqual_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
	      {"DerivedUnit", "\u55ae\u4f4d"},
	      {"DerivedMatch", "\u76f8\u7b26(M)\uff1a"},
	      {"DerivedMatch_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
	      {"DerivedValueEqual", "\u503c\u7b49\u65bc(V)\uff1a"},  //$NON-NLS-1$
	      {"DerivedValueEqual_KEY", new Integer(KeyEvent.VK_V)}, //$NON-NLS-1$
	      {"DerivedValue", "\u503c"},
	      {"DerivedFrom", "\u884d\u751f\u81ea"},
	      {"DerivedWarning", "\u8b66\u544a"},
	      {"DerivedCanNotEmpty", "\u8f38\u5165\u6587\u5b57\u6846\u4e0d\u80fd\u662f\u7a7a\u7684"},

	      // apply template context menu
	      {"ApplyTemplateTitle", "\u5957\u7528\u7bc4\u672c"}, 
	      
	      {"FileExistTitle", "\u6a94\u6848\u5df2\u5b58\u5728"}, //$NON-NLS-1$
	      {"FileExistMessage", "\u6b64\u6a94\u6848\u5df2\u5b58\u5728\u3002\n\u53d6\u4ee3\u73fe\u6709\u6a94\u6848\u55ce\uff1f"},
	      {"Save", "\u5132\u5b58"},
	      {"FileNotExistTitle","\u6a94\u6848\u4e0d\u5b58\u5728"}, //$NON-NLS-1$
	      {"FileNotExistMessage", "\u627e\u4e0d\u5230\u6b64\u6a94\u6848\u3002"},
	      
		  // apply template dialog

		  {"SaveTemplate", "\u5132\u5b58\u7bc4\u672c"}, 

		  // export chart XML dialog

		  {"SaveChartXML", "\u532f\u51fa\u5716\u8868 XML"}, 

		  // template chooser strings
		  
          {"TMPLayout", "\u4f48\u7f6e"}, //$NON-NLS-1$ //$NON-NLS-2$
          {"TMPLayoutChecked", " \u5df2\u52fe\u9078\u52fe\u9078\u6846"},
          {"TMPLayoutUnchecked", " \u4e0d\u52fe\u9078\u52fe\u9078\u6846"},
          {"TMPLayout_KEY", new Integer(KeyEvent.VK_L) }, //$NON-NLS-1$
          
          {"TMPText", "\u6a19\u984c\u3001\u8a3b\u8173\u8207\u8a3b\u91cb(T)"}, //$NON-NLS-1$
          {"TMPText_KEY", new Integer(KeyEvent.VK_T) }, //$NON-NLS-1$
          
          {"TMPChartStyle", "\u5716\u8868\u5143\u7d20\u6a23\u5f0f(H)"}, //$NON-NLS-1$
          {"TMPChartStyle_KEY", new Integer(KeyEvent.VK_H) }, //$NON-NLS-1$
          
          {"TMPDataStyle", "\u8cc7\u6599\u5143\u7d20\u559c\u597d\u8a2d\u5b9a(D)"}, //$NON-NLS-1$
          {"TMPDataStyle_KEY", new Integer(KeyEvent.VK_D) }, //$NON-NLS-1$
          
          {"TMPScaleRange", "\u5c3a\u5ea6\u7bc4\u570d(S)"}, //$NON-NLS-1$
          {"TMPScaleRange_KEY", new Integer(KeyEvent.VK_S) }, //$NON-NLS-1$
          
          {"TMPScaleSettings", "\u5c3a\u5ea6\u8a2d\u5b9a(A)"}, //$NON-NLS-1$
          {"TMPScaleSettings_KEY", new Integer(KeyEvent.VK_A) }, //$NON-NLS-1$
          
          {"TMPCatgRange", "\u7a2e\u985e\u7bc4\u570d(E)"}, //$NON-NLS-1$
          {"TMPCatgRange_KEY", new Integer(KeyEvent.VK_E) }, //$NON-NLS-1$
          
          {"TMPCatgSettings", "\u7a2e\u985e\u8a2d\u5b9a(G)"}, //$NON-NLS-1$
          {"TMPCatgSettings_KEY", new Integer(KeyEvent.VK_G) }, //$NON-NLS-1$
          
          {"TMPFitLine", "\u914d\u9069\u76f4\u7dda\u8207\u53c3\u8003\u7dda(F)"}, //$NON-NLS-1$
          {"TMPFitLine_KEY", new Integer(KeyEvent.VK_F) }, //$NON-NLS-1$
          
          {"TMPPointBin", "\u6563\u9ede\u5716\u9ede\u6b78\u985e(P)"}, //$NON-NLS-1$
          {"TMPPointBin_KEY", new Integer(KeyEvent.VK_P) }, //$NON-NLS-1$
          
          {"TMPHistBin", "\u76f4\u65b9\u5716\u6b78\u985e(B)"}, //$NON-NLS-1$
          {"TMPHistBin_KEY", new Integer(KeyEvent.VK_B) }, //$NON-NLS-1$
          
          {"TMPContinue", "\u7e7c\u7e8c(C)"}, //$NON-NLS-1$
          {"TMPContinue_KEY", new Integer(KeyEvent.VK_C) }, //$NON-NLS-1$
          
          {"TMPReset", "\u91cd\u8a2d(R)"}, //$NON-NLS-1$
          {"TMPReset_KEY", new Integer(KeyEvent.VK_R) }, //$NON-NLS-1$
          
          {"TMPCancel", "\u53d6\u6d88"}, //$NON-NLS-1$
          
          {"TMPExpandAll", "\u5168\u90e8\u5c55\u958b(E)"}, //$NON-NLS-1$
          {"TMPExpandAll_KEY", new Integer(KeyEvent.VK_E) }, //$NON-NLS-1$
          
          {"TMPView", "\u6aa2\u8996"}, //$NON-NLS-1$
          
          {"TMPHelp", "\u8aaa\u660e"}, //$NON-NLS-1$
          
          {"TMPClose", "\u95dc\u9589"}, //$NON-NLS-1$

          {"TMPRetrieveRepository", "\u5f9e\u5132\u5b58\u5eab\u64f7\u53d6\u6a94\u6848(R)..."}, //$NON-NLS-1$
          {"TMPRetrieveRepository_KEY", new Integer(KeyEvent.VK_R) }, //$NON-NLS-1$
          
          {"TMPStoreRepository", "\u5c07\u6a94\u6848\u5132\u5b58\u81f3\u5132\u5b58\u5eab(F)..."}, //$NON-NLS-1$
          {"TMPStoreRepository_KEY", new Integer(KeyEvent.VK_F) }, //$NON-NLS-1$
          
          {"TMPSettingsSave", "\u8981\u5132\u5b58\u7684\u8a2d\u5b9a"}, //$NON-NLS-1$
  
          {"TMPStyles", "\u6a23\u5f0f"}, //$NON-NLS-1$
          
          {"TMPAxes", "\u8ef8"}, //$NON-NLS-1$
          
          {"TMPScatterplots", "\u7d71\u8a08\u91cf"}, //$NON-NLS-1$
          
          {"TMPSettingDes", "\u8a2d\u5b9a\u7684\u8aaa\u660e"}, //$NON-NLS-1$
          
          {"TMPSettings", "\u8a2d\u5b9a(N)"}, //$NON-NLS-1$
          {"TMPSettings_KEY", new Integer(KeyEvent.VK_N) }, //$NON-NLS-1$
          
          {"TMPTemplateDes", "\u7bc4\u672c\u7684\u8aaa\u660e"}, //$NON-NLS-1$

          {"TMPBriefDes", "<html>\u60a8\u53ef\u4ee5\u8f38\u5165\u7bc4\u672c\u7684\u7c21\u8981\u8aaa\u660e(Y)\u3002</html>"}, //$NON-NLS-1$
          {"TMPBriefDes_KEY", new Integer(KeyEvent.VK_Y) }, //$NON-NLS-1$
          
          {"TMPDialogTitle", "\u5132\u5b58\u5716\u8868\u7bc4\u672c"}, //$NON-NLS-1$
          
          {"TMPDialogDes", "\u8acb\u9078\u53d6\u8981\u5728\u7bc4\u672c\u4e2d\u5132\u5b58\u7684\u8a2d\u5b9a\u3002"}, //$NON-NLS-1$
          
          {"TMPApplyViewDesc", "\u4e0b\u65b9\u7684\u6a39\u72c0\u7d50\u69cb\u6703\u5217\u51fa\u7bc4\u672c\u4e2d\u5132\u5b58\u7684\u8a2d\u5b9a\u3002"},  //$NON-NLS-1$
          
          {"TemplateDescription", "<html><b>\u7bc4\u672c<br>\u8aaa\u660e\uff1a</b></html>"}, //$NON-NLS-1$

          {"TMPTREEROOT", "\u6839"}, //$NON-NLS-1$
          {"TMPAllSettings", "\u6240\u6709\u8a2d\u5b9a"}, //$NON-NLS-1$
          {"TMPLayout", "\u4f48\u7f6e"}, //$NON-NLS-1$
          {"TMPLayoutChartSize", "\u5716\u8868\u5927\u5c0f"}, //$NON-NLS-1$
          {"TMPLayoutSizeLocation", "\u6587\u5b57\u3001\u8cc7\u6599\u548c\u5176\u4ed6\u6846\u67b6"}, //$NON-NLS-1$
          {"TMPTEXTContent", "\u6587\u5b57\u5167\u5bb9"}, //$NON-NLS-1$
          {"TMPTEXTTitles", "\u5716\u8868\u6a19\u984c"}, //$NON-NLS-1$
          {"TMPTextFootnotes", "\u8a3b\u8173"}, //$NON-NLS-1$
          {"TMPTextBoxes", "\u6587\u5b57\u6846"}, //$NON-NLS-1$
          {"TMPTextAnnotation", "\u8a3b\u91cb"}, //$NON-NLS-1$
          {"TMPStyles", "\u6a23\u5f0f"}, //$NON-NLS-1$
          {"TMPStylesTextFormat", "\u6587\u5b57\u683c\u5f0f\u5316"}, //$NON-NLS-1$
          {"TMPStylesNonDataElement", "\u975e\u8cc7\u6599\u5143\u7d20\u6a23\u5f0f"}, //$NON-NLS-1$
          {"TMPStylesNonDataFilles", "\u586b\u5165\u6a23\u5f0f\u8207\u6846\u7dda\u6a23\u5f0f"}, //$NON-NLS-1$
          {"TMPStylesNonDataLine", "\u7dda\u689d\u6a23\u5f0f"}, //$NON-NLS-1$
          {"TMPStylesNonDataBackPlane", "\u80cc\u677f\u986f\u793a"}, //$NON-NLS-1$
          {"TMPStylesNonDataWireframe", "\u7dda\u6846\u986f\u793a"}, //$NON-NLS-1$
          {"TMPStylesDataElement", "\u8cc7\u6599\u5143\u7d20\u6a23\u5f0f"}, //$NON-NLS-1$
          {"TMPStylesDataSimple", "\u7c21\u5f0f\u5716\u8868"}, //$NON-NLS-1$
          {"TMPStylesDataGroup", "\u5df2\u5206\u7d44\u5716\u8868\u7684\u6a23\u5f0f\u9031\u671f"}, //$NON-NLS-1$
          {"TMPStylesDataMarkers", "\u9078\u7528\u6a19\u8a18\u986f\u793a"}, //$NON-NLS-1$
          {"TMPStylesDataWidth", "\u9577\u689d\u5bec\u5ea6\u8207\u96c6\u7fa4\u5bec\u5ea6"}, //$NON-NLS-1$
          {"TMPStylesDataWhisker", "\u7bb1\u578b\u5716\u8207\u932f\u8aa4\u9577\u689d\u5716\u6a23\u5f0f"}, //$NON-NLS-1$
          {"TMPStylesDataDepth", "\u9670\u5f71/3-D \u6548\u679c\u6df1\u5ea6"}, //$NON-NLS-1$
          {"TMPStylesDataRotation", "3-D \u65cb\u8f49"}, //$NON-NLS-1$
          {"TMPStylesDataPieChart", "\u5713\u9905\u5716"}, //$NON-NLS-1$
          {"TMPStylesDataPiePosition", "\u7b2c\u4e00\u500b\u622a\u584a\u7684\u4f4d\u7f6e"}, //$NON-NLS-1$
          {"TMPStylesDataPieExplode", "\u5df2\u5c55\u958b/\u5df2\u50b3\u56de\u622a\u584a"}, //$NON-NLS-1$
          {"TMPAxes", "\u8ef8"}, //$NON-NLS-1$
          {"TMPAxesScale", "\u5c3a\u5ea6\u8ef8"}, //$NON-NLS-1$
          {"TMPAxesScaleLocation", "\u4f4d\u7f6e"}, //$NON-NLS-1$
          {"TMPAxesScaleOrientation", "\u65b9\u5411"}, //$NON-NLS-1$
          {"TMPAxesScaleRange", "\u7bc4\u570d"}, //$NON-NLS-1$
          {"TMPAxesScaleOrigin", "\u539f\u9ede"}, //$NON-NLS-1$
          {"TMPAxesScaleType", "\u985e\u578b\uff08\u7dda\u6027\u3001\u5c0d\u6578\u6216\u51aa\uff09"}, //$NON-NLS-1$
          {"TMPAxesScale100", "\u8abf\u6574\u81f3 100%"}, //$NON-NLS-1$
          {"TMPAxesScaleTicks", "\u523b\u5ea6"}, //$NON-NLS-1$
          {"TMPAxesScaleTicksMajor", "\u4e3b\u8981\u523b\u5ea6\u986f\u793a\u548c\u4f4d\u7f6e"}, //$NON-NLS-1$
          {"TMPAxesScaleTicksMinor", "\u6b21\u8981\u523b\u5ea6\u986f\u793a\u548c\u4f4d\u7f6e"}, //$NON-NLS-1$
          {"TMPAxesScaleIntervals", "\u5340\u9593"}, //$NON-NLS-1$
          {"TMPAxesScaleGrids", "\u7db2\u683c"}, //$NON-NLS-1$
          {"TMPAxesScaleGridsMajor", "\u4e3b\u8981\u986f\u793a"}, //$NON-NLS-1$
          {"TMPAxesScaleGridsMinor", "\u6b21\u8981\u986f\u793a"}, //$NON-NLS-1$
          {"TMPAxesScaleLabels", "\u6a19\u7c64"}, //$NON-NLS-1$
          {"TMPAxesScaleLabelsAxisTitle", "\u8ef8\u6a19\u984c\u986f\u793a"}, //$NON-NLS-1$
          {"TMPAxesScaleLabelsMajorTick", "\u4e3b\u8981\u523b\u5ea6\u6a19\u7c64"}, //$NON-NLS-1$
          {"TMPAxesScaleLabelsMajorTickDisplay", "\u986f\u793a"}, //$NON-NLS-1$
          {"TMPAxesScaleTickFormat", "\u683c\u5f0f"}, //$NON-NLS-1$
          {"TMPAxesScaleMargin", "\u908a\u8ddd"}, //$NON-NLS-1$
          {"TMPAxesScaleDerivedAxis", "\u884d\u751f\u8ef8"}, //$NON-NLS-1$
          {"TMPAxesDerivedDisplay", "\u986f\u793a\u548c\u6bd4\u7387/\u76f8\u7b26"}, //$NON-NLS-1$
          {"TMPAxesDerivedTicks", "\u523b\u5ea6"}, //$NON-NLS-1$
          {"TMPAxesDerivedTickMajor", "\u4e3b\u8981\u523b\u5ea6\u986f\u793a\u548c\u4f4d\u7f6e"}, //$NON-NLS-1$
          {"TMPAxesDerivedTickMinor", "\u6b21\u8981\u523b\u5ea6\u986f\u793a\u548c\u4f4d\u7f6e"}, //$NON-NLS-1$
          {"TMPAxesDerivedGrids", "\u7db2\u683c"}, //$NON-NLS-1$
          {"TMPAxesDerivedGridsMajor", "\u4e3b\u8981\u986f\u793a"}, //$NON-NLS-1$
          {"TMPAxesDerivedGridsMinor", "\u6b21\u8981\u986f\u793a"}, //$NON-NLS-1$
          {"TMPAxesDerivedLabels", "\u6a19\u7c64"}, //$NON-NLS-1$
          {"TMPAxesDerivedTitle", "\u8ef8\u6a19\u984c\u986f\u793a"}, //$NON-NLS-1$
          {"TMPAxesDerivedTickLabels", "\u523b\u5ea6\u6a19\u7c64"}, //$NON-NLS-1$
          {"TMPAxesDerivedTickLabelDisplay", "\u986f\u793a"}, //$NON-NLS-1$
          {"TMPAxesDerivedTickLabelFormat", "\u683c\u5f0f"}, //$NON-NLS-1$
          {"TMPAxesCategory", "\u7a2e\u985e\u8ef8"}, //$NON-NLS-1$
          {"TMPAxesCategoryLocation", "\u4f4d\u7f6e"}, //$NON-NLS-1$
          {"TMPCategorySorting", "\u7a2e\u985e\u9806\u5e8f"}, //$NON-NLS-1$
          {"TMPAxesCategoryCollapsed", "\u6536\u5408\u7a2e\u985e\u8a2d\u5b9a\u548c\u6a19\u7c64"}, //$NON-NLS-1$
          {"TMPAxesCategoryExclusion", "\u7a2e\u985e\u6392\u9664"}, //$NON-NLS-1$
          {"TMPAxesCategoryTick", "\u523b\u5ea6\u986f\u793a\u548c\u4f4d\u7f6e"}, //$NON-NLS-1$
          {"TMPAxesCategoryGrids", "\u523b\u5ea6\uff08\u986f\u793a\uff09"}, //$NON-NLS-1$
          {"TMPAxesCategoryLabels", "\u6a19\u7c64"}, //$NON-NLS-1$
          {"TMPAxesCategoryAxisTitle", "\u8ef8\u6a19\u984c\u986f\u793a"}, //$NON-NLS-1$
          {"TMPAxesCategoryTickLabel", "\u523b\u5ea6\u6a19\u7c64\u986f\u793a\u3001\u65b9\u5411\u548c\u653e\u7f6e"}, //$NON-NLS-1$
          {"TMPAxesCategoryMargin", "\u908a\u8ddd"}, //$NON-NLS-1$
          {"TMPDatValueLabel", "\u8cc7\u6599\u503c\u6a19\u7c64"}, //$NON-NLS-1$
          {"TMPDVLDisplay", "\u986f\u793a"}, //$NON-NLS-1$
          {"TMPDVLContent", "\u5167\u5bb9"}, //$NON-NLS-1$
          {"TMPDVLStyle", "\u5b57\u578b\u6a23\u5f0f\uff08\u5b57\u578b\u3001\u5b57\u578b\u5927\u5c0f\u7b49\uff09"}, //$NON-NLS-1$
          {"TMPDVLPosition", "\u4f4d\u7f6e\uff08\u4e5f\u7a31\u70ba\u300c\u5c0d\u9f4a\u300d\uff09"}, //$NON-NLS-1$
          {"TMPDVLColor", "\u586b\u5165\u8207\u908a\u6846\uff08\u5305\u62ec\u6309\u7167\u6a19\u8a18\u984f\u8272\u70ba\u908a\u6846\u8457\u8272\u7684\u9078\u9805\uff09"}, //$NON-NLS-1$
          {"TMPOptionalLines", "\u9078\u7528\u7dda\u689d"}, //$NON-NLS-1$
          {"TMPOLFitLine", "\u914d\u9069\u76f4\u7dda"}, //$NON-NLS-1$
          {"TMPOLNormalCurves", "\u4e00\u822c\u66f2\u7dda"}, //$NON-NLS-1$
          {"TMPOLInterpolationLines", "\u63d2\u88dc\u7dda"}, //$NON-NLS-1$
          {"TMPOLReferenceLine", "\u53c3\u8003\u7dda"}, //$NON-NLS-1$
          {"TMPOLProjectionLine", "\u6295\u5f71\u7dda"}, //$NON-NLS-1$
          {"TMPScatterPlotPointBin", "\u6563\u9ede\u5716\u9ede\u6b78\u985e"}, //$NON-NLS-1$
          {"TMPHistBinning", "\u76f4\u65b9\u5716\u6b78\u985e"}, //$NON-NLS-1$
          {"TMPErrorBar", "\u932f\u8aa4\u9577\u689d\u5716\u8a2d\u5b9a"}, //$NON-NLS-1$
          {"TMPLegends", "\u5716\u4f8b"}, //$NON-NLS-1$
          {"TMPLegendsShowHide", "\u5716\u4f8b\u986f\u793a"}, //$NON-NLS-1$
          {"TMPLegendsOrder", "\u5716\u4f8b\u9806\u5e8f"}, //$NON-NLS-1$
          {"TMPPanelSettings", "\u756b\u9762\u8a2d\u5b9a"}, //$NON-NLS-1$
          {"TMPPanelWrapping", "\u8986\u84cb"}, //$NON-NLS-1$
          {"TMPPanelMirroring", "\u93e1\u6620"}, //$NON-NLS-1$
          {"TMPPanelSpacing", "\u756b\u9762\u9593\u8ddd"}, //$NON-NLS-1$
          {"TMPDVLFormat", "\u6578\u5b57/\u65e5\u671f\u683c\u5f0f"}, //$NON-NLS-1$
          {"TMPDiagonal", "\u5c0d\u89d2\u7dda\u5716"}, //$NON-NLS-1$
          {"TMPSpikes", "\u5ef6\u4f38\u7dda"}, //$NON-NLS-1$
          {"TMPAxisTitleX", "X \u8ef8\u6a19\u984c"}, //$NON-NLS-1$
          {"TMPAxisTitleY", "Y \u8ef8\u6a19\u984c"}, //$NON-NLS-1$
          {"TMPAxisTitleZ", "Z \u8ef8\u6a19\u984c"}, //$NON-NLS-1$
          {"TMPSavedSettings", "\u5df2\u5132\u5b58\u8a2d\u5b9a"}, //$NON-NLS-1$
          {"TMPViewChartTemplate", "\u6aa2\u8996\u5716\u8868\u7bc4\u672c"}, //$NON-NLS-1$

		  // element palette strings
		  
          {"ScatterPaletteTitle", "\u6b78\u985e"}, //$NON-NLS-1$
          {"ScatterDisplayAs", "\u986f\u793a\u70ba"}, //$NON-NLS-1$
          {"ScatterDataPoints", "\u8cc7\u6599\u9ede(D)"}, //$NON-NLS-1$
          {"ScatterDataPoints_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
          {"ScatterBins", "Bin(B)"}, //$NON-NLS-1$
          {"ScatterBins_KEY", new Integer(KeyEvent.VK_B)}, //$NON-NLS-1$
          {"ScatterBinCount", "\u8a08\u6578\u6307\u793a\u5668"}, //$NON-NLS-1$
          {"ScatterSize", "\u6a19\u8a18\u5927\u5c0f(S)"}, //$NON-NLS-1$
          {"ScatterSize_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
          {"ScatterIntensity", "\u984f\u8272\u6fc3\u5ea6(O)"}, //$NON-NLS-1$
          {"ScatterIntensity_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
          {"ScatterBinPosition", "\u6a19\u8a18\u7684\u4f4d\u7f6e"}, //$NON-NLS-1$
          {"ScatterCenter", "\u4e2d\u9593\u9ede(T)"}, //$NON-NLS-1$
          {"ScatterCenter_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
          {"ScatterMean", "\u91cd\u5fc3(N)"}, //$NON-NLS-1$
          {"ScatterMean_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
          {"ScatterBinLayout", "Bin \u4f48\u7f6e"}, //$NON-NLS-1$
          {"ScatterGrid", "\u7db2\u683c(G)"}, //$NON-NLS-1$
          {"ScatterGrid_KEY", new Integer(KeyEvent.VK_G)}, //$NON-NLS-1$
          {"ScatterHex", "\u5341\u516d\u9032\u4f4d(E)"}, //$NON-NLS-1$
          {"ScatterHex_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$
          {"ScatterBinSize", "Bin \u5927\u5c0f"}, //$NON-NLS-1$
          {"ScatterAutomatic", "\u81ea\u52d5(U)"}, //$NON-NLS-1$
          {"ScatterAutomatic_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
          {"ScatterBinLegendTitle", "\u5c3a\u5ea6"}, //$NON-NLS-1$
          {"ScatterCustom", "\u81ea\u8a02(M)"}, //$NON-NLS-1$
          {"ScatterCustom_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
          {"ScatterXBins", "X \u8ef8\u4e0a\u7684 Bin \u6578(X)\uff1a"}, //$NON-NLS-1$
          {"ScatterXBins_KEY", new Integer(KeyEvent.VK_X)}, //$NON-NLS-1$
          {"ScatterYBins", "Y \u8ef8\u4e0a\u7684 Bin \u6578(X)\uff1a"}, //$NON-NLS-1$
          {"ScatterYBins_KEY", new Integer(KeyEvent.VK_Y)}, //$NON-NLS-1$
          {"ScatterZBins", "Z \u8ef8\u4e0a\u7684 Bin \u6578(X)\uff1a"}, //$NON-NLS-1$
          {"ScatterZBins_KEY", new Integer(KeyEvent.VK_Z)}, //$NON-NLS-1$
          {"InterpoltnPaletteTab", "\u63d2\u88dc\u7dda"}, //$NON-NLS-1$
          {"InterpoltnPaletteTypeTitle", "\u7dda\u689d\u985e\u578b"}, //$NON-NLS-1$
          {"InterpoltnPaletteType0", "\u76f4\u7dda(S)"}, //$NON-NLS-1$
          {"InterpoltnPaletteType0_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
          {"InterpoltnPaletteType1", "\u6b65\u9a5f(T)"}, //$NON-NLS-1$
          {"InterpoltnPaletteType1_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
          {"InterpoltnPaletteType2", "\u8df3\u8e8d(J)"}, //$NON-NLS-1$
          {"InterpoltnPaletteType2_KEY", new Integer(KeyEvent.VK_J)}, //$NON-NLS-1$
          {"InterpoltnPaletteType3", "\u96f2\u5f62(P)"}, //$NON-NLS-1$
          {"InterpoltnPaletteType3_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
          {"InterpoltnPaletteLeftStep", "\u5de6\u5074\u6b65\u9a5f"}, //$NON-NLS-1$
          {"InterpoltnPaletteRightStep", "\u53f3\u5074\u6b65\u9a5f"}, //$NON-NLS-1$
          {"InterpoltnPaletteCenterStep", "\u4e2d\u5fc3\u6b65\u9a5f"}, //$NON-NLS-1$
          {"InterpoltnPaletteLeftJump", "\u5de6\u8df3\u8e8d"}, //$NON-NLS-1$
          {"InterpoltnPaletteRightJump", "\u53f3\u8df3\u8e8d"}, //$NON-NLS-1$
          {"InterpoltnPaletteCenterJump", "\u4e2d\u5fc3\u8df3\u8e8d"}, //$NON-NLS-1$
          {"InterpoltnPaletteInterpolate", "\u901a\u904e\u907a\u6f0f\u503c\u7684\u63d2\u88dc\u7dda(M)"}, //$NON-NLS-1$
          {"InterpoltnPaletteInterpolate_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
          {"InterpoltnPaletteErrorMsg", "\u61c9\u8a72\u70ba\u6240\u9078\u53d6\u985e\u578b\u63d0\u4f9b\u503c"},
          {"InterpoltnPaletteCombo_SPEECH", "\u9078\u53d6 {0} \u6a23\u5f0f\uff1a"},
          {"FitPaletteTitle", "\u914d\u9069\u76f4\u7dda"}, //$NON-NLS-1$
          {"FitPaletteDisplaySpikes", "\u986f\u793a\u5ef6\u4f38\u7dda(D)"}, //$NON-NLS-1$
          {"FitPaletteDisplaySpikes_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
          {"FitPaletteSupressIntercept", "\u6291\u5236\u622a\u8ddd(S)"}, //$NON-NLS-1$
          {"FitPaletteSupressIntercept_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
          {"FitPaletteMethodPane", "\u6700\u9069\u65b9\u6cd5"}, //$NON-NLS-1$
          {"FitPaletteMeanOfY", "Y \u7684\u5e73\u5747\u6578(M)"}, //$NON-NLS-1$
          {"FitPaletteMeanOfY_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
          {"FitPaletteLinear", "\u7dda\u6027(L)"}, //$NON-NLS-1$
          {"FitPaletteLinear_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$
          {"FitPaletteLoess", "Loess(O)"}, //$NON-NLS-1$
          {"FitPaletteLoess_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
          {"FitPaletteQuadratic", "\u4e8c\u6b21(Q)"}, //$NON-NLS-1$
          {"FitPaletteQuadratic_KEY", new Integer(KeyEvent.VK_Q)}, //$NON-NLS-1$
          {"FitPaletteCubic", "\u4e09\u6b21(C)"}, //$NON-NLS-1$
          {"FitPaletteCubic_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
          {"FitPalettePoints", "\u8981\u7b26\u5408\u7684\u9ede\u6578\u767e\u5206\u6bd4(P)\uff1a"}, //$NON-NLS-1$
          {"FitPalettePoints_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
          {"FitPaletteKernel", "\u6838\u5fc3(K)\uff1a"}, //$NON-NLS-1$
          {"FitPaletteKernel_KEY", new Integer(KeyEvent.VK_K)}, //$NON-NLS-1$
          {"FitPaletteConfidencePane", "\u4fe1\u8cf4\u5340\u9593"}, //$NON-NLS-1$
          {"FitPaletteNone", "\u7121(N)"}, //$NON-NLS-1$
          {"FitPaletteNone_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
          {"FitPaletteMean", "\u5e73\u5747\u503c(E)"}, //$NON-NLS-1$
          {"FitPaletteMean_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$
          {"FitPaletteIndividual", "\u500b\u5225(I)"}, //$NON-NLS-1$
          {"FitPaletteIndividual_KEY", new Integer(KeyEvent.VK_I)}, //$NON-NLS-1$
          {"FitPalette%", "\u767e\u5206\u6bd4\uff1a"}, //$NON-NLS-1$
          {"FitEpanechnikov", "Epanechnikov"}, //$NON-NLS-1$
          {"FitUniform", "\u4e00\u81f4"}, //$NON-NLS-1$
          {"FitGaussian", "Gaussian"}, //$NON-NLS-1$
          {"FitBiweight", "Biweight"}, //$NON-NLS-1$
          {"FitTriweight", "Triweight"}, //$NON-NLS-1$
          {"FitTricube", "Tricube"}, //$NON-NLS-1$
          {"FitCauchy", "Cauchy"}, //$NON-NLS-1$
          {"FitRSquareDegree1", "\u7dda\u6027 = "},
          {"FitRSquareDegree2", "\u4e8c\u6b21 ="},
          {"FitRSquareDegree3", "\u4e09\u6b21 ="},
          {"PieOptionPaletteTab", "\u5713\u9905\u5716\u9078\u9805"}, //$NON-NLS-1$
          {"PieOptionPalettePosition", "\u4f4d\u7f6e\u622a\u584a"}, //$NON-NLS-1$
          {"PieOptionPaletteRadio0", "\u9806\u6642\u9418\u65b9\u5411"}, //$NON-NLS-1$
          {"PieOptionPaletteRadio1", "\u53cd\u6642\u9418\u65b9\u5411"}, //$NON-NLS-1$
          {"PieOptionPaletteDegree", "\u7b2c\u4e00\u500b\u622a\u584a\uff08\u5ea6\uff09\uff1a"}, //$NON-NLS-1$
          {"BarPaletteTitle", "\u9577\u689d\u5716\u9078\u9805"}, //$NON-NLS-1$
          {"BarPaletteWidthPane", "\u5bec\u5ea6"}, //$NON-NLS-1$
          {"BarPaletteWidthClusters", "\u96c6\u7fa4(U)"}, //$NON-NLS-1$
          {"BarPaletteWidthClusters_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
          {"BarPaletteLinkBarWidth", "\u93c8\u7d50\u7bb1\u578b\u5716\u3001\u4e2d\u4f4d\u6578\u7dda\u8207\u932f\u8aa4\u9577\u689d\u5716\u5bec\u5ea6(L)"}, //$NON-NLS-1$
          {"BarPaletteLinkBarWidth_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$
          {"BarPaletteBarWidthOnCount", "\u6839\u64da\u8a08\u6578\u8abf\u6574\u7bb1\u578b\u5716\u8207\u932f\u8aa4\u9577\u689d\u5716\u5bec\u5ea6(S)"}, //$NON-NLS-1$
          {"BarPaletteBarWidthOnCount_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
          {"BarPalettePercent", "\u767e\u5206\u6bd4\uff1a"}, //$NON-NLS-1$
          {"BarPaletteClusterWidthPane", "\u96c6\u7fa4\u7684\u5bec\u5ea6"}, //$NON-NLS-1$
          {"BarPaletteErrorbarPane", "\u7bb1\u578b\u5716\u8207\u932f\u8aa4\u9577\u689d\u5716\u6a23\u5f0f"}, //$NON-NLS-1$
          {"BarPaletteTBar", "T \u578b\u9577\u689d\u5716(T)"}, //$NON-NLS-1$
          {"BarPaletteTBar_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
          {"BarPaletteWhiskers", "Whisker(W)"}, //$NON-NLS-1$
          {"BarPaletteWhiskers_KEY", new Integer(KeyEvent.VK_W)}, //$NON-NLS-1$
          {"BarPaletteBars", "\u9577\u689d\u5716(R)"}, //$NON-NLS-1$
          {"BarPaletteBarsS_KEY", new Integer(KeyEvent.VK_B)}, //$NON-NLS-1$
          {"BarPaletteBars_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
          {"BarPaletteStackBarPane", "\u5806\u758a\u9577\u689d\u5716"}, //$NON-NLS-1$
          {"BarPaletteByCount", "\u6309\u7167\u7d71\u8a08\u91cf\u8abf\u6574(E)"}, //$NON-NLS-1$
          {"BarPaletteByCount_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$
          {"BarPaletteByPercent", "\u8abf\u6574\u81f3 100%(L)"}, //$NON-NLS-1$
          {"BarPaletteByPercent_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$
          {"ReferenceLineTabTitle", "\u53c3\u8003\u7dda"}, //$NON-NLS-1$
          {"ScaleAxis", "\u5c3a\u5ea6\u8ef8"}, //$NON-NLS-1$
          {"CategoryAxis", "\u7a2e\u985e\u8ef8"}, //$NON-NLS-1$
          {"AxisTitle", "\u8ef8\u6a19\u984c\uff1a"}, //$NON-NLS-1$
          {"AxisPosition", "\u4f4d\u7f6e(P)\uff1a"}, //$NON-NLS-1$
          {"AxisPosition_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
          {"EmptyWarning", "\u8acb\u8f38\u5165\u53c3\u8003\u7dda\u7684\u8ef8\u4f4d\u7f6e\u3002\n\u78ba\u5b9a\u8a72\u503c\u5728\u7bc4\u570d\u5167\u3002"}, //$NON-NLS-1$
          {"RangeWarning", "\u8f38\u5165\u7684\u503c\u5728\u8ef8\u7bc4\u570d\u5916\uff0c\u8a72\u503c\u5fc5\u9808\u4ecb\u65bc {0} \u548c {1} \u4e4b\u9593"}, //$NON-NLS-1$
          {"EquationWarning", "\u7121\u6cd5\u7e6a\u88fd\u65b9\u7a0b\u5f0f\uff0c\u8acb\u6aa2\u67e5\u60a8\u662f\u5426\u50c5\u4f7f\u7528\u5141\u8a31\u7684\u8868\u793a\u5f0f"},
          {"RefLineVariable", "\u8b8a\u6578\uff1a"}, //$NON-NLS-1$
          {"RefLineSetTo", "\u8a2d\u70ba(S)\uff1a"}, //$NON-NLS-1$
          {"RefLineSetTo_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
          {"RefLineMean", "\u5e73\u5747\u503c"}, //$NON-NLS-1$
          {"RefLineMedian", "\u4e2d\u4f4d\u6578"}, //$NON-NLS-1$
          {"RefLineEquation", "\u81ea\u8a02\u65b9\u7a0b\u5f0f"}, //$NON-NLS-1$
          {"RefLineAttachLabel", "\u5c07\u6a19\u7c64\u9644\u52a0\u5230\u7dda\u689d\u4e0a(T)"}, //$NON-NLS-1$
          {"RefLineAttachLabel_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
          {"RefLineYLabel", "y(Y) ="}, //$NON-NLS-1$
          {"RefLineYLabel_KEY", new Integer(KeyEvent.VK_Y)}, //$NON-NLS-1$
          {"RefLineValidExpressionLabel", "\u6709\u6548\u904b\u7b97\u5b50\uff1a+\u3001-\u3001*\u3001/\u3001(\u3001) \u53ca **"},
          {"VariableObjectNot_SPEECH", "\u4e0d"},
          {"VariableObjectIs_SPEECH", "\u662f"},
          {"VariableObjectTypeName_SPEECH", "\u7a2e\u985e"},
          {"VariableObjectDummyCountLabel", "\u6b21\u6578\u5206\u914d\u8868"},
          {"VariableObjectDummyCountShortLabel", "\u6b21\u6578\u5206\u914d\u8868($F)"},
          {"VariableObjectDummyPercentLabel", "\u767e\u5206\u6bd4"},
          {"VariableObjectDummyPercentShortLabel", "\u767e\u5206\u6bd4($P)"},
          {"AnnotationPaletteTitle", "\u8a3b\u91cb"}, //$NON-NLS-1$
          {"AnnotationPaletteAnchorPoint", "\u9328\u9ede"}, //$NON-NLS-1$
          {"AnnotationPaletteAxisTitle", "\u8ef8\u6a19\u984c\uff1a"}, //$NON-NLS-1$
          {"AnnotationPaletteAxisPosition", "\u8ef8\u4f4d\u7f6e\uff1a"}, //$NON-NLS-1$
          {"AnnotationPaletteAxisPosX_KEY", new Integer(KeyEvent.VK_X)}, //$NON-NLS-1$
          {"AnnotationPaletteAxisPosY_KEY", new Integer(KeyEvent.VK_Y)}, //$NON-NLS-1$
          {"AnnotationPaletteAxisPosZ_KEY", new Integer(KeyEvent.VK_Z)}, //$NON-NLS-1$
          {"AnnotationPaletteMinimum", "\u6700\u5c0f\u503c\uff1a"}, //$NON-NLS-1$
          {"AnnotationPaletteMaximum", "\u6700\u5927\u503c\uff1a"}, //$NON-NLS-1$
          {"AnnotationPalettePosition", "\u6587\u5b57\u4f4d\u7f6e"}, //$NON-NLS-1$
          {"DataLabelsPaletteTitle", "\u8cc7\u6599\u503c\u6a19\u7c64"}, //$NON-NLS-1$
          {"DataLabelsPaletteLabels", "\u6a19\u7c64"}, //$NON-NLS-1$
          {"DataLabelsPaletteContents", "\u5df2\u986f\u793a(P)\uff1a"}, //$NON-NLS-1$
          {"DataLabelsPaletteContents_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
          {"DataLabelsPaletteAvail", "\u672a\u986f\u793a(N)\uff1a"}, //$NON-NLS-1$
          {"DataLabelsPaletteAvail_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
          {"DataLabelsPalettePosition", "\u6a19\u7c64\u4f4d\u7f6e"}, //$NON-NLS-1$
          {"DataLabelsPaletteMode0", "\u81ea\u52d5(U)"}, //$NON-NLS-1$
          {"DataLabelsPaletteMode0_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
          {"DataLabelsPaletteMode1", "\u624b\u52d5(N)"}, //$NON-NLS-1$
          {"DataLabelsPaletteMode1_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
          {"DataLabelsPaletteMode2", "\u81ea\u8a02(M)"}, //$NON-NLS-1$
          {"DataLabelsPaletteMode2_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
          {"DataLabelsPaletteOption", "\u986f\u793a\u9078\u9805"}, //$NON-NLS-1$
          {"DataLabelsPaletteOption0", "\u6291\u5236\u91cd\u758a\u6a19\u7c64(S)"}, //$NON-NLS-1$
          {"DataLabelsPaletteOption0_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
          {"DataLabelsPaletteOption1", "\u986f\u793a\u6a19\u7c64\u7684\u9023\u63a5\u7dda(D)"}, //$NON-NLS-1$
          {"DataLabelsPaletteOption1_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
          {"DataLabelsPaletteOption2", "\u6bd4\u5c0d\u6a19\u7c64\u984f\u8272\u8207\u5716\u5f62\u5143\u7d20(O)"}, //$NON-NLS-1$
          {"DataLabelsPaletteOption2_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
          {"DataLabelsPaletteMoveBtn0_TOOLTIP", "\u5411\u4e0a\u79fb\u52d5"},   //$NON-NLS-1$
          {"DataLabelsPaletteMoveBtn1_TOOLTIP", "\u5411\u4e0b\u79fb\u52d5"},   //$NON-NLS-1$
          {"DataLabelsPaletteMoveBtn2_TOOLTIP", "\u6392\u9664\u8b8a\u6578"},   //$NON-NLS-1$
          {"DataLabelsPaletteMoveBtn3_TOOLTIP", "\u5c07\u8b8a\u6578\u79fb\u81f3\u5167\u5bb9"},   //$NON-NLS-1$
          {"DataLabelsPaletteMoveBtn0_SPEECH", "\u5c07\u9078\u53d6\u7684\u9805\u76ee\u5411\u4e0a\u79fb\u52d5\u4e00\u500b\u4f4d\u7f6e"},
          {"DataLabelsPaletteMoveBtn1_SPEECH", "\u5c07\u9078\u53d6\u7684\u9805\u76ee\u5411\u4e0b\u79fb\u52d5\u4e00\u500b\u4f4d\u7f6e"},
          {"DataLabelsPaletteMoveBtn2_SPEECH", "\u5f9e\u300c\u8cc7\u6599\u6a19\u7c64\u300d\u4e2d\u6392\u9664\u9078\u53d6\u7684\u9805\u76ee"},
          {"DataLabelsPaletteMoveBtn3_SPEECH", "\u5c07\u9078\u53d6\u7684\u9805\u76ee\u65b0\u589e\u81f3\u300c\u8cc7\u6599\u6a19\u7c64\u300d"},
          {"DataLabelsPaletteList0_SPEECH", "\u5305\u62ec\u5728\u300c\u6a19\u7c64\u300d\u4e2d\uff1a"},
          {"DataLabelsPaletteList1_SPEECH", "\u53ef\u4f75\u5165\u300c\u6a19\u7c64\u300d\uff1a"},
          {"HistogramOptionsTitle", "\u6b78\u985e"}, //$NON-NLS-1$
          {"HistogramOptionsNormal", "\u986f\u793a\u4e00\u822c\u66f2\u7dda(D)"}, //$NON-NLS-1$
          {"HistogramOptionsNormal_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
          {"HistogramOptionsWeight", "\u4f7f\u7528\u89c0\u5bdf\u503c\u6b21\u6578\u52a0\u6b0a"}, //$NON-NLS-1$
          {"HistogramOptionsAnchor", "\u9328\u5b9a\u7b2c\u4e00\u500b Bin"}, //$NON-NLS-1$
          {"HistogramOptionsAuto", "\u81ea\u52d5(U)"}, //$NON-NLS-1$
          {"HistogramOptionsAutoA_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
          {"HistogramOptionsAutoB_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
          {"HistogramOptionsCustAnchor", "\u81ea\u8a02\u9328\u9ede\u503c(M)\uff1a"}, //$NON-NLS-1$
          {"HistogramOptionsCustAnchor_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
          {"HistogramOptionsCustom", "\u81ea\u8a02(S)"}, //$NON-NLS-1$
          {"HistogramOptionsCustom_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
          {"HistogramOptionsNumIntvl", "\u5340\u9593\u6578\u76ee(N)\uff1a"}, //$NON-NLS-1$
          {"HistogramOptionsNumIntvl_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
          {"HistogramOptionsWidth", "\u5340\u9593\u5bec\u5ea6(I)\uff1a"}, //$NON-NLS-1$
          {"HistogramOptionsWidth_KEY", new Integer(KeyEvent.VK_I)}, //$NON-NLS-1$
          {"HistogramErrorTitle", "\u8b66\u793a"}, //$NON-NLS-1$
          {"HistogramErrorMsg", "\u56e0\u70ba\u6a19\u6e96\u5dee\u662f\u96f6\uff0c\u6240\u4ee5\u7121\u6cd5\u986f\u793a\u4e00\u822c\u66f2\u7dda\u3002"}, //$NON-NLS-1$
          {"SpeechHistogramTabTitle","\u9078\u7528\u5340\uff0c\u76ee\u524d\u9078\u53d6\u7684\u9078\u7528\u5340\u662f\u76f4\u65b9\u5716\u9078\u9805\u9078\u7528\u5340"},
          {"SpeechHistogramBinCount","\u5716\u8868\u4e2d\u7684\u5340\u9593\u6578\u76ee"},
          {"SpeechHistogramBinWidth","\u5716\u8868\u4e2d\u7684\u5340\u9593\u5bec\u5ea6"},
          {"HistogramErrorNoBlank", "\u6587\u5b57\u6b04\u4f4d\u4e0d\u53ef\u70ba\u7a7a\u767d\u3002\u8acb\u8f38\u5165\u5b83\u7684\u6709\u6548\u503c"},
          {"HistogramErrorAnchor", "\u81ea\u8a02\u9328\u9ede\u503c\u5fc5\u9808\u5c0f\u65bc\u6700\u4f4e\u8cc7\u6599\u9ede\u3002"},
          {"HistogramErrorAnchorAndWidth", "\u60a8\u7684\u9328\u9ede\u548c bin \u5927\u5c0f\u9020\u6210\u8d85\u51fa 100 \u500b bin\uff0c\u8acb\u8b8a\u66f4\u5176\u4e2d\u4e00\u500b\u503c\u3002"},
          {"HistogramBinAxis0","X \u8ef8"},
          {"HistogramBinAxis1","Z \u8ef8"},
          {"HistogramSelBtn0", "\u50c5 X \u8ef8(X)"},
          {"HistogramSelBtn1", "\u50c5 Z \u8ef8(Z)"},
          {"HistogramSelBtn2", "X \u548c Z \u8ef8(A)"},
          {"HistogramSelBtn0_KEY", new Integer(KeyEvent.VK_X)}, //$NON-NLS-1$
          {"HistogramSelBtn1_KEY", new Integer(KeyEvent.VK_Z)}, //$NON-NLS-1$
          {"HistogramSelBtn2_KEY", new Integer(KeyEvent.VK_A)}, //$NON-NLS-1$
          {"SelectCasesTitle", "\u9078\u53d6\u8981\u6a19\u8a18\u7684\u5716\u5f62\u5143\u7d20"}, //$NON-NLS-1$
          {"SelectCasesOK", "\u78ba\u5b9a"}, //$NON-NLS-1$
          {"SelectCasesCancel", "\u53d6\u6d88"}, //$NON-NLS-1$
          {"SelectCasesAll", "\u5168\u9078"}, //$NON-NLS-1$
          {"SelectCasesNone", "\u5168\u90e8\u4e0d\u9078"}, //$NON-NLS-1$
          {"SelectCasesHelp", "\u8aaa\u660e"}, //$NON-NLS-1$
          {"SelectCasesViewTitle", "\u9078\u53d6\u8981\u6aa2\u8996\u7684\u89c0\u5bdf\u503c"}, //$NON-NLS-1$
          {"LineOptionsPaletteTitle", "\u7dda\u689d\u9078\u9805"}, //$NON-NLS-1$
          {"LineOptionsPaletteBefore", "\u4e4b\u524d"}, //$NON-NLS-1$
          {"LineOptionsPaletteAfter", "\u4e4b\u5f8c"}, //$NON-NLS-1$
          {"LineOptionsPaletteProjectionCB", "\u986f\u793a\u6295\u5f71\u7dda(P)"}, //$NON-NLS-1$
          {"LineOptionsPaletteProjectionCB_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
          {"LineOptionsPaletteStart", "\u958b\u59cb"}, //$NON-NLS-1$
          {"LineOptionsPaletteCat", "\u7a2e\u985e(T)\uff1a"}, //$NON-NLS-1$
          {"LineOptionsPaletteCat_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
          {"LineOptionsPaletteValue", "\u503c\uff1a"}, //$NON-NLS-1$
          {"LineOptionsPaletteValue_KEY", new Integer(KeyEvent.VK_V)}, //$NON-NLS-1$
          {"LineOptionsPaletteDirection", "\u65b9\u5411(R)\uff1a"}, //$NON-NLS-1$
          {"LineOptionsPaletteDirection_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
          {"LineOptionsPaletteProjection", "\u6295\u5f71"}, //$NON-NLS-1$
          {"LineOptionsPaletteCatBars", "\u986f\u793a\u7a2e\u985e\u7bc4\u570d\u5217(D)"}, //$NON-NLS-1$
          {"LineOptionsPaletteCatBars_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
          {"LineOptionsPaletteErrorMsg", "\u300c\u6295\u5f71\u300d\u8d77\u59cb\u503c\u5fc5\u9808\u5728\u8ef8\u7bc4\u570d\u5167"}, //$NON-NLS-1$
          {"ContextMenuAdd", "\u65b0\u589e"},
          {"ContextMenuChangeTo", "\u8b8a\u66f4\u70ba"},
          {"ContextMenuPropWin", "\u5167\u5bb9\u8996\u7a97"},
          {"DepthPaletteTitle", "\u6df1\u5ea6\u8207\u89d2\u5ea6"},
          {"DepthPaletteEffect", "\u6548\u61c9"},
          {"DepthPaletteAngle", "\u89d2\u5ea6"},
          {"DepthPaletteOffset", "\u504f\u79fb"},
          {"DepthPaletteEffect0", "\u5e73\u9762(F)"},
          {"DepthPaletteEffect0_KEY", new Integer(KeyEvent.VK_F)}, //$NON-NLS-1$
          {"DepthPaletteEffect1", "\u9670\u5f71(S)"},
          {"DepthPaletteEffect1_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
          {"DepthPaletteEffect2", "3-D(D)"},
          {"DepthPaletteEffect2_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
          {"DepthPaletteDepth", "\u908a\u8ddd"},
          {"DepthPaletteDepth1", "\u6df1\u5ea6 (%)(P)\uff1a"},
          {"DepthPaletteDepth1_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
          {"DepthPaletteFront", "\u5b57\u578b\u908a\u8ddd (%)(T)\uff1a"},
          {"DepthPaletteFront_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
          {"DepthPaletteRear", "\u5f8c\u908a\u8ddd (%)(R)\uff1a"},
          {"DepthPaletteRear_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
          {"DepthPalettePosition", "\u4f4d\u7f6e\u622a\u584a"},
          {"DepthPaletteFirst", "\u7b2c\u4e00\u500b\u622a\u584a\uff08\u6642\u9418\u4f4d\u7f6e\uff09(L)\uff1a"},
          {"DepthPaletteFirst_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$
          {"DepthPaletteClock0", "\u9806\u6642\u9418\u65b9\u5411(W)"},
          {"DepthPaletteClock0_KEY", new Integer(KeyEvent.VK_W)}, //$NON-NLS-1$
          {"DepthPaletteClock1", "\u53cd\u6642\u9418\u65b9\u5411(O)"},
          {"DepthPaletteClock1_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
          {"DepthPalettePlus", "+"},
          {"DepthPaletteMinus", "-"},
          {"DepthPaletteSliceOrder", "\u622a\u584a\u7684\u9806\u5e8f"},
          {"DepthPaletteDistanceTitle", "\u8ddd\u96e2"},
          {"DepthPaletteDistance", "\u8ddd\u96e2(I)\uff1a"},
          {"DepthPaletteDistance_KEY", new Integer(KeyEvent.VK_I)}, //$NON-NLS-1$
          {"DepthPaletteFarther", "\u8f03\u9060 (100)"},
          {"DepthPaletteCloser", "\u8f03\u8fd1 (1)"},
          {"3DRotatePaletteTitle", "3-D \u5143\u7d20"},
          {"3DRotatePaletteCheckBox0", "\u986f\u793a\u80cc\u677f(B)"},
          {"3DRotatePaletteCheckBox1", "\u986f\u793a\u7dda\u6846(W)"},
          {"3DRotatePaletteCheckBox0_KEY", new Integer(KeyEvent.VK_B)}, //$NON-NLS-1$
          {"3DRotatePaletteCheckBox1_KEY", new Integer(KeyEvent.VK_W)}, //$NON-NLS-1$
          {"3DRotatePaletteADTitle", "\u6aa2\u8996\u89d2\u5ea6\u548c\u8ddd\u96e2"},
          {"3DRotatePaletteDistance", "\u8ddd\u96e2(D)"},
          {"3DRotatePaletteDistance_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
          {"3DRotatePaletteDCloser", "\u8f03\u8fd1"},
          {"3DRotatePaletteDFarther", "\u8f03\u9060"},
          {"3DRotatePaletteAD0", "\u65cb\u8f49(S)"},
          {"3DRotatePaletteAD1", "\u8ddd\u96e2(D)"},
          {"3DRotatePaletteAD0_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
          {"3DRotatePaletteAD1_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
          {"3DRotatePaletteADTx0_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
          {"3DRotatePaletteADTx1_KEY", new Integer(KeyEvent.VK_I)}, //$NON-NLS-1$
          {"3DRotatePaletteAD0_SPEECH", "\u65cb\u8f49\u5716\u8868"},
          {"3DRotatePaletteAD1_SPEECH", "\u5716\u8868\u7684\u5927\u5c0f"},
          {"3DRotatePaletteReset", "\u91cd\u8a2d(R)"},
          {"3DRotatePaletteReset_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
          {"3DRotatePaletteReset_SPEECH", "\u5c07\u89d2\u5ea6\u548c\u8ddd\u96e2\u91cd\u8a2d\u70ba\u9810\u8a2d\u503c"},
          {"DateFormatPaletteTitle", "\u65e5\u671f\u683c\u5f0f"},
          {"DateFormatPaletteSample", "\u6a23\u672c"},
          {"DateFormatPaletteRadio0", "\u81ea\u52d5(U)"},
          {"DateFormatPaletteRadio0_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
          {"DateFormatPaletteRadio1", "\u4e00\u822c(O)"},
          {"DateFormatPaletteRadio1_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
          {"DateFormatPaletteRadio2", "\u81ea\u8a02(M)"},
          {"DateFormatPaletteRadio2_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
          {"DateFormatPaletteCustom0", "\u65e5(D)\uff1a"},
          {"DateFormatPaletteCustom0_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
          {"DateFormatPaletteCustom1", "\u6708(N)\uff1a"},
          {"DateFormatPaletteCustom1_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
          {"DateFormatPaletteCustom2", "\u5e74(Y)\uff1a"},
          {"DateFormatPaletteCustom2_KEY", new Integer(KeyEvent.VK_Y)}, //$NON-NLS-1$
          {"DateFormatPaletteCustom3", "\u6642\u9593(T)\uff1a"},
          {"DateFormatPaletteCustom3_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
          {"DateFormatPaletteCommon0", "10/13"},
          {"DateFormatPaletteCommon1", "10/13/66"},
          {"DateFormatPaletteCommon2", "10/13/1966"},
          {"DateFormatPaletteCommon3", "10/13/1966 6:30 PM"},
          {"DateFormatPaletteCommon4", "10/13/1966 18:30"},
          {"DateFormatPaletteCommon5", "Oct 13, 1966"},
          {"DateFormatPaletteCommon6", "10/66"},
          {"DateFormatPaletteCommon7", "Oct, 66"},
          {"DateFormatPaletteCommon8", "Q4 1966"},
          {"DateFormatPaletteCommon9", "6:30 PM"},
          {"DateFormatPaletteCommon10", "18:30"},	
          {"DateFormatPaletteCustomNone", "\u7121"},
          {"DateFormatPalette01", "\u4e00\u500b\u6708\u7684\u7b2c\u5e7e\u5929 (13)"},
          {"DateFormatPalette02", "\u4e00\u5e74\u7684\u7b2c\u5e7e\u5929 (286)"},
          {"DateFormatPalette11", "\u4e00\u5e74\u7684\u7b2c\u5e7e\u9031 (42)"},
          {"DateFormatPalette12", "\u6708\u4efd (10)"},
          {"DateFormatPalette13", "\u6708\u4efd\u540d\u7a31 (October)"},
          {"DateFormatPalette14", "\u6708\u4efd\u7c21\u7a31 (Oct)"},
          {"DateFormatPalette15", "\u5b63\u5ea6 (4Q)"},
          {"DateFormatPalette16", "\u5b63\u5ea6 (Q4)"},
          {"DateFormatPalette21", "\u77ed (66)"},
          {"DateFormatPalette22", "\u9577 (1966)"},
          {"DateFormatPalette23", "\u6642\u4ee3 (1966 AD)"},
          {"DateFormatPalette31", "hh AM/PM (6 PM)"},
          {"DateFormatPalette32", "hh 24 (18)"},
          {"DateFormatPalette33", "hh:mm AM/PM (6:30 PM)"},
          {"DateFormatPalette34", "hh:mm 24 (18:30)"},
          {"DateFormatPalette35", "hh:mm:ss AM/PM (6:30:00 PM)"},
          {"DateFormatPalette36", "hh:mm:ss 24 (18:30:00)"},
          {"DateFormatPalette37", "hh:mm:ss.ms AM/PM (6:30:00.000 PM)"},
          {"DateFormatPalette38", "hh:mm:ss.ms 24 (18:30:00.000)"},
          {"DateFormatPalette39", "mm:ss (30:00)"},
          {"DateFormatPalette310", "mm:ss.ms (30:00.000)"},
          {"DateFormatPalette311", "ss.ms (00.000)"},
          {"DateFormatPaletteComCombo_SPEECH", "\u4e00\u822c\u65e5\u671f\u548c\u6642\u9593\u683c\u5f0f"},
          {"DateFormatPaletteCust0_SPEECH", "\u65e5\u683c\u5f0f"},
          {"DateFormatPaletteCust1_SPEECH", "\u6708\u683c\u5f0f"},
          {"DateFormatPaletteCust2_SPEECH", "\u5e74\u683c\u5f0f"},
          {"DateFormatPaletteCust3_SPEECH", "\u6642\u9593\u683c\u5f0f"},
          {"SpikesPaletteTitle" , "\u5ef6\u4f38\u7dda"},
          {"SpikesPaletteType0", "\u7121(N)" },
          {"SpikesPaletteType0_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
          {"SpikesPaletteType1", "\u4f4e\u6a19\u6e96(F)" },
          {"SpikesPaletteType1_KEY", new Integer(KeyEvent.VK_F)}, //$NON-NLS-1$
          {"SpikesPaletteType2", "\u539f\u9ede(O)" },
          {"SpikesPaletteType2_KEY", new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
          {"SpikesPaletteType3", "\u91cd\u5fc3(E)" },
          {"SpikesPaletteType3_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$
          {"SplomAxisTitle", "\u6240\u6709\u8b8a\u6578"},
          {"GridLinePaletteTitle", "\u683c\u7dda"},
          {"GridLinePaletteGroupTitle", "\u5c07\u683c\u7dda\u653e\u7f6e\u65bc..."},
          {"GridLinePaletteAt0"  , "\u50c5\u4e3b\u8981\u523b\u5ea6(M)"},
          {"GridLinePaletteAt0_KEY", new Integer(KeyEvent.VK_M) }, //$NON-NLS-1$
          {"GridLinePaletteAt1"  , "\u50c5\u6b21\u8981\u523b\u5ea6\uff08\u7a2e\u985e\u4e4b\u9593\uff09(N)"},
          {"GridLinePaletteAt1_KEY", new Integer(KeyEvent.VK_N) }, //$NON-NLS-1$
          {"GridLinePaletteAt2"  , "\u4e3b\u8981\u548c\u6b21\u8981\u523b\u5ea6(B)"},
          {"GridLinePaletteAt2_KEY", new Integer(KeyEvent.VK_B) }, //$NON-NLS-1$
          {"PanelPaletteTitle"  , "\u756b\u9762"},
          {"PanelPaletteLevelBorder" , "\u6c34\u6e96\u9078\u9805"},
          {"PanelPaletteLevel"  , "\u6c34\u6e96(L)\uff1a"},
          {"PanelPaletteLevel_KEY", new Integer(KeyEvent.VK_L) }, //$NON-NLS-1$
          {"PanelPaletteWrap"  , "\u8986\u84cb\u756b\u9762(W)"},
          {"PanelPaletteWrap_KEY", new Integer(KeyEvent.VK_W) }, //$NON-NLS-1$
          {"PanelPaletteMirrorX", "\u6c34\u5e73\u93e1\u6620\u756b\u9762(H)"},
          {"PanelPaletteMirrorX_KEY", new Integer(KeyEvent.VK_H) }, //$NON-NLS-1$
          {"PanelPaletteMirrorY", "\u5782\u76f4\u93e1\u6620\u756b\u9762(V)"},
          {"PanelPaletteMirrorY_KEY", new Integer(KeyEvent.VK_V) }, //$NON-NLS-1$
          {"PanelPaletteSpacing", "\u756b\u9762\u9593\u8ddd (%)(P)\uff1a"},
          {"PanelPaletteSpacing_KEY", new Integer(KeyEvent.VK_P) }, //$NON-NLS-1$
          {"EquationPaletteYIntercept", "Y \u622a\u8ddd(Y)\uff1a"},
          {"EquationPaletteYIntercept_KEY", new Integer(KeyEvent.VK_Y) }, //$NON-NLS-1$
          {"EquationPaletteSlope", "\u659c\u9762(S)\uff1a"},
          {"EquationPaletteSlope_KEY", new Integer(KeyEvent.VK_S) }, //$NON-NLS-1$
          {"EquationPaletteLineOf", "\u4e0b\u5217\u9805\u76ee\u7684\u7dda\u689d"},
          {"DotOptionsPaletteTitle"  , "\u9ede\u5f62\u5716\u9078\u9805"},
          {"DotOptionsPaletteLayout" , "\u5716\u4f48\u7f6e"},
          {"DotOptionsPaletteLayout0" , "\u975e\u5c0d\u7a31(A)"},
          {"DotOptionsPaletteLayout0_KEY", new Integer(KeyEvent.VK_A) }, //$NON-NLS-1$
          {"DotOptionsPaletteLayout1" , "\u5c0d\u7a31(Y)"},
          {"DotOptionsPaletteLayout1_KEY", new Integer(KeyEvent.VK_Y) }, //$NON-NLS-1$
          {"DotOptionsPaletteLayout2" , "\u5e73\u9762(F)"},
          {"DotOptionsPaletteLayout2_KEY", new Integer(KeyEvent.VK_F) }, //$NON-NLS-1$
          {"DiagonalPaletteTitle"  , "\u5c0d\u89d2\u7dda\u5716"},
          {"DiagonalPaletteType"  , "\u5716\u8868\u985e\u578b"},
          {"DiagonalPaletteRadio0"  , "\u7bb1\u578b\u5716(B)"},
          {"DiagonalPaletteRadio0_KEY", new Integer(KeyEvent.VK_B) }, //$NON-NLS-1$
          {"DiagonalPaletteRadio1"  , "\u9ede\u5f62\u5716\uff0c\u5e73\u9762(F)"},
          {"DiagonalPaletteRadio1_KEY", new Integer(KeyEvent.VK_F) }, //$NON-NLS-1$
          {"DiagonalPaletteRadio2"  , "\u9ede\u5f62\u5716\uff0c\u975e\u5c0d\u7a31(A)"},
          {"DiagonalPaletteRadio2_KEY", new Integer(KeyEvent.VK_A) }, //$NON-NLS-1$
          {"DiagonalPaletteRadio3"  , "\u9ede\u5f62\u5716\uff0c\u5c0d\u7a31(D)"},
          {"DiagonalPaletteRadio3_KEY", new Integer(KeyEvent.VK_D) }, //$NON-NLS-1$
          {"DiagonalPaletteRadio4"  , "\u76f4\u65b9\u5716(S)"},
          {"DiagonalPaletteRadio4_KEY", new Integer(KeyEvent.VK_S) }, //$NON-NLS-1$
          {"DiagonalPaletteRadio5"  , "\u4e00\u822c\u66f2\u7dda(N)"},
          {"DiagonalPaletteRadio5_KEY", new Integer(KeyEvent.VK_N) }, //$NON-NLS-1$
          {"UnifiedVarsPaletteTitle"  , "\u8b8a\u6578"},
          {"UnifiedVarsPaletteEleType", "\u5143\u7d20\u985e\u578b(E)\uff1a"},
          {"UnifiedVarsPaletteEleType_KEY", new Integer(KeyEvent.VK_E) }, //$NON-NLS-1$
          {"UnifiedVarsPaletteRole0" , "\u6392\u9664"},
          {"UnifiedVarsPaletteRole2" , "X \u8ef8"},
          {"UnifiedVarsPaletteRole3" , "Y \u8ef8"},
          {"UnifiedVarsPaletteRole4" , "Z \u8ef8"},
          {"UnifiedVarsPaletteRole5" , "\u77e9\u9663"},
          {"UnifiedVarsPaletteRole6" , "\u622a\u584a"},
          {"UnifiedVarsPaletteRole5" , "\u77e9\u9663"},
          {"UnifiedVarsPaletteRole8" , "\u7fa4\u7d44"},
          {"UnifiedVarsPaletteRole9" , "\u5806\u758a"},
          {"UnifiedVarsPaletteRole10" , "X \u96c6\u7fa4"},
          {"UnifiedVarsPaletteRole11" , "Z \u96c6\u7fa4"},
          {"UnifiedVarsPaletteRole13" , "\u5217\u756b\u9762 (1)"},
          {"UnifiedVarsPaletteRole14" , "\u884c\u756b\u9762 (1)"},
          {"UnifiedVarsPaletteRole16" , "\u6a23\u5f0f\uff1a\u984f\u8272"},
          {"UnifiedVarsPaletteRole17" , "\u6a23\u5f0f\uff1a\u6a6b\u7dda"},
          {"UnifiedVarsPaletteRole18" , "\u6a23\u5f0f\uff1a\u578b\u6a23"},	
          {"UnifiedVarsPaletteRole19" , "\u6a23\u5f0f\uff1a\u539a\u5ea6"},
          {"UnifiedVarsPaletteRole20" , "\u6a23\u5f0f\uff1a\u5f62\u72c0"},			  
          {"UnifiedVarsPaletteRole21" , "\u6a23\u5f0f\uff1a\u5927\u5c0f"},
          {"UnifiedVarsPaletteRole23" , "\u6a23\u5f0f\uff1a\u908a\u6846\u984f\u8272"},
          {"UnifiedVarsPaletteEl0" , "\u5340\u57df"},
          {"UnifiedVarsPaletteEl1" , "\u9577\u689d\u5716"},
          {"UnifiedVarsPaletteEl2" , "\u7bb1\u578b\u5716"},
          {"UnifiedVarsPaletteEl3" , "\u5206\u4f48\u7dda"},
          {"UnifiedVarsPaletteEl4" , "\u914d\u9069\u76f4\u7dda"},
          {"UnifiedVarsPaletteEl5" , "\u63d2\u88dc\u7dda"},
          {"UnifiedVarsPaletteEl6" , "\u8def\u5f91"},
          {"UnifiedVarsPaletteEl7" , "\u6a19\u8a18"},
          {"UnifiedVarsPaletteEl8" , "\u5713\u9905\u5716"},
          {"UnifiedVarsPaletteEl9" , "\u77e9\u9663"},
          {"UnifiedVarsPaletteEl10" , "\u5176\u4ed6"},
          {"UnifiedVarsPaletteLayerTitle" , "\u5143\u7d20\uff08\u7b2c {0} \u500b\uff0c\u5171 {1} \u500b\uff09"},
          {"UnifiedVarsPaletteLayerBtn0" , "\u4e0a\u4e00\u500b(P)"},
          {"UnifiedVarsPaletteLayerBtn0_KEY", new Integer(KeyEvent.VK_P) }, //$NON-NLS-1$
          {"UnifiedVarsPaletteLayerBtn1" , "\u522a\u9664(D)"},
          {"UnifiedVarsPaletteLayerBtn1_KEY", new Integer(KeyEvent.VK_D) }, //$NON-NLS-1$
          {"UnifiedVarsPaletteLayerBtn2" , "\u65b0\u589e(N)"},
          {"UnifiedVarsPaletteLayerBtn2_KEY", new Integer(KeyEvent.VK_N) }, //$NON-NLS-1$
          {"UnifiedVarsPaletteLayerBtn3" , "\u4e0b\u4e00\u500b(X)"},
          {"UnifiedVarsPaletteLayerBtn3_KEY", new Integer(KeyEvent.VK_X) }, //$NON-NLS-1$
          {"UnifiedVarsPaletteSwapErrMsg" , "{0} \u8207 {1} \u7121\u6cd5\u4ea4\u63db\uff0c\u56e0\u70ba\u5176\u6e2c\u91cf\u6c34\u6e96\u4e0d\u540c\u3002\n\u8acb\u5148\u5c07 {1} \u6307\u6d3e\u7d66\u65b0\u89d2\u8272\uff0c\u518d\u8b93 {0} \u6210\u70ba {2}"},
          {"UnifiedVarsPaletteXYErrMsg" , "{0} \u5716\u8868\u5fc5\u9808\u5177\u6709 X \u8207 Y \u8ef8\u3002"},
          {"UnifiedVarsPaletteBarXErrMsg" , "\u9577\u689d\u5716\u5fc5\u9808\u5177\u6709 X \u8ef8"},
          {"UnifiedVarsPaletteSumPointXYErrMsg" , "\u6458\u8981\u9ede\u5f62\u5716\u5fc5\u9808\u5177\u6709 X \u548c Y \u8ef8"},
          {"UnifiedVarsPaletteSliceErrMsg" , "\u5713\u9905\u5716\u5fc5\u9808\u5177\u6709\u622a\u584a"},
          {"UnifiedVarsPalettePointXYErrMsg" , "\u6a19\u8a18\u5716\u8868\u81f3\u5c11\u9700\u8981\u4e00\u500b X \u8ef8\uff08\u7528\u65bc\u9ede\u5f62\u5716\uff09\uff0c\u6216 X \u548c Y \u8ef8\uff08\u7528\u65bc\u6563\u9ede\u5716\uff09\u3002"},
          {"UnifiedVarsPaletteMatrixErrMsg1" , "\u300c\u6563\u9ede\u5716\u77e9\u9663\u300d\u81f3\u5c11\u9700\u8981\u5169\u500b\u8b8a\u6578"},
          {"UnifiedVarsPaletteMatrixErrMsg2" , "\u7121\u6cd5\u6df7\u5408\u4f7f\u7528\u7a2e\u985e\u8b8a\u6578\u8207\u7d14\u91cf\u8b8a\u6578\u3002"},
          {"UnifiedVarsPaletteSelectConfirmMsg" , "\u5982\u679c\u60a8\u79fb\u81f3\u300c\u4e0b\u4e00\u6b65\u300d\u6216\u300c\u4e0a\u4e00\u6b65\u300d\u800c\u672a\u5957\u7528\u8b8a\u66f4\uff0c\u5247\u8b8a\u66f4\u5c07\u907a\u5931\u3002\n\u8981\u5957\u7528\u73fe\u884c\u8b8a\u66f4\u55ce\uff1f"},
          {"UnifiedVarsPaletteBoxErrMsg" , "\u7bb1\u578b\u5716\u5fc5\u9808\u5177\u6709\u7a2e\u985e X \u8b8a\u6578"},
          {"XAxisTitle", "X \u8ef8"},
          {"YAxisTitle","Y \u8ef8"},
          {"ZAxisTitle","Z \u8ef8"},
          {"DistCurvePaletteTitle", "\u5206\u4f48\u66f2\u7dda"},
          {"DistCurvePaletteCurves", "\u66f2\u7dda"},
          {"DistCurvePaletteParameters", "\u53c3\u6578"},
          {"DistCurvePaletteType0", "\u4e00\u822c(N)"},
          {"DistCurvePaletteType0_KEY", new Integer(KeyEvent.VK_N) }, //$NON-NLS-1$
          {"DistCurvePaletteType1", "\u4e00\u81f4(U)"},
          {"DistCurvePaletteType1_KEY", new Integer(KeyEvent.VK_U) }, //$NON-NLS-1$
          {"DistCurvePaletteType2", "\u6307\u6578(E)"},
          {"DistCurvePaletteType2_KEY", new Integer(KeyEvent.VK_E) }, //$NON-NLS-1$
          {"DistCurvePaletteType3", "Poisson(P)"},
          {"DistCurvePaletteType3_KEY", new Integer(KeyEvent.VK_P) }, //$NON-NLS-1$
          {"DistCurvePaletteType4", "\u5176\u4ed6\u66f2\u7dda(O)"},
          {"DistCurvePaletteType4_KEY", new Integer(KeyEvent.VK_O) }, //$NON-NLS-1$
          {"DistCurvePaletteAuto", "\u81ea\u52d5(A)"},
          {"DistCurvePaletteAuto_KEY", new Integer(KeyEvent.VK_A) }, //$NON-NLS-1$
          {"DistCurvePaletteCustom", "\u81ea\u8a02(C)"},
          {"DistCurvePaletteCustom_KEY", new Integer(KeyEvent.VK_C) }, //$NON-NLS-1$
          {"DistCurvePaletteOthers0", "Beta"},
          {"DistCurvePaletteOthers1", "\u5361\u65b9\u6aa2\u5b9a"},
          {"DistCurvePaletteOthers2", "F \u5206\u4f48"},
          {"DistCurvePaletteOthers3", "Gamma"},
          {"DistCurvePaletteOthers4", "Logistic"},
          {"DistCurvePaletteOthers5", "Student \u5316\u7bc4\u570d"},
          {"DistCurvePaletteOthers6", "Student's T"},
          {"DistCurvePaletteOthers7", "Weibull"},
          {"DistCurvePaletteParam1Title0", "\u5e73\u5747\u503c"},
          {"DistCurvePaletteParam2Title0", "\u6a19\u6e96\u5dee"},
          {"DistCurvePaletteParam1Title1", "\u6700\u5c0f\u503c"},
          {"DistCurvePaletteParam2Title1", "\u6700\u5927\u503c"},
          {"DistCurvePaletteParam1Title2", "\u6bd4\u7387"},
          {"DistCurvePaletteParam2Title2", ""},
          {"DistCurvePaletteParam1Title3", "\u6bd4\u7387"},
          {"DistCurvePaletteParam2Title3", ""},
          {"DistCurvePaletteParam1Title4", "\u5f62\u72c0 1"},
          {"DistCurvePaletteParam2Title4", "\u5f62\u72c0 2"},
          {"DistCurvePaletteParam1Title5", "\u81ea\u7531\u5ea6"},
          {"DistCurvePaletteParam2Title5", ""},
          {"DistCurvePaletteParam1Title6", "\u81ea\u7531\u5ea6 1"},
          {"DistCurvePaletteParam2Title6", "\u81ea\u7531\u5ea6 2"},
          {"DistCurvePaletteParam1Title7", "\u6bd4\u7387"},
          {"DistCurvePaletteParam2Title7", ""},
          {"DistCurvePaletteParam1Title8", "\u4f4d\u7f6e"},
          {"DistCurvePaletteParam2Title8", "\u8abf\u6574\u5bc6\u5ea6\u5927\u5c0f"},
          {"DistCurvePaletteParam1Title9", "\u81ea\u7531\u5ea6"},
          {"DistCurvePaletteParam2Title9", "K"},
          {"DistCurvePaletteParam1Title10", "\u81ea\u7531\u5ea6"},
          {"DistCurvePaletteParam2Title10", ""},
          {"DistCurvePaletteParam1Title11", "\u6bd4\u7387"},
          {"DistCurvePaletteParam2Title11", "\u5c3a\u5ea6"},
          {"DistCurvePaletteLessError", "\u6700\u5c0f\u503c\u5fc5\u9808\u5c0f\u65bc\u6700\u5927\u503c"},
          {"DistCurvePaletteGreatZero", "\u5c3a\u5ea6\u5fc5\u9808\u5927\u65bc\u96f6"},
          {"Rotation3dTitle", "3-D \u65cb\u8f49"},
          {"Rotation3dVertical", "\u5782\u76f4(V)\uff1a"},
          {"Rotation3dVertical_KEY", new Integer(KeyEvent.VK_V) }, //$NON-NLS-1$
          {"Rotation3dHorizontal", "\u6c34\u5e73(H)\uff1a"},
          {"Rotation3dHorizontal_KEY", new Integer(KeyEvent.VK_H) }, //$NON-NLS-1$
          {"Rotation3dReset", "\u91cd\u8a2d"},
          
          {"VEError_com.qualara.viz.exceptions.StackedNegativeValueException", 
            	"\u7121\u6cd5\u7e6a\u88fd\u6240\u8981\u6c42\u7684\u5716\u8868\uff0c\u56e0\u70ba\u8cc7\u6599\u5305\u542b\u8ca0\u6578\u503c\u3002"},
          {"VEError_com.qualara.viz.exceptions.BadParameterException", 
				  "\u7121\u6cd5\u7e6a\u88fd\u6240\u8981\u6c42\u7684\u5716\u8868\uff0c\u56e0\u70ba\u61c9\u7528\u7a0b\u5f0f\u5df2\u7522\u751f\u7121\u6548\u8981\u6c42\u3002"}, 
	      {"VEError_com.qualara.viz.exceptions.IncompatibleDomainException", 
            	"\u7121\u6cd5\u7e6a\u88fd\u6240\u8981\u6c42\u7684\u5716\u8868\uff0c\u56e0\u70ba\u5b83\u5728\u76f8\u540c\u8ef8\u4e0a\u6df7\u5408\u65e5\u671f\u548c\u6578\u503c\u3002"}, 
	      {"VEError_com.qualara.vizexceptions.StackedDateException", 
            	"\u7121\u6cd5\u7e6a\u88fd\u6240\u8981\u6c42\u7684\u5716\u8868\uff0c\u56e0\u70ba\u8cc7\u6599\u5305\u542b\u65e5\u671f\u503c\u3002"},
          {"VEError_com.qualara.viz.exceptions.ChartException", 
            	"\u7121\u6cd5\u7e6a\u88fd\u6240\u8981\u6c42\u7684\u5716\u8868\u3002"}, 
          {"VEError_com.qualara.viz.exceptions.OutofMemory", 
				  "\u7121\u6cd5\u7e6a\u88fd\u6240\u8981\u6c42\u7684\u5716\u8868\uff0c\u56e0\u70ba\u61c9\u7528\u7a0b\u5f0f\u7684\u8a18\u61b6\u9ad4\u4e0d\u8db3\u3002"}, 
          {"RescaleChartRangeConfirm", "\u91cd\u65b0\u8abf\u6574\u5716\u8868\uff1f\n\nX \u7bc4\u570d\uff1a{0} \u81f3 {1}\nY \u7bc4\u570d\uff1a{2} \u81f3 {3}"},
          {"RescaleChartStatus", "X \u7bc4\u570d\uff1a{0} \u81f3 {1}\uff0cY \u7bc4\u570d\uff1a{2} \u81f3 {3}"},
          {"ChartEditor_Close_Message",  "\u300c\u5716\u8868\u7de8\u8f2f\u5668\u300d\u5fc5\u9808\u7acb\u5373\u95dc\u9589\u3002"},
          {"CaseBreakWarning",    "\u300c\u79fb\u81f3\u89c0\u5bdf\u503c\u300d\u51fd\u6578\u7121\u6cd5\u7528\u65bc\u6b64\u5716\u8868\uff0c\u56e0\u70ba\u8cc7\u6599\u5df2\u8b8a\u66f4\u3002\n\u82e5\u8981\u8b93\u300c\u79fb\u81f3\u89c0\u5bdf\u503c\u300d\u51fd\u6578\u518d\u6b21\u53ef\u7528\uff0c\u8acb\u5f9e\u73fe\u884c\u8cc7\u6599\u91cd\u65b0\u5efa\u7acb\u5716\u8868\u3002"},
          {"ReadOnlyWarning", "\u6a94\u6848\u552f\u8b80\uff0c\u7121\u6cd5\u5132\u5b58\u3002"},
          {"DirNotExistWarning", "\u76ee\u9304\u4e0d\u5b58\u5728\uff0c\u7121\u6cd5\u5132\u5b58\u3002"},
          {"ReadOnlyDirWarning", "\u60a8\u7121\u6b0a\u5728\u6b64\u76ee\u9304\u4e2d\u5132\u5b58"},
          {"NoFitlineWarning", "\u672c\u8cc7\u6599\u4e0d\u652f\u63f4\u6240\u8981\u6c42\u7684\u9069\u914d\u884c\u3002"},

    }; 
   
  /**
   * ResourceBundle calls this method when it builds its key-to-value lookup for this bundle,
   * rather than each caller reading the array directly. The method returns the static contents
   * table as it stands, so every row's key must be a String for that lookup to load. If the same
   * key appears twice, the row loaded last replaces the earlier one, so keep keys distinct when
   * adding entries.
   */
  public Object[][] getContents() { 
    return contents; 
  }
}
