package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ProcessItemAtPoint;
import com.qualara.charteditor.events.EditInPlaceEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.InPlaceEditor;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.awt.Component;

/**
 *  This class is used for renaming a legend item and the underlying data categories
 */
public class EditLegendTargetAgent extends AgentWorker
{
    // The in place editor component
    private static InPlaceEditor editor;

    // The selected item
    private ISelectedItem item;

    // The info handle
    private EditorInfo info;

    // The original label
    private String originalLabel = null;
    
    // case index, used in renaming OverlayScatter legends
    private int caseIndex = -1;
    
    // The edit actions
    static String kRelabel = "relabel";
    static String kElement = "element";
    static String kVariable = "variable";
    static String kLegendTarget = "legendTarget";
    static String kAesthetic = "aesthetic";

    /**
     * Constructor, empty
     */
    public EditLegendTargetAgent()
    {
        init();
    }

    /**
     * Constructor, passes the factory
     *
     * @param factory the IFactory instance
     */
    public EditLegendTargetAgent(IFactory factory)
    {
        super(factory);
        init();
    }

    /**
     * Returns true if underlying editor component exist
     */
    public static boolean isEditing()
    {
        return editor != null;
    }

    /**
     * Initialization, nothing to do
     */
    void init()
    {
    }

    /**
     * Abstract method to allow you to get the class
     */
    @Override
    public Class getSpec() throws ClassNotFoundException
    {
        // Ties this agent to in-place edit events by class name.
        return Class.forName("com.qualara.charteditor.events.EditInPlaceEvent");
    }

    /**
     * Method to get a component
     *
     * @return the editor component
     */
    public static Component getComponent()
    {
        return editor.getComponent();
    }

