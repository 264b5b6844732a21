/*
 * For each listed locale, checks that an editor's menu bar shows the File to Help labels from that
 * locale's LabelsBundle. The locale is set through ResUtil before each editor opens. The editor is
 * closed before the next locale. After the test, the default locale is restored, so later tests
 * see their usual labels.
 */
package com.qualara.charteditor.datajobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.util.ResUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.swing.JMenuBar;
import org.junit.After;
import org.junit.Test;

/** Job: the interface in the locale's language, for each locale of the LabelsBundle files. */
public class LocaleMenusTest {
    /**
     * Menu key stems in menu-bar order; shown menus must match them one for one.
     */
    private static final String[] MENUS = { "File", "Edit", "View", "Options", "Elements", "Help" };
    private static final String[] LOCALES = { "de", "es", "fr", "it", "ja", "ko", "pl", "pt_BR", "zh_CN", "zh_TW" };

    @After
    public void close() throws Exception {
        ResUtil.setLocale(Locale.getDefault());
        DataJobSupport.closeAll();
    }

    @Test
    public void menusShowTheLocalesBundleLabels() throws Exception {
        ResourceBundle english = ResourceBundle.getBundle("com.qualara.charteditor.resources.LabelsBundle", Locale.ROOT);
        for (String tag : LOCALES) {
            // forLanguageTag takes hyphens, so "pt_BR" becomes "pt-BR" before lookup.
            Locale locale = Locale.forLanguageTag(tag.replace('_', '-'));
            ResourceBundle bundle = ResourceBundle.getBundle("com.qualara.charteditor.resources.LabelsBundle", locale);
            // Fails if the bundle fell back to another locale, so a missing translation file is
            // caught here.
            assertEquals(tag, locale, bundle.getLocale());
            ResUtil.setLocale(locale);

            MyEditor editor = DataJobSupport.open("packed.xml", "packed.dat");
            JMenuBar bar = editor.getFrame().getJMenuBar();
            List<String> shown = new ArrayList<>(), expected = new ArrayList<>();
            for (int i = 0; i < bar.getMenuCount(); i++)
                shown.add(bar.getMenu(i).getText());
            for (String menu : MENUS)
                expected.add(bundle.getString("ChartEditorFrame" + menu + "_MENU"));
            assertEquals(tag, expected, shown);
            // The Edit label must differ from the root bundle's, so a bundle that merely copies
            // the English text also fails.
            assertNotEquals(tag, english.getString("ChartEditorFrameEdit_MENU"), shown.get(1));
            // Each locale's editor is closed here, since only one editor at a time is read from
            // the menu bar.
            DataJobSupport.closeAll();
        }
    }
}
