package com.qualara.charteditor.util;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.MyEditor;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.LinkedList;

/**
 * This class provides various utilities related to Frame(s).
 *
 */
public class FrameUtil {
    static public final String kOuterFrameId = "frame_graph_1";
    static public final String kDataFrameId = "frame_data_1";
    static public final String kPieDataFrameId = "frame_pie_1";

    public static final float LEGENDFRAME_DEFAULT_TOP = 2.5f;
    public static final float LEGENDFRAME_DEFAULT_BOTTOM = 97.5f;
    public static final float LEGENDFRAME_DEFAULT_LEFT = 75;
    public static final float LEGENDFRAME_DEFAULT_RIGHT = 98.0f;

    /**
     * Retrieves the LocationSpecification that matches a given part (left/right/top/bottom) in the collection of fixed location specs that belongs to the
     * provided frame specification.
     *
     *
     * @param spec
     * @param locationPart
     * @return
     */
    public static LocationSpecification getLocationByPart(FrameSpecification spec, LocationPartType locationPart) {
        LocationSpecification foundLocation = null;
        LocationSpecification[] locations = spec.getLocations();
        // The loop never breaks, so when several locations share the part, the last one wins. The
        // result is null if none matches.
        for (int i = 0; i < locations.length; ++i) {
            LocationSpecification locationSpecification = locations[i];
            if (locationSpecification.getPart() == locationPart) {
                foundLocation = locationSpecification;
            }
        }
        return foundLocation;
    }

    /**
     * Adds a location specification to the specified frame. Builds a location specification from the part type and value.
     * @param outerFrame a frame
     * @param partType
     * @param value
     */
    public static void addFixedLocation(FrameSpecification outerFrame, LocationPartType partType, String value) {
        outerFrame.addLocation(createFixedLocationSpec(partType, value));
    }

    /**
     * Adds a location specification to the specified frame. Builds a location specification from the part type and value.
     * @param outerFrame a frame
     * @param partType
     * @param value
     */
    public static void addFixedLocation(FrameSpecification outerFrame, LocationPartType partType, Length value) {
        outerFrame.addLocation(createFixedLocationSpec(partType, value));
    }

    /**
     * Creates a fixed location specification from part type and value.
     * @param partType
     * @param value
     * @return
     */
    public static LocationSpecification createFixedLocationSpec(LocationPartType partType, String value) {
        LocationSpecification ls = new LocationSpecification(partType);
        ls.setFixedValue(new Length(value));
        return ls;
    }

    /**
     * Creates a fixed location specification from part type and value.
     * @param partType
     * @param value
     * @return
     */
    public static LocationSpecification createFixedLocationSpec(LocationPartType partType, Length value) {
        LocationSpecification ls = new LocationSpecification(partType);
        ls.setFixedValue(value);
        return ls;
    }

    /**
     * Edits the fixed value of the location specification related to the part type provided.
     * @param frame
     * @param partType
     * @param value
     */
    public static void editLocation(ContainerFrameSpecification frame, LocationPartType partType, String value) {
        // The frame must already hold a location for this part, or this throws.
        getLocationByPart(frame, partType).setFixedValue(new Length(value));
    }

    /**
     * Increases the outer frame size by the specified height delta, and push the update right away while at it.
     * @param ei
     * @param heightDelta
     */
    public static void heightenOuterFrame(EditorInfo ei, int heightDelta) {
        MyEditor editor = ei.getEditor();
        int frameHeight = editor.getFrameHeight();
        // Only the height changes. The width is kept at the editor's current frame width, and the
        // final true pushes the update.
        editor.setOuterFrameSize(editor.getFrameWidth(), frameHeight + heightDelta, true);
    }

    /**
     * @param spec (VisualizationSpecification)
     * @return outer-most frame in VisualizationSpecification
     */
    public static ContainerFrameSpecification getOuterFrame(VisualizationSpecification spec) {
        ContainerFrameSpecification outerFrame = null;
        GraphSpecification graphSpec = TrinityUtil.getGraphSpec(spec);
        if (graphSpec != null) {
            Specification graphParent = graphSpec.getParent();
            // The outer frame is the graph's direct parent. Null is returned when there is no
            // graph or its parent is not a container frame.
            if (graphParent instanceof ContainerFrameSpecification) {
                outerFrame = (ContainerFrameSpecification) graphParent;
            }
        }
        return outerFrame;
    }

