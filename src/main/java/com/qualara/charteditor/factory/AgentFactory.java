package com.qualara.charteditor.factory;

import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.factory.agents.AnchoredTextAgent;
import com.qualara.charteditor.factory.agents.ApplyTemplateAgent;
import com.qualara.charteditor.factory.agents.BinElementAgent;
import com.qualara.charteditor.factory.agents.BringToFrontAgent;
import com.qualara.charteditor.factory.agents.ChartOptionsAgent;
import com.qualara.charteditor.factory.agents.ClearSelectionAgent;
import com.qualara.charteditor.factory.agents.ContextMenuAgent;
import com.qualara.charteditor.factory.agents.CopyAgent;
import com.qualara.charteditor.factory.agents.CopyChartAgent;
import com.qualara.charteditor.factory.agents.CursorChangeAgent;
import com.qualara.charteditor.factory.agents.CutAgent;
import com.qualara.charteditor.factory.agents.DataIdentificationAgent;
import com.qualara.charteditor.factory.agents.DataValueLabelsAgent;
import com.qualara.charteditor.factory.agents.DeleteAgent;
import com.qualara.charteditor.factory.agents.DiagonalChartsAgent;
import com.qualara.charteditor.factory.agents.DragElementAgent;
import com.qualara.charteditor.factory.agents.EditAxisAgent;
import com.qualara.charteditor.factory.agents.EditLegendTargetAgent;
import com.qualara.charteditor.factory.agents.EquRefLineAgent;
import com.qualara.charteditor.factory.agents.ExplodeSliceAgent;
import com.qualara.charteditor.factory.agents.ExportChartXmlAgent;
import com.qualara.charteditor.factory.agents.FitLineSubgroupAgent;
import com.qualara.charteditor.factory.agents.FloatingTextAgent;
import com.qualara.charteditor.factory.agents.FootnoteTextAgent;
import com.qualara.charteditor.factory.agents.GotoCaseAgent;
import com.qualara.charteditor.factory.agents.HelpHomePageAgent;
import com.qualara.charteditor.factory.agents.HelpTopicsAgent;
import com.qualara.charteditor.factory.agents.HelpTutorialPageAgent;
import com.qualara.charteditor.factory.agents.HorzAxisAgent;
import com.qualara.charteditor.factory.agents.HorzRefLineAgent;
import com.qualara.charteditor.factory.agents.InPlaceEditAgent;
import com.qualara.charteditor.factory.agents.KeystrokeSelectAgent;
import com.qualara.charteditor.factory.agents.LargeButtonAgent;
import com.qualara.charteditor.factory.agents.LassoSelectAgent;
import com.qualara.charteditor.factory.agents.LineMarkersAgent;
import com.qualara.charteditor.factory.agents.MouseAgent;
import com.qualara.charteditor.factory.agents.MoveElementAgent;
import com.qualara.charteditor.factory.agents.MultipleSelectAgent;
import com.qualara.charteditor.factory.agents.NudgeItemAgent;
import com.qualara.charteditor.factory.agents.PasteAgent;
import com.qualara.charteditor.factory.agents.RedoAgent;
import com.qualara.charteditor.factory.agents.RescaleChartAgent;
import com.qualara.charteditor.factory.agents.Rotate3dAgent;
import com.qualara.charteditor.factory.agents.RotationChartAgent;
import com.qualara.charteditor.factory.agents.SaveTemplateAgent;
import com.qualara.charteditor.factory.agents.ScaleTo100;
import com.qualara.charteditor.factory.agents.ScaleToDataAgent;
import com.qualara.charteditor.factory.agents.SelectAgent;
import com.qualara.charteditor.factory.agents.SelectAllAgent;
import com.qualara.charteditor.factory.agents.SelectChartAgent;
import com.qualara.charteditor.factory.agents.SelectGroupAgent;
import com.qualara.charteditor.factory.agents.SelectThisAgent;
import com.qualara.charteditor.factory.agents.SendToBackAgent;
import com.qualara.charteditor.factory.agents.ShowDerivedAxisAgent;
import com.qualara.charteditor.factory.agents.ShowErrorBarAgent;
import com.qualara.charteditor.factory.agents.ShowFitAgent;
import com.qualara.charteditor.factory.agents.ShowGridAgent;
import com.qualara.charteditor.factory.agents.ShowInnerFrameAgent;
import com.qualara.charteditor.factory.agents.ShowInterpolationLineAgent;
import com.qualara.charteditor.factory.agents.ShowLegendAgent;
import com.qualara.charteditor.factory.agents.ShowNormalCurveAgent;
import com.qualara.charteditor.factory.agents.ShowOuterFrameAgent;
import com.qualara.charteditor.factory.agents.ShutdownAgent;
import com.qualara.charteditor.factory.agents.SwapAxisAgent;
import com.qualara.charteditor.factory.agents.TitleTextAgent;
import com.qualara.charteditor.factory.agents.UndoAgent;
import com.qualara.charteditor.factory.agents.VertAxisAgent;
import com.qualara.charteditor.factory.agents.VertRefLineAgent;
import com.qualara.charteditor.factory.agents.ViewChartBarAgent;
import com.qualara.charteditor.factory.agents.ViewEditBarAgent;
import com.qualara.charteditor.factory.agents.ViewElementBarAgent;
import com.qualara.charteditor.factory.agents.ViewFormatBarAgent;
import com.qualara.charteditor.factory.agents.ViewPaletteWinAgent;
import com.qualara.charteditor.factory.agents.ViewStatusBarAgent;
import com.qualara.charteditor.factory.agents.ZAxisAgent;
import com.qualara.charteditor.util.CETracer;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;

