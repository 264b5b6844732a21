/*
 * Keeps a registry of workers keyed by the spec class each one reports, and answers requests by
 * walking that registry. create looks up the workers for the object's class and returns the first
 * non-null product in hiring order. getAction, getActionEx and getWorkerByID instead scan every
 * hired worker across all specs and return the first match. Hashtable enumeration order across
 * specs is unspecified. Workers must be hired before any lookup can find them.
 */
package com.qualara.charteditor.factory;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.IWorker;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;

/**
 * This class represents a base class for our factories.
 */
public abstract class AFactory implements IFactory, IWorker {

	// Maps a worker spec to the Vector of workers hired for it, in hiring order.
	protected Hashtable fSpecifications = new Hashtable();
	
	protected AFactory() {
	}
	
	public final void hire(IWorker w) throws ClassNotFoundException {
		// Duplicates are not checked, so a worker hired twice is asked twice.
		Vector vec = (Vector) fSpecifications.get(w.getSpec());
		if (vec == null) {
			vec = new Vector();
			fSpecifications.put(w.getSpec(), vec);						
		}
		vec.addElement(w);
	}
	
	public Object create(Object o) throws Exception {
		Object product = null;
		if (o != null) {
			Class oClass = o.getClass();
			// An EventState is routed by its wrapped event's class, so workers hired for that
			// event type handle it.
			if (o instanceof EventState)
				oClass = ((EventState)o).getEvent().getClass();
			Vector vec = (Vector) fSpecifications.get(oClass);
			if (vec != null) {
				Enumeration e = vec.elements();
				// Stops at the first non-null product. For example, if A and B are hired in that
				// order and A returns null, B's product is returned.
				while (e.hasMoreElements() && product == null) {
					IWorker w = (IWorker) e.nextElement();
					product = w.create(o);
				}
			}
		}
		return product;
	}
	
	public Action getAction(String strId, EditorInfo ei) throws Exception {
		Enumeration eSpecifications = fSpecifications.elements();
		while (eSpecifications.hasMoreElements()) {
			Vector vec = (Vector) eSpecifications.nextElement();
			if (vec != null) {
				Enumeration eWorkers = vec.elements();
				while (eWorkers.hasMoreElements()) {
					AgentWorker worker = (AgentWorker) eWorkers.nextElement();
					if (worker != null) {
						Action action = worker.getAction(strId, ei);
						if (action != null)
							return action;
					}
				}
			}
		}	
		return null;
	}

	public Action getActionEx(String strId, EditorInfo ei, String strEventId) throws Exception {
		Enumeration eSpecifications = fSpecifications.elements();
		while (eSpecifications.hasMoreElements()) {
			Vector vec = (Vector) eSpecifications.nextElement();
			if (vec != null) {
				Enumeration eWorkers = vec.elements();
				while (eWorkers.hasMoreElements()) {
					AgentWorker worker = (AgentWorker) eWorkers.nextElement();
					if (worker != null) {
						Action action = worker.getActionEx(strId, ei, strEventId);
						if (action != null)
							return action;
					}
				}
			}
		}	
		return null;
	}

	public AgentWorker getWorkerByID(String actionID, EditorInfo ei) throws Exception {
		Enumeration eSpecifications = fSpecifications.elements();
		while (eSpecifications.hasMoreElements()) {
			Vector vec = (Vector) eSpecifications.nextElement();
			if (vec != null) {
				Enumeration eWorkers = vec.elements();
				AgentWorker worker;
				while (eWorkers.hasMoreElements()) {
					worker = (AgentWorker) eWorkers.nextElement();
					if (worker != null) {
						if (actionID.equals(worker.getActionId()))
							return worker;
					}
				}
			}
		}
		return null;
	}
	
	public Class getSpec() throws ClassNotFoundException {
		// Reports the runtime class, so a subclass's spec is the subclass itself.
		return this.getClass();
	}
}