    /**
     * Method to handle the in place editing events
     *
     * @param obj the EventState object
     *
     * @return an empty string if the event was handled, otherwise null
     */
    @Override
    public Object create(Object obj)
    {
        String status = null;
        EventState state = (EventState)obj;
        info = state.getInfo();
        EditInPlaceEvent event = (EditInPlaceEvent)state.getEvent();
        if (event instanceof EditInPlaceEvent)
        {
            String action = event.getActionCommand();
            if (action.equals("Finish"))
            {
                // Finish with no editor, or with null text, still reports the event as handled but
                // leaves the chart clean and the palette state untouched.
                if (editor != null && editor.getText() != null)
                {
                    finishEdit(info);
                    info.setChartDirt(true);
                }
                status = "";
            }
            else if (action.equals("Cancel"))
            {
                // Cancel assumes an editor exists. Unlike Finish, there is no null check here, so
                // a Cancel with no active edit throws.
                editor.cancelEdit();
                info.getPaletteMgr().enablePalette(true);
                editor = null;
                item = null;
                info = null;
                originalLabel = null;
                status = "";
            }
            else if ((editor == null) &&
                    (action.equals("EditLegend") == true || action.equals("ActivateLegend") == true))
            {
                ProcessItemAtPoint processor = (ProcessItemAtPoint)event.getSource();
                item = processor.getItem(info);

                ItemInfo itemInfo = item.getItemInfo();
                if (itemInfo != null)
                {
                    // set original values to null
                    originalLabel = null;
                    Object[] aestheticValues = (Object[])item.getItemInfo().get(ItemInfo.AESTHETICS_KEY);
                    int[] aestheticIdx = (int[])item.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY);

                    // take the first aesthetic value as the label to edit
                    originalLabel = (String)aestheticValues[0];
                    caseIndex = aestheticIdx[0];

                    // disable the palette
                    info.getPaletteMgr().enablePalette(false);

                    // create a new in place editor.
                    editor = new InPlaceEditor(itemInfo, info);

                    int characterTestPoint = -1;
                    Integer test = (Integer)itemInfo.get(ItemInfo.CHAR_POSITION_KEY);
                    // A slow click on an EditLegend event with a known character position places
                    // the caret at that character. A double click, or no position, passes -1.
                    if (event.getActionCommand().equals("EditLegend") && test != null)
                    {
                        characterTestPoint = test.intValue();
                        CETracer.println("SlowClick = " + characterTestPoint);
                    }
                    else
                    {
                        CETracer.println("DoubleClick");
                    }

                    editor.handleEdit(item,
                                      extractScrollPane(info.getFrame().getContentPane()),
                                      characterTestPoint,
                                      2);
                }
                status = "";
            }
        }
        return status;
    }

    /**
     * Method to finish editing the in place component
     */
    public void finishEdit(EditorInfo info)
    {
        if (editor != null)
        {
            String text = editor.getText();
            // The text is read before the editor is cancelled and the static field is cleared. Any
            // later failure therefore still leaves no editor open, and isEditing() returns false.
            editor.cancelEdit();
            editor = null;

            if (text != null)
            {
                VisualizationSpecification vizSpec = info.getVisualizationSpecification();
                // item must still be set from the edit that started. A call after Cancel or a
                // previous finish fails here.
                VariableSpecification variable = getVariable(item.getName(), vizSpec);

                if (variable != null)
                {
                	// OverlayScatter relabel has a different behavior
                	boolean overlayScatter = TrinityUtil.isOverlayScatterChart(TrinityUtil.getSelectedGraphSpec(info));
                	if (!overlayScatter)
                	{
	                    // The rename goes through the aesthetic's variable, so the data category
	                    // itself is recoded from the original label to the new text. The legend
	                    // label alone is not changed.
	                    RecodeVariables.recode(variable, this.originalLabel, text, vizSpec);
                	}
                	else
                	{
                		if (variable instanceof ExpressionVariableSpecification)
                		{
                			ExpressionVariableSpecification expressVariable = (ExpressionVariableSpecification)variable;
                			String expression = expressVariable.getExpression();
                			// For overlay scatter charts the variable behind the legend entry is
                			// found from the expression using the case index saved when editing
                			// began. That variable's value becomes a constant holding the new
                			// text, for example "constant(Group A)".
                			VariableSpecification variable2Rename = VariableUtil.getVariableFromExpression(variable.getTop(), expression, caseIndex);
                			String recodeString = "constant("+text+")";
                			if (variable2Rename instanceof DerivedVariableSpecification)
                			{
                				DerivedVariableSpecification renameV = (DerivedVariableSpecification)variable2Rename;
                				renameV.setValue(recodeString);
                			}
                		}
                	}
                }
				else
				{
					// When the legend target has no aesthetic variable, the item is handled as a
					// plain label or element. Only the label path records an undo step before it
					// replaces the text.
					AbstractSpecification tarSpec = (AbstractSpecification) info.getVisualizationSpecification()
							.getSpecification(item.getName());

					// Code for renaming a label
					if (tarSpec instanceof LabelSpecification)
					{
						LabelSpecification labSpec = (LabelSpecification) tarSpec;
						info.getUndoManager().addSpecUndo();
						InPlaceEditAgent.removeTextElements(labSpec);
						labSpec.addText(text);
					}
					// Code for renaming element
					else if ((Object) tarSpec instanceof LegendTargetSpecification)
					{
						LegendTargetSpecification legendTarSpec = (LegendTargetSpecification) (Object) tarSpec;

						ElementSpecification elementSpec = legendTarSpec.getElement();
						if (elementSpec != null)
						{
							elementSpec.setName(text);
						}
					}
				}
            }
        }

        // Enable the palette
        info.getPaletteMgr().enablePalette(true);
        item = null;
        editor = null;
        originalLabel = null;
    }

    /**
     * Method to get the underlying variable specification
     *
     * @param itemName the string containing the name of the item
     * @param spec the VisualizationSpecification handle
     *
     * @return returns a handle to the variable
     */
    public VariableSpecification getVariable(String itemName, VisualizationSpecification spec)
    {
        VariableSpecification wsVar = null;

        // Get the spec type
        AbstractSpecification tarSpec =
            (AbstractSpecification)spec.getSpecification(itemName);
        if ((Object) tarSpec instanceof LegendTargetSpecification)
        {
            LegendTargetSpecification target = (LegendTargetSpecification) (Object) tarSpec;
            AestheticSpecification aes = target.getAesthetic();
            if (aes != null)
            {
                wsVar = aes.getVariable();
            }
        }

        return wsVar;
    }
}