/**
 *
 * This class represents the main agent (action) factory; returns references to all object agents.
 *
 */
public class AgentFactory extends AFactory implements Constants {

	/**
	 * Lazy cache of MenuItemEvent workers; it is filled on first use and never refreshed, so
	 * workers hired later are left out.
	 */
	Vector<AgentWorker> mWorkersByMenuItemEvent = null;

	/**
	 * Constructs an instance of the main agent factory class.
	 * Each agent hires itself with this factory; the order of creation is the order of hiring.
	 */
	public AgentFactory() {
		// Each constructor call hires the agent with this factory, so this order sets priority
		// among agents that share a spec in create().
		new CursorChangeAgent(this);

		new DragElementAgent(this);
		new MouseAgent(this);
		new KeystrokeSelectAgent(this);

		new NudgeItemAgent(this);
		new MoveElementAgent(this);
		new ContextMenuAgent(this);
		new ClearSelectionAgent(this);

		new DeleteAgent(this);
		new UndoAgent(this);
		new RedoAgent(this);

		new SelectAgent(this);
		new SelectChartAgent(this);
		new SelectThisAgent(this);
		new SelectGroupAgent(this);
		new SelectAllAgent(this);

		new InPlaceEditAgent(this);
		new EditAxisAgent(this);
		new EditLegendTargetAgent(this);

		new ShutdownAgent(this);

		new AnchoredTextAgent(this);
		new ApplyTemplateAgent(this);
		new BringToFrontAgent(this);
		new ChartOptionsAgent(this);
		new CopyAgent(this);
		new CopyChartAgent(this);
		new CutAgent(this);
		new DataIdentificationAgent(this);
		new DataValueLabelsAgent(this);
		new ExplodeSliceAgent(this);
		new ExportChartXmlAgent(this);
		new FitLineSubgroupAgent(this);
		new FloatingTextAgent(this);
		new HelpTutorialPageAgent(this);
		new HelpHomePageAgent(this);
		new HelpTopicsAgent(this);
		new HorzAxisAgent(this);
		new HorzRefLineAgent(this);
		new LargeButtonAgent(this);
		new LineMarkersAgent(this);
		new MultipleSelectAgent(this);
		new PasteAgent(this);
		new RotationChartAgent(this);
		new SaveTemplateAgent(this);
		new SendToBackAgent(this);
		new ShowDerivedAxisAgent(this);
		new ShowFitAgent(this);
		new ShowInterpolationLineAgent(this);
		new ShowInnerFrameAgent(this);
		new ShowLegendAgent(this);
		new ShowOuterFrameAgent(this);
		new SwapAxisAgent(this);
		new VertAxisAgent(this);
		new VertRefLineAgent(this);
		new ViewChartBarAgent(this);
		new ViewElementBarAgent(this);
		new ViewEditBarAgent(this);
		new ViewFormatBarAgent(this);
		new ViewPaletteWinAgent(this);
		new ViewStatusBarAgent(this);

		new ZAxisAgent(this);
		new TitleTextAgent(this);
		new FootnoteTextAgent(this);

		new ShowGridAgent(this);
		new ShowErrorBarAgent(this);
		new EquRefLineAgent(this);
		new GotoCaseAgent(this);

		new DiagonalChartsAgent(this);
		new Rotate3dAgent(this);
		new LassoSelectAgent(this);
		new ScaleTo100(this);
		new RescaleChartAgent(this);
		new ScaleToDataAgent(this);
		new BinElementAgent(this);
		new ShowNormalCurveAgent(this);

	}

	/* (non-Javadoc)
	 * @see com.qualara.charteditor.IFactory#Create(java.lang.Object, com.qualara.charteditor.EditorInfo)
	 */
	public Object Create(Object obj, EditorInfo editinfo) throws Exception {
		// The EditorInfo is ignored; creation depends only on the object's class or its wrapped
		// event.
		return super.create(obj);
	}

	/**
	 * Gets all those workers whose Spec is MenuItemEvent which we use to decide
	 * whether to enable an item on the menu bar. The result is cached after the first call.
	 * @return <code>Vector</code> All those workers whose Spec is MenuItemEvent
	 * @throws ClassNotFoundException
	 */
	private Vector<AgentWorker> getWorkersByMenuItemEvent() throws ClassNotFoundException {
		if (mWorkersByMenuItemEvent == null)
			mWorkersByMenuItemEvent = getWorkersBySpec(Class.forName("com.qualara.charteditor.events.MenuItemEvent"));
		return mWorkersByMenuItemEvent;
	}