    /**
     * @param dataElementSpecification (ElementSpecification)
     * @return LegendSpecification object which is representing the data element, if any so; null otherwise
     */
    public static LegendSpecification findLegendFrameForElement(ElementSpecification dataElementSpecification) {
        LegendSpecification result = null;
        // A null element, or one not attached to a tree, has no legend.
        if (!((dataElementSpecification == null) || (dataElementSpecification.getTop() == null))) {
            LegendSpecification[] allLegends =
                    (LegendSpecification[]) (LegendSpecification[]) (LegendSpecification[]) dataElementSpecification.getTop().findDescendantsOfType(
                            LegendSpecification.class);
            for (int i = 0; i < allLegends.length; i++) {
                LegendTargetSpecification[] targets = allLegends[i].getLegendTargetSpecifications();
                for (int j = 0; j < targets.length; j++) {
                    LegendTargetSpecification target = targets[j];
                    // A target matches if it points at the element directly or at an aesthetic
                    // whose parent is the element. The first legend with a match is returned.
                    if ((target != null && target.getElement() == dataElementSpecification)
                            || (target != null && target.getAesthetic() != null && target.getAesthetic().getParent() == dataElementSpecification)) {
                        result = allLegends[i];
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * This method is good for finding any non ElementSpecification related legend targets such as LabelSpecification.
     *
     * @param visualizationSpec
     * @param targetSpecification
     * @return LegendSpecification object or null
     */
    public static LegendSpecification findLegendFrameFor(VisualizationSpecification visualizationSpec, AbstractSpecification targetSpecification) {
        LegendSpecification result = null;
        if (targetSpecification != null) {
            LegendTargetSpecification legendTarget = findLegendTargetFor(visualizationSpec, targetSpecification);
            if (legendTarget != null) {
                // The target's direct parent is assumed to be the legend itself.
                result = (LegendSpecification) legendTarget.getParent();
            }
        }
        return result;
    }

    /**
     * Find the LegendTarget
     *
     * @param visSpec
     * @param spec
     * @return LegendTargetSpecification or null
     */
    public static LegendTargetSpecification findLegendTargetFor(VisualizationSpecification visSpec, Specification spec) {
        LegendTargetSpecification targetSpec = null;
        // A spec without an id yields null even if a target references it.
        if (spec != null && spec.getId() != null) {
            LegendTargetSpecification[] legendTgts = (LegendTargetSpecification[]) visSpec.findDescendantsOfType(LegendTargetSpecification.class);
            for (LegendTargetSpecification legendTgt : legendTgts) {
                // Targets are compared to the spec by identity through getAesthetic() or
                // getElement().
                if (legendTgt.getAesthetic() == spec || legendTgt.getElement() == spec) {
                    targetSpec = legendTgt;
                    break;
                }
            }
        }
        return targetSpec;
    }

    /**
     * Whenever removing an aesthetic specification from subgroup axis of an elementspec, we also want to remove the legendTarget upward pointing toward the
     * element specification and the aesthetic spec as well.
     *
     * @param aestheticSpec
     * @param elementId
     */
    public static void removeAssociatedLegendTarget(AestheticSpecification aestheticSpec, String elementId) {
        LegendTargetSpecification deleteTarget = null;
        if (aestheticSpec != null) {
            // Find the proper legendTargetSpecification to delete, if any, with precise identification method
            deleteTarget = findLegendTargetFor(aestheticSpec.getTop(), aestheticSpec);
        }
        // The fallback also runs when aestheticSpec is null, and getTop() is then called on null.
        // Callers therefore pass a non-null aesthetic.
        if (deleteTarget == null) {
            // Find the proper legendTargetSpecification to delete, if any, with back up the identification method
            ElementSpecification dataElement = (ElementSpecification) aestheticSpec.getTop().getSpecification(elementId);
            LegendSpecification legendSpec = findLegendFrameForElement(dataElement);
            if (legendSpec != null) {
                LegendTargetSpecification[] legendTargets = legendSpec.getLegendTargetSpecifications();
                for (int i = 0; i < legendTargets.length; i++) {
                    if (legendTargets[i].getElement() == dataElement) {
                        deleteTarget = legendTargets[i];
                        break;
                    }
                }
            }
        }
        if (deleteTarget != null) {
            AbstractSpecification parentSpec = (AbstractSpecification) deleteTarget.getParent();
            parentSpec.remove(deleteTarget);
        }
    }

    /**
     * removing a legendFrame as well as any dependencies from an element or aesthetic axes
     *
     * @param legendFrameSpec
     */
    public static void deleteLegendFrame(LegendSpecification legendFrameSpec) {
        if (legendFrameSpec != null) {
            //Clear style
            StyleSpecification styleSpec = (StyleSpecification) legendFrameSpec.getStyle();
            if (styleSpec != null) {
                AbstractSpecification parentSpec = (AbstractSpecification) styleSpec.getParent();
                parentSpec.remove(styleSpec);
                legendFrameSpec.setStyle(null);
            }
            //Clear title style and style of textframe
            if (legendFrameSpec.getTitleChild() != null) {
                StyleSpecification titleStyleSpec = (StyleSpecification) legendFrameSpec.getTitleChild().getStyle();
                if (titleStyleSpec != null) {
                    AbstractSpecification parentSpec = (AbstractSpecification) titleStyleSpec.getParent();
                    parentSpec.remove(titleStyleSpec);
                    legendFrameSpec.getTitleChild().setStyle(null);
                }
                titleStyleSpec = (StyleSpecification) legendFrameSpec.getTitleChild().getTextFrameStyle();
                if (titleStyleSpec != null) {
                    AbstractSpecification parentSpec = (AbstractSpecification) titleStyleSpec.getParent();
                    parentSpec.remove(titleStyleSpec);
                    legendFrameSpec.getTitleChild().setTextFrameStyle(null);
                }
            }
            // All-zero widths make any edge that was attached to this legend fall back to the
            // default legend percentages before the frame is removed.
            FrameUtil.detachFixLocationSpec(legendFrameSpec, 0, 0, 0, 0);
            //Remove legend frame
            AbstractSpecification parent = (AbstractSpecification) legendFrameSpec.getParent();
            parent.remove(legendFrameSpec);
        }
    }

    /**
     * Position the legend frame in default locations wrt the graph frame area.
     * @param legendFrameSpec
     */
    public static void repositionLegendToDefaultLocation(FrameSpecification legendFrameSpec) {
        LocationSpecification[] ls = legendFrameSpec.getLocations();
        // The loop walks backwards, and each removed edge is replaced by the default for its part.
        // Parts other than the four edges are removed and not replaced, and edges that were
        // missing are not added.
        for (int i = ls.length - 1; i >= 0; --i) {
            legendFrameSpec.remove(ls[i]);
            if (ls[i].getPart() == LocationPartType.TOP) {
                legendFrameSpec.addLocation(new LocationSpecification(LocationPartType.TOP, new Length(LEGENDFRAME_DEFAULT_TOP + "%")));
            } else if (ls[i].getPart() == LocationPartType.LEFT) {
                legendFrameSpec.addLocation(new LocationSpecification(LocationPartType.LEFT, new Length(LEGENDFRAME_DEFAULT_LEFT + "%")));
            } else if (ls[i].getPart() == LocationPartType.BOTTOM) {
                legendFrameSpec.addLocation(new LocationSpecification(LocationPartType.BOTTOM, new Length(LEGENDFRAME_DEFAULT_BOTTOM + "%")));
            } else if (ls[i].getPart() == LocationPartType.RIGHT) {
                legendFrameSpec.addLocation(new LocationSpecification(LocationPartType.RIGHT, new Length(LEGENDFRAME_DEFAULT_RIGHT + "%")));
            }
        }
    }

    /**
     * We want a frame to be returned instead of a spec. Otherwise, we could have used findLegendTarget() to get the target spec.
     *
     * @param dataElementSpec
     * @return a Legend Spec (frame)
     */
    public static LegendSpecification findLegendFrameByDataElement(ElementSpecification dataElementSpec) {
        LegendSpecification legendFrameSpec = null;
        if (dataElementSpec != null) {
            LegendTargetSpecification legendTarget = findLegendTargetFor(dataElementSpec.getTop(), dataElementSpec);
            if (legendTarget != null) {
                legendFrameSpec = (LegendSpecification) legendTarget.findAncestorOfType(LegendSpecification.class);
            }
        }
        return legendFrameSpec;
    }

    public static LegendSpecification addDefaultLegendFrameAsNeeded(ElementSpecification dataElementSpec, AestheticSpecification aesSpec, boolean createBinning,
            String title, boolean tickFrameVisible) {
        Specification target = null;

        VisualizationSpecification root = dataElementSpec.getTop();
        LegendSpecification existingAxLegendFrameSpec = FrameUtil.findLegendFrameFor(root, aesSpec);
        LegendSpecification existingElmLegendFrameSpec = FrameUtil.findLegendFrameByDataElement(dataElementSpec);
        // An existing legend for the aesthetic takes priority over one found through the data
        // element.
        LegendSpecification preferredLegendFrameSpec = (existingAxLegendFrameSpec != null) ? existingAxLegendFrameSpec : existingElmLegendFrameSpec;

        LegendSpecification legendSpec = null;
        if (!createBinning) {
            legendSpec = preferredLegendFrameSpec; // look for either AxLegendFrameSpec or ElmLegendFrameSpec
        } else {
            // Binning legends are shared through the "frameLegendBin" extension key rather than
            // looked up by target.
            legendSpec = (LegendSpecification) ExtensionResolver.getSpecByExtensionKey(root, "frameLegendBin");
        }

        if (legendSpec == null) {
            legendSpec = new LegendSpecification();
            // If it is the first time, then a default style is created for the frame that will be shown for legend.

            StyleSpecification style = new StyleSpecification();
            // A fully transparent fill and secondary color with pattern 0 gives the tick frame no
            // visible background.
            style.setColor(new Color(0, 0, 0, 0), true);
            style.setPatternIndex(new Integer(0));
            style.setSecondaryColor(new Color(0, 0, 0, 0), true);
            TrinityUtil.setStyleForSpecification(root, legendSpec, style, "tickFrame");

            StyleSpecification textStyle = new StyleSpecification();
            textStyle.setColor(Color.black);
            textStyle.setSecondaryColor(new Color(0, 0, 0, 0), true);
            textStyle.setFontSize(new Length("8pt"));
            TrinityUtil.setStyleForSpecification(root, legendSpec, textStyle, "tickText");

            if (createBinning) {
                // The new bin legend is registered under the extension key so that later binning
                // calls reuse it instead of creating another.
                ExtensionResolver.putSpecInExtension(root, legendSpec, "frameLegendBin", false);
            }
            if (!tickFrameVisible) {
                ElementUtil.setVisibility(legendSpec, "tickFrame", false);
            }
            dataElementSpec.getTop().addLegend(legendSpec);

        }

        // An existing legend that already has locations is left where it is. The preferred legend
        // passed here may be the very legend being filled.
        if (legendSpec.getLocations().length == 0) {
            // Now add a default location.
            addProperLegendLocation(legendSpec, preferredLegendFrameSpec);
        }
        // Now add optional title to the frame.
        if (legendSpec.getTitleChild() == null && title.length() > 0) {

            LabelSpecification labelSpec = new LabelSpecification(title);
            StyleSpecification lblStyle = new StyleSpecification();
            lblStyle.setFontSize(new Length("11pt"));
            lblStyle.setColor(Color.black);
            lblStyle.setSecondaryColor(new Color(0, 0, 0, 0), true);
            lblStyle.setPatternIndex(new Integer(0));
            TrinityUtil.setStyleForSpecification(root, labelSpec, lblStyle, "");
            legendSpec.setTitleChild(labelSpec);
        }

        // Now add optional Target to the Frame
        if (legendSpec.getLegendTargetSpecifications().length == 0) {

            LegendTargetSpecification legendTargetSpec = new LegendTargetSpecification();
            // A bin legend never gets a target. An aesthetic target is preferred over the element.
            if (!createBinning) // bin legendFrame has no target
            {
                if (aesSpec != null) {
                    legendTargetSpec.setTarget(aesSpec);
                } else {
                    legendTargetSpec.setTarget(dataElementSpec);
                }
                legendSpec.addLegendTarget(legendTargetSpec);
            }
        }
        return legendSpec;
    }

    public static void addDefaultLegendLocations(LegendSpecification legendSpec) {
        addFixedLocation(legendSpec, LocationPartType.BOTTOM, LEGENDFRAME_DEFAULT_BOTTOM + "%");
        addFixedLocation(legendSpec, LocationPartType.LEFT, LEGENDFRAME_DEFAULT_LEFT + "%");
        addFixedLocation(legendSpec, LocationPartType.RIGHT, LEGENDFRAME_DEFAULT_RIGHT + "%");
        addFixedLocation(legendSpec, LocationPartType.TOP, LEGENDFRAME_DEFAULT_TOP + "%");
    }

    public static LinkedList getAllLegendFrames(VisualizationSpecification visSpec) {
        return TrinityUtil.getAllTheSpecs(visSpec, LegendSpecification.class);
    }

    /**
     * Add new legend location specifications besides of the existing one.
     * @param legendSpec
     * @param existingLegendFrameSpec
     */
    private static void addProperLegendLocation(LegendSpecification legendSpec, LegendSpecification existingLegendFrameSpec) {
        // With no existing legend to share space with, the new legend gets the four default
        // percentage edges.
        if (existingLegendFrameSpec == null) {
            addDefaultLegendLocations(legendSpec);
        } else {
            // The do/while(false) runs exactly once. It lets "continue" jump past the placement
            // when the existing frame has no locations, and in that case the new legend gets no
            // locations at all.
            do {
                LocationSpecification[] locations = existingLegendFrameSpec.getLocations();
                // The existing frame has no fixed locations, so nothing can be shared and no
                // placement is added.
                if (locations == null || locations.length <= 0) // truly ambient
                {
                    continue;
                }
                LocationSpecification topSpec = new LocationSpecification(LocationPartType.TOP);
                LocationSpecification bottomSpec = new LocationSpecification(LocationPartType.BOTTOM);

                LocationSpecification topLS = getLocationByPart(existingLegendFrameSpec, LocationPartType.TOP);
                float top = 0;
                float bottom = 0;
                if (topLS != null && topLS.getFixedValue() != null) {
                    top = topLS.getFixedValue().getValue(); //Top value
                }
                LocationSpecification bottomLS = getLocationByPart(existingLegendFrameSpec, LocationPartType.BOTTOM);
                if (bottomLS != null && bottomLS.getFixedValue() != null) {
                    bottom = bottomLS.getFixedValue().getValue(); //Bottom value
                }
                // The split keys only on the existing frame's TOP and BOTTOM fixed values. A part
                // that is absent or has no fixed value counts as 0, so a frame without a fixed top
                // takes this branch.
                if (top < 50) //suppose the other frame located bottom
                {
                    if (bottom > 50) //suppose the other frame located on the left side
                    {
                        // Splits the existing frame's span at its midpoint and shrinks the
                        // existing frame to the upper half. Example: top 2.5 and bottom 97.5 give
                        // a new bottom of 50.0, so the existing frame covers 2.5% to 50% and the
                        // new legend takes 50% to 97.5%.
                        bottom = (float) (top + (bottom - top) / 2.0);
                        // This branch writes into the existing frame's BOTTOM location. If top is
                        // under 50 and bottom is over 50, the BOTTOM part must exist, because a
                        // missing bottom would have stayed 0.
                        bottomLS.setFixedValue(new Length(bottom + "%"));
                    }
                    bottomSpec.setFixedValue(new Length(LEGENDFRAME_DEFAULT_BOTTOM + "%"));
                    top = bottom;
                } else //suppose top >= 50, the frame has already occupied the lower half
                {
                    // The existing frame already starts in the lower half, so the new legend is
                    // placed above it, from the default top down to the existing frame's top.
                    bottomSpec.setFixedValue(new Length(top + "%"));
                    top = LEGENDFRAME_DEFAULT_TOP;
                }
                topSpec.setFixedValue(new Length(top + "%"));
                legendSpec.addLocation(topSpec);
                legendSpec.addLocation(bottomSpec);

                // The LEFT and RIGHT parts of the existing frame are cloned, so the new legend
                // keeps the same horizontal extent. Both parts are assumed to be present on the
                // existing frame.
                LocationSpecification leftSpec = (LocationSpecification) getLocationByPart(existingLegendFrameSpec, LocationPartType.LEFT).clone();
                legendSpec.addLocation(leftSpec);
                LocationSpecification rightSpec = (LocationSpecification) getLocationByPart(existingLegendFrameSpec, LocationPartType.RIGHT).clone();
                legendSpec.addLocation(rightSpec);
            } while (false);
        }
    }

    /**
     * find out the aesthetic spec that provides style axis element sub-group for the specified LegendTargetSpecification, if any; null otherwise.
     * @param visSpec
     * @param elementSpec
     * @param legendTarget
     * @return the AestheticSpecification of STYLE sub-group
     */
    public static AestheticSpecification findStyleAestheticSpecFor(VisualizationSpecification visSpec, ElementSpecification elementSpec,
            LegendTargetSpecification legendTarget) {
        AestheticSpecification targetSpec = null;
        VisSpecificationList subgroups = VariableUtil.getSubgroupAestheticSpecs(elementSpec);
        for (int i = 0; i < subgroups.getLength(); i++) {
            AestheticSpecification aesSpec = (AestheticSpecification) subgroups.item(i);
            LegendTargetSpecification fetchedLegendTarget = FrameUtil.findLegendTargetFor(visSpec, aesSpec);
            // Identity comparison: the first subgroup aesthetic whose legend target is this exact
            // object is returned.
            if (fetchedLegendTarget == legendTarget) {
                targetSpec = aesSpec;
                break;
            }
        }
        return targetSpec;
    }

    /**
     * * When first expand/compress legend frame from one side, remove the related position spec from an array.
     *
     * - Delete the attached related fixed value from frames.
     */
    public static void detachFixLocationSpec(FrameSpecification dataFrameSpec, double left_width, double right_width, double top_height, double bottom_height) {
        ContainerFrameSpecification containerSpec = null;
        FrameSpecification compareFrame = dataFrameSpec;

        GraphSpecification graphSpec = TrinityUtil.getGraphSpec(dataFrameSpec);
        //Find parent container to check which legend needs to be deteach location.
        containerSpec = (ContainerFrameSpecification) dataFrameSpec.findAncestorOfType(ContainerFrameSpecification.class);

        //If Parent of this frame is graph, need to compare between legend and dataframe
        if (containerSpec != null && !(containerSpec instanceof VisualizationSpecification)) {
            compareFrame = containerSpec;
        }

        // containerSpec is dereferenced without a null check, so the frame must have a
        // ContainerFrameSpecification ancestor.
        FrameSpecification[] siblings = containerSpec.getFrameSpecifications();

        //Reset location of current legend frame
        LocationSpecification[] locations = graphSpec.getLocations();
        for (LocationSpecification locationSpec : locations) {
            FrameSpecification attacheFrameSpec = locationSpec.getAttachedTo();
            // Only graph locations attached to the compared frame are rewritten. Other attachments
            // are left as they are.
            if ((attacheFrameSpec != null) && (attacheFrameSpec == compareFrame)) {
                //If attachedTo fixed value exists, set same value to AppearanceFixedValue;
                //otherwise set fixed value as default.
                LocationPartType part = locationSpec.getPart();
                // The value comes from the attached frame's opposite edge. A LEFT edge attached to
                // a frame takes that frame's RIGHT value, so the two stay flush when detached.
                Length value = getFixedValueFromAttached(attacheFrameSpec, part);
                double fixedValue = 0.0;
                if (value != null) {
                    fixedValue = value.getValue();
                } else {
                    //Legend Spec is same size as parent container spec
                    if (part == LocationPartType.LEFT) {
                        // When no opposite edge value is found and a width is given, the opposite
                        // side's width is used as this edge's value. With all widths at zero, as
                        // in deleteLegendFrame, the default legend edge is used instead: for
                        // example LEFT becomes 75.0%.
                        fixedValue = left_width > 0 ? right_width : FrameUtil.LEGENDFRAME_DEFAULT_LEFT;
                    } else if (part == LocationPartType.RIGHT) {
                        fixedValue = right_width > 0 ? left_width : FrameUtil.LEGENDFRAME_DEFAULT_RIGHT;
                    } else if (part == LocationPartType.TOP) {
                        fixedValue = top_height > 0 ? bottom_height : FrameUtil.LEGENDFRAME_DEFAULT_TOP;
                    } else //Bottom
                    {
                        fixedValue = bottom_height > 0 ? top_height : FrameUtil.LEGENDFRAME_DEFAULT_BOTTOM;
                    }
                }
                // Whatever the source, the result is stored as a percentage, for example 75.0
                // becomes "75.0%".
                locationSpec.setFixedValue(new Length(fixedValue + "%"));
            }
        }

        //Reset location of sibling legend frame
        if (compareFrame instanceof ContainerFrameSpecification) {
            for (FrameSpecification frame : siblings) {

                // Sibling frames that are not the detached frame get their horizontal edges, and
                // any edge attached to the detached frame, set to be the same as the container.
                // This keeps them laid out after the detached frame goes away.
                if (frame != dataFrameSpec) {
                    //Reset location of other sibling legend frame
                    LocationSpecification[] siblingLcationSpecs = frame.getLocations();
                    for (LocationSpecification locationSpec : siblingLcationSpecs) {
                        LocationPartType part = locationSpec.getPart();
                        if (part == LocationPartType.LEFT || part == LocationPartType.RIGHT) {
                            locationSpec.setSameAs(containerSpec);
                        }
                        FrameSpecification attacheFrameSpec = locationSpec.getAttachedTo();
                        if ((attacheFrameSpec != null) && (attacheFrameSpec == dataFrameSpec)) {
                            locationSpec.setSameAs(containerSpec);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks if a legendframe has a sibling legendframe within the frames in the same container frame.
     * If no so, x and y legend frames shall explicility get hidden whenever an element became hidden.
     * @param legendFrame
     * @return
     */
    public static boolean hasSiblingLegendFrameInContainer(FrameSpecification legendFrame) {
        boolean bResult = false;
        ContainerFrameSpecification container = (ContainerFrameSpecification) legendFrame.findAncestorOfType(ContainerFrameSpecification.class);
        if (container != null && !(container instanceof VisualizationSpecification)) {
            // Only nested containers count; a frame directly under the visualization never has a
            // sibling here.
            bResult = container.getFrameSpecifications().length > 1;
        }
        return bResult;
    }

    /**
     * checks if all of inner frames inside the specified container is invisible, therefore this method returns true, so that
     * the specified container frame shall be hidden.
     *
     * @param containerFrameSpec  the container frame under test
     * @return
     */
    public static boolean shouldContainerHidden(ContainerFrameSpecification containerFrameSpec) {
        // An empty container counts as one to hide, because no inner frame is visible.
        boolean result = true;
        FrameSpecification[] frames = containerFrameSpec.getFrameSpecifications();
        for (FrameSpecification frame : frames) {
            if (ElementUtil.isVisible(frame, "")) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * return the same location value basis on the given part
     * @param part
     * @return the same value Length
     */
    static private Length getFixedValueFromAttached(FrameSpecification legendFrameSpec, LocationPartType part) {
        Length result = null;
        LocationPartType attchedToPart = null;
        // Maps each edge to its opposite. Any other part leaves null, and the lookup then finds
        // nothing.
        if (part == LocationPartType.LEFT) {
            attchedToPart = LocationPartType.RIGHT;
        } else if (part == LocationPartType.RIGHT) {
            attchedToPart = LocationPartType.LEFT;
        } else if (part == LocationPartType.TOP) {
            attchedToPart = LocationPartType.BOTTOM;
        } else if (part == LocationPartType.BOTTOM) {
            attchedToPart = LocationPartType.TOP;
        }

        LocationSpecification locationSpec = getLocationByPart(legendFrameSpec, attchedToPart);
        if (locationSpec != null) {
            result = locationSpec.getFixedValue();
        }
        return result;
    }
}
