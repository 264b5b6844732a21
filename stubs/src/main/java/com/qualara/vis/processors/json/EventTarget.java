// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.processors.json;

import com.qualara.vis.specification.interaction.InformationType;

import java.util.List;

/**
 * A part of the chart that answers events: the target (a specification's id, its kind, or an
 * element's name), its meta text, the kinds of information an event hands on, and its events.
 */
public class EventTarget {
    private final String mTarget;
    private final String mMeta;
    private final List<InformationType> mInformation;
    private final List<EventLink> mEvents;

    public EventTarget(String target, String meta, List<InformationType> information, List<EventLink> events) {
        mTarget = target;
        mMeta = meta;
        mInformation = information;
        mEvents = events;
    }

    public String getTarget() {
        return mTarget;
    }

    public String getMeta() {
        return mMeta;
    }

    public List<InformationType> getInformation() {
        return mInformation;
    }

    public List<EventLink> getEvents() {
        return mEvents;
    }
}