	/**
	 * Updates whether the menu items handled by MenuItemEvent workers are enabled.
	 * @param editinfo - the basic editor data needed to determine
	 *         whether we're editing a chart, and the select infos on that chart
	 *         (if any).
	 */
	public void updateMenuItemEnableState(EditorInfo editinfo) {
		try {
			Vector workers = getWorkersByMenuItemEvent();
			for (int k = 0; k < workers.size(); k++) {
				AgentWorker worker = (AgentWorker) workers.elementAt(k);
				//these three are skipped here
				if (worker instanceof SelectThisAgent)
					continue;
				if (worker instanceof SelectGroupAgent)
					continue;
				if (worker instanceof SelectAllAgent)
					continue;
				//enable or disable the menu item
				worker.updateEnableState(editinfo);
			}
		} catch (Exception e) {
			CETracer.printStackTrace(e, MyEditor.debug);
		}
	}

	/**
	 * Gets all worker agents with the input Spec
	 * @param spec
	 * @return <code>Vector</code> All worker agents with the input spec
	 */
	public Vector<AgentWorker> getWorkersBySpec(Class spec) {
		Vector vWorkers = new Vector();

		Enumeration eSpecifications = fSpecifications.elements();
		while (eSpecifications.hasMoreElements()) {
		    Vector vec = (Vector) eSpecifications.nextElement();
		    if (vec != null) {
		        Enumeration eWorkers = vec.elements();
		        while (eWorkers.hasMoreElements()) {
		            AgentWorker worker = (AgentWorker) eWorkers.nextElement();
		            // A worker whose getSpec throws is logged and skipped; the scan goes on.
		            try {
						// Matches the exact spec class with equals, not subclasses.
						if ((worker != null) && (spec.equals(worker.getSpec())))
						    vWorkers.add(worker);
					}
					catch (Exception e) {
						CETracer.printStackTrace(e, MyEditor.debug);
					}
		        }
		    }
		}
		return vWorkers;
	}

	/**
	 * Stops in-place editing.
	 */
	public void finishInPlaceEdit(EditorInfo editinfo) {
		InPlaceEditAgent agent = null;
		Enumeration eSpecifications = fSpecifications.elements();
		while (eSpecifications.hasMoreElements()) {
			Vector vec = (Vector) eSpecifications.nextElement();
			if (vec != null) {
				Enumeration eWorkers = vec.elements();
				while (eWorkers.hasMoreElements()) {
					AgentWorker worker = (AgentWorker) eWorkers.nextElement();
					// The instanceof check already rules out null.
					if ((worker != null) && (worker instanceof InPlaceEditAgent)) {
						agent = (InPlaceEditAgent) worker;
						// The break leaves only the inner loop; later spec lists are still
						// scanned, so the last InPlaceEditAgent found is used.
						break;
					}
				}
			}
		}

		// If no in-place edit agent was hired, nothing happens and the palette is not re-enabled.
		if (agent != null) {
			agent.finishEdit();
			//re-enable palette
			editinfo.getPaletteMgr().enablePalette(true);
		}
	}

	/**
	 * Gets the agent worker corresponding to the incoming menu item
	 * @param a menu item action
	 * @return AgentWorker corresponding to the menu item action, or null if none
	 */
	public AgentWorker getWorkerByMenuAction(Action a, EditorInfo editinfo)
	{
		AgentWorker worker = null;
		try
		{
			Vector workers = getWorkersByMenuItemEvent();
			for (int k = 0; k < workers.size(); k++)
			{
				AgentWorker candidate = (AgentWorker)workers.elementAt(k);
				// Matches by identity, so the action must be the same instance the worker hands
				// out for its own id.
				if (a == candidate.getAction(candidate.getActionId(),editinfo))
					return candidate;
			}
		}
		catch (Exception e)
		{
			CETracer.printStackTrace(e, MyEditor.debug);
		}
		// Always null here; a match returns early, and errors are logged and end in null.
		return worker;
	}

	/**
	 * Gets the agent worker corresponding to the specified action ID. This
	 * method is useful when you need to directly execute a menu item's action.
	 * @param strActionId the menu action ID used to find the corresponding AgentWorker
	 * @param editinfo current opened editor information
	 * @return the agent worker of the specified action ID, or null if none
	 */
	public AgentWorker getWorkerByActionId(String strActionId, EditorInfo editinfo) {
	    AgentWorker worker = null;
	    try {
	        Vector workers = getWorkersByMenuItemEvent();
	        for (int k = 0; k < workers.size(); k++) {
	            AgentWorker candidate = (AgentWorker)workers.elementAt(k);
	            // A null action ID throws NullPointerException, which is caught and logged, giving
	            // null.
	            if (strActionId.equals(candidate.getActionId())) {
	                return candidate;
	            }
	        }
	    }
	    catch (Exception e) {
	        CETracer.printStackTrace(e, MyEditor.debug);
	    }
	    return worker;	    
	}
}
