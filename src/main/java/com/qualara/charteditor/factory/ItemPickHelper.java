/*
 * Turns screen points and lasso shapes into selected chart items, and looks up item details by id,
 * through one shared instance. Each pick method builds a hit shape and runs a picking processor on
 * the editor's visualization through getPickedItems. It then chooses one hit and wraps its id,
 * parent id, cases and bounds in a VESelectedItem. The plain point pick chooses through
 * filterPickedItems, which orders hits with PickComparator and passes over function guides when a
 * fit line was hit; the typed and lasso picks choose by type and part. The getInfo family runs an
 * info processor matched on an id plus attributes, and the lookups scan its results for a part.
 */
package com.qualara.charteditor.factory;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.Identifier;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.processors.picking.InformationProcessor;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ItemPickHelper {
	
	/**
	 * Single eager instance returned by getInstance; the synchronized getInfo methods lock on it,
	 * so lookups through it run one at a time.
	 */
	private static ItemPickHelper sHelper = new ItemPickHelper();
    
	public static ItemPickHelper getInstance(){
		
		return sHelper;
    }
    
    /**
     * build a selected item from the pick point.
     * @param pickPoint point where to pick
     * @param editorInfo editor which you are working on
     */
    public ISelectedItem pick(final Point pickPoint, final EditorInfo editorInfo, boolean includeSchema) {
        String itemID = null;
        String parentItemID = null;
        int[] cases = null;
        Rectangle2D selectBounds = null;
        ItemInfo itemInfo = null;
        
        // The hit area is the 4 by 4 pixel square that clickShape builds with extend 2; a null
        // result means the picking run failed and was traced.
        ItemInfo[] allPickedItems = this.getPickedItems(clickShape(pickPoint, 2),
        		editorInfo);
        if (allPickedItems != null && allPickedItems.length > 0) {
            // filterPickedItems can still return null when every hit is passed over, which leaves
            // all fields of the result null.
            ItemInfo item = filterPickedItems(allPickedItems, editorInfo);
            if (item != null)
            {
                itemID = item.getId();
                itemInfo = item;
                cases = (int[]) itemInfo.get(ItemInfo.CASES_KEY);
                // Bounds come from the chosen item's shapes, or from its label frame when the item
                // is a label inside one.
                selectBounds = getSelectBounds(item, allPickedItems);
                Identifier parent = item.getIdentifier().getParentIdentifier();
                if (parent != null)
                    parentItemID = parent.getId();
            }
        }
        
        // The result is built even when nothing was hit, so callers get a non-null selected item
        // with a null id and null ItemInfo rather than null.
        ISelectedItem selectedItem = new VESelectedItem(itemID,
        		parentItemID,
                cases, 
                -1, 
                itemInfo,
                selectBounds,
                null);
        // The raw click point is stored as given, not the clamped corner of the hit square.
        selectedItem.setClickPoint(pickPoint);
        return selectedItem;
    }
    
    /**
	 * build a selected item from the pick point.
	 * 
	 * @param pickPoint
	 *            point where to pick
	 * @param editorInfo
	 *            editor which you are working on
	 * @param idType
	 *            the item type you want to pick
	 */
    public ISelectedItem pick(final Point pickPoint, EditorInfo editorInfo,String idType) {
    	// A null id makes the four-argument overload accept the first hit whose type matches.
    	return this.pick(pickPoint, editorInfo, idType,null);
    }

	/**
	 * build a selected item from the pick point.
	 * 
	 * @param pickPoint
	 *            point where to pick
	 * @param editorInfo
	 *            editor which you are working on
	 * @param idType
	 *            the item type you want to pick
	 * @param id
	 *            the item id you want to pick,if null will return the same type
	 *            first item
	 */
	public ISelectedItem pick(final Point pickPoint, EditorInfo editorInfo,String idType,String id) {
        String itemID = null;
        String parentItemID = null;
        int[] cases = null;
        Rectangle2D selectBounds = null;
        ItemInfo itemInfo = null;
        
        ItemInfo[] allPickedItems = this.getPickedItems(clickShape(pickPoint, 2),
        		editorInfo);
        
		if (allPickedItems != null && allPickedItems.length > 0) {
			ItemInfo item = null;
			// Hits are scanned in processor order, without the PickComparator sort used by the
			// other point pick; the first hit matching the type and, when given, the id wins.
			for (ItemInfo pickedItem : allPickedItems) {
				boolean isIdEquals = true;
				if (id != null) {
					isIdEquals = id.equals(pickedItem.getId());
				}
				// idType must be non-null, since it is the receiver of equals.
				if (idType.equals(pickedItem.getIdentifier().getIdType()) && isIdEquals) {
					item = pickedItem;
					break;
				}
			}
			// A miss on type or id returns null, but when nothing at all was hit the block is
			// skipped and an empty selected item is returned instead.
			if (item==null) {
				return null;
			}
			itemID = item.getId();
			itemInfo = item;
			cases = (int[]) itemInfo.get(ItemInfo.CASES_KEY);
			selectBounds = getSelectBounds(item, allPickedItems);
			Identifier parent = item.getIdentifier().getParentIdentifier();
			if (parent != null)
				parentItemID = parent.getId();
		}
        
        ISelectedItem selectedItem = new VESelectedItem(itemID,
        		parentItemID,
                cases, 
                -1, 
                itemInfo,
                selectBounds,
                null);
        selectedItem.setClickPoint(pickPoint);
        return selectedItem;
    }
	public ISelectedItem lassoPick(final Shape lassoPointsShape, final EditorInfo editorInfo, boolean includeSchema) {
        String itemID = null;
        String parentItemID = null;
        int[] cases = null;
        Rectangle2D selectBounds = null;
        ItemInfo itemInfo = null;
        
        ItemInfo[] allPickedItems = this.getPickedItems(lassoPointsShape,
        		editorInfo);
        if (allPickedItems != null && allPickedItems.length > 0) {
            ItemInfo item = null;
            for (int i = 0; i < allPickedItems.length; i++) {
                // Only main parts of points and extreme or outlier parts of schemas qualify; the
                // first such hit in processor order is taken and other hits inside the lasso are
                // ignored.
                if (isMainPoint(allPickedItems[i]) || isExtremeOrOutlier(allPickedItems[i])) {
                    item = allPickedItems[i];
                    break;
                } 
            }
            if (item != null)
            {
                itemID = item.getId();
                itemInfo = item;
                cases = (int[]) itemInfo.get(ItemInfo.CASES_KEY);
                selectBounds = getSelectBounds(item, allPickedItems);
                Identifier parent = item.getIdentifier().getParentIdentifier();
                if (parent != null)
                    parentItemID = parent.getId();
            }
        }
        
        // No click point is set on the lasso result.
        return new VESelectedItem(itemID,
        		parentItemID,
                cases, 
                -1, 
                itemInfo,
                selectBounds,
                null);
    }
	private boolean isMainPoint(ItemInfo type) {
        // Requires an identifier type of "point" and a PART_KEY value of "main"; either check
        // failing gives false.
        if ("point".equals(type.getIdentifier().getIdType())&&"main".equals(type.get(ItemInfo.PART_KEY))) {
            return true;
        }
        return false;
    }
    
    private boolean isExtremeOrOutlier(ItemInfo type) {
        Identifier id = type.getIdentifier();
        // Requires a "schema" identifier whose part is "extreme" or "outlier".
        if ("schema".equals(id.getIdType()) && ("extreme".equals(type.get(ItemInfo.PART_KEY)) || "outlier".equals(type.get(ItemInfo.PART_KEY)))) {
            return true;
        }
        return false;
    }
    
    /**
     * get click point shape
     * @param point
     * @param extend
     */
    protected Shape clickShape(final Point point, final int extend)
    {
    	// The corner is the point moved up and left by extend, each coordinate clamped to zero,
    	// while width and height stay 2*extend, so near the edge the square shifts rather than
    	// shrinks. For point (10,5) and extend 2 the result is (8,3,4,4); for (1,1) it is
    	// (0,0,4,4).
    	final int startPointX = new Integer(point.x).intValue() - extend;
    	final int startPointY = new Integer(point.y).intValue() - extend;
    	
    	return new Rectangle(startPointX > 0 ? startPointX : 0, 
    			startPointY > 0 ? startPointY : 0, 
    			extend * 2, 
    			extend * 2);
    }
    
    
	
	/**
	 * get all picked items by given a shape and editor information.
	 * @param pickedShape
	 * @param editorInfo
	 */
    
	protected ItemInfo[] getPickedItems(final Shape pickedShape,
			EditorInfo editorInfo) {
		ItemInfo[] allItems = null;
		try {
			final long startTime = System.currentTimeMillis();
			// The picking processor is built from the hit shape, filled by running it against the
			// editor's visualization, then read back with getItems.
			final InformationProcessor iProcessor = InformationProcessor
					.getPickingProcessor(pickedShape);
			editorInfo.getVisualization().runProcessor(iProcessor);
			allItems = iProcessor.getItems();
			final long endTime = System.currentTimeMillis();
			final long time = endTime - startTime;

			// Tracing happens only when the tracer is on; the measured time covers building and
			// running the processor.
			if (CETracer.getTracer()) {
				CETracer.println("Point " + pickedShape.toString(),
						MyEditor.debug);
				CETracer.println(allItems.length + " item(s) picked, time = "
						+ time + "ms.", MyEditor.debug);

				ItemInfo item = null;
				String part = null;
				for (int i = 0; i < allItems.length; i++) {
					item = allItems[i];
					part = item == null ? null : (String) item
							.get(ItemInfo.PART_KEY);
					CETracer.println("Picked id=" + item.getId() + "; type="
							+ item.getIdentifier().getIdType() + "; part="
							+ part, MyEditor.debug);
				}
			}
		} catch (Exception e) {
			// Any exception is traced and swallowed, so the method returns whatever allItems held
			// at that point, null if the run itself failed; callers must check for null as the
			// pick methods do.
			CETracer.printStackTrace(e, MyEditor.debug);
		}
		return allItems;
	}
     
    /**
     * choose which kind of picked ItemInfo is to chart editor
     * @param allPickedItems
     */
    protected ItemInfo filterPickedItems(final ItemInfo[] allPickedItems, final EditorInfo editorInfo)
    {
    	ItemInfo selectItem = null;
        
        // Sorting a Vector copy leaves the caller's array in processor order, which
        // getSelectBounds later scans for a label frame.
        final Vector pickedItems = new Vector(Arrays.asList(allPickedItems));
        // mRules in PickComparator holds no entries, so compare returns 0 for every pair;
        // Collections.sort is stable, so this keeps processor order.
        Collections.sort(pickedItems, PickComparator.getInstance());
        
        // Computed once over all hits before the scan, so a fit line anywhere among them makes
        // every FunctionGuideSpecification hit skippable.
        final boolean containFitline = containFitline(pickedItems);
        for (int i = 0; i < pickedItems.size(); i++)
        {
            final ItemInfo info = (ItemInfo) pickedItems.elementAt(i);
            final String id = info.getId();            
            // The specification is looked up by the hit's id in the editor's visualization
            // specification.
            Specification spec = editorInfo.getVisualizationSpecification().getSpecification(id);
            if (containFitline && spec instanceof FunctionGuideSpecification)
            {
                continue;
            }
            selectItem = info;
            // When the first accepted hit is a facet level, the hit at index 1 of the sorted list
            // is returned instead, whatever its own specification and even if the accepted hit sat
            // further down the list.
            if(spec instanceof FacetLevelSpecification && pickedItems.size()>1)
            	selectItem = (ItemInfo) pickedItems.elementAt(1);//return second element
            break;
        }
        return selectItem;
    }
    
    /**
	 * To see whether have a fit line element
	 * 
	 * @param pickedItems
	 * @return the status about whether have a fit line element
	 */
    private boolean containFitline(final Vector pickedItems)
    {
        boolean hasFitLine = false;
        for (int i = 0; i < pickedItems.size(); i++)
        {
            ItemInfo elementItem = ((ItemInfo) pickedItems.elementAt(i));
            // Each hit's Identifier is cast to Specification, so a hit whose identifier is not a
            // Specification raises ClassCastException here.
            Specification instance = (Specification) elementItem.getIdentifier();
            if (instance instanceof LineSpecification)
            {
                if (TrinityUtil.isFitLineElement((LineSpecification) instance))
                {
                    hasFitLine = true;
                    break;
                }
            }
        }
        return hasFitLine;
    }
    
    private Rectangle2D getSelectBounds(ItemInfo info, ItemInfo[] allPickedItems)
    {
        // SHAPE_KEY is expected to hold a Shape array; a missing value gives null bounds through
        // getBounds.
        Shape[] tempShapes = (Shape[]) info.get(ItemInfo.SHAPE_KEY);
        Rectangle2D result = getBounds(tempShapes);
        
        final Identifier parent = info.getIdentifier().getParentIdentifier();
        // A label whose parent is a labelFrame takes the frame's bounds, provided the frame is
        // among the same hits; otherwise the label's own bounds stand.
        if (parent != null && info.getIdentifier().getIdType().equals("label") && parent.getIdType().equals("labelFrame"))
        {
            for (int j = 0; j < allPickedItems.length; j++)
            {
                ItemInfo temp = allPickedItems[j];
                if (temp.getId().equals(parent.getId()))
                {
                    final Shape[] tempShapes2 = (Shape[]) temp.get(ItemInfo.SHAPE_KEY);
                    result = getBounds(tempShapes2);
                    break;
                }
            }
        }
        
        return result;
    }
    
    /**
     * get the total bounds of all shapes
     * @param shapes
     */
    private Rectangle2D getBounds(Shape[] shapes)
    {
        // Null for no shapes. The first shape counts only if it is not a Line2D; later shapes are
        // all added using integer getBounds. For a Line2D then a rectangle (0,0,10,10) the result
        // is (0,0,10,10); a single Line2D gives null.
        if (shapes == null || shapes.length == 0) return null;
        Shape temp = shapes[0];
       
    	Rectangle2D rect = !(temp instanceof Line2D) ? 
    			temp.getBounds2D() : null;
    			
        for (int i = 1; i < shapes.length; i++)
        {
        	temp = shapes[i];
            // rect stays null until the first counted shape seeds it; after that each shape is
            // unioned in.
            if (rect == null) 
            	rect = temp.getBounds();
            else 
            	rect = rect.createUnion(temp.getBounds());
        }
        
        return rect;
    }
    
    
    
    /**
     * Retrieves ItemInfo from a Visualization.
     */
    public synchronized ItemInfo[] getInfo(String ids, ItemInfo matchType, EditorInfo editorInfo)
    throws VisualizationException {
        
        // The processor matches on matchType's id and its full attribute set from getAll;
        // exceptions propagate to the caller, unlike in getPickedItems.
        InformationProcessor iProcessor = InformationProcessor.getInfoProcessor(matchType.getId(), matchType.getAll());
       
        editorInfo.getVisualization().runProcessor(iProcessor);
        ItemInfo[] allItems = iProcessor.getItems();
        return allItems;
    }
    
    /**
     * Retrieves ItemInfo from a Visualization. 
     */
    public synchronized ItemInfo[] getInfo(String ids, ItemInfo matchType, EditorInfo editorInfo, boolean processInvisibles) 
    throws VisualizationException {
        
        InformationProcessor iProcessor = InformationProcessor.getInfoProcessor(matchType.getId(), matchType.getAll());
        // Differs from the three-argument form only in whether invisible items are processed too.
        iProcessor.setProcessInvisibles(processInvisibles);
       
        editorInfo.getVisualization().runProcessor(iProcessor);
        ItemInfo[] allItems = iProcessor.getItems();
        return allItems;
    }
    
    /**
     * get item information by given a id, actually to get all the items for this id.
     * @param id item's id
     * @param editorInfo editor information
     * @return collection of ItemInfo
     */
    public ItemInfo[] getItemInfosById(String id, EditorInfo editorInfo)
    	throws Exception
    {
    	// No part filter is applied, so results may include several parts of the element.
    	final ItemInfo matchType = ItemInfo.makeItemInfo(id);
    	
    	return this.getInfo(id, matchType, editorInfo);
    }
    
	/**
	 * To get the main item of specific id <br>
	 * 
	 * @param id
	 *            : item id
	 * @param editorInfo
	 *            : Editor information
	 * @return ItemInfo : the main item for this Element
	 * @throws Exception
	 */
	public ItemInfo getItemInfoById(String id, String partKey,
			EditorInfo editorInfo) throws Exception {
		ItemInfo selectedItem = null;
		// A change event is fired on the specification before querying, which the other lookups do
		// not do.
		editorInfo.getVisualizationSpecification()
				.fireSpecificationChangedEvent(
						new SpecificationChangeEvent(this, "changed"));
		ItemInfo matchType = ItemInfo.makeItemInfo(id);
		ItemInfo[] allItems = getInfo(id, matchType, editorInfo);
		for (int i = 0; i < allItems.length; i++) {
			Object part = allItems[i].get(ItemInfo.PART_KEY);
			// With partKey null, the first item with no part or a "main" part wins, in result
			// order; with partKey set, only an equal part matches. For parts ["axis","main"] and a
			// null partKey the second item is returned; null when none match.
			boolean isMain = ((part == null) && partKey == null)
					|| (partKey != null && part != null && partKey.equals(part))
					|| (partKey == null && "main".equals(part));
			if (isMain) {
				selectedItem = allItems[i];
				break;
			}
		}
		return selectedItem;
	}
	

	public ItemInfo getItemInfoById(String id, String partKey,
			EditorInfo editorInfo, Map otherAttribute) throws Exception {
		ItemInfo selectedItem = null;
		// Same part rule as above, but matching also uses the extra attributes, and no change
		// event is fired first.
		ItemInfo matchType = ItemInfo.makeItemInfo(id, otherAttribute);
		ItemInfo[] allItems = getInfo(id, matchType, editorInfo);
		for (int i = 0; i < allItems.length; i++) {
			Object part = allItems[i].get(ItemInfo.PART_KEY);
			boolean isMain = ((part == null) && partKey == null)
					|| (partKey != null && part != null && partKey.equals(part))
					|| (partKey == null && "main".equals(part));
			if (isMain) {
				selectedItem = allItems[i];
				break;
			}
		}
		return selectedItem;
	}

	public ItemInfo getItemInfoBy(String id, String partKey, int[] cases,
			EditorInfo editorInfo) throws Exception {
		ItemInfo selectedItem = null;
		// The cases array is the only extra match attribute.
		Map otherAttribute = new HashMap();
		otherAttribute.put(ItemInfo.CASES_KEY, cases);
		ItemInfo matchType = ItemInfo.makeItemInfo(id, otherAttribute);
		ItemInfo[] allItems = getInfo(id, matchType, editorInfo);
		for (int i = 0; i < allItems.length; i++) {
			Object part = allItems[i].get(ItemInfo.PART_KEY);
			// No "main" fallback here: a null partKey matches only items without a part.
			boolean isMain = ((part == null) && partKey == null)
					|| (partKey != null && part != null && partKey.equals(part));
			if (isMain) {
				selectedItem = allItems[i];
				break;
			}
		}
		return selectedItem;
	}
	/**
	 * To map the point to the coordinate in data level.
	 * 
	 * @param point
	 *            : mouse point
	 */
	public String[] mapPointToData(Point2D point, EditorInfo editorInfo,boolean getRangeValue,String subPointId) {
		try {
			// Picks a "coordinates" hit, optionally with id subPointId, after truncating the point
			// to whole pixels.
			ISelectedItem selectedItem = pick(new Point((int) point.getX(),
					(int) point.getY()), editorInfo,"coordinates",subPointId);
			if (selectedItem == null)
				return null;
			Object coords = selectedItem.getItemInfo().get(ItemInfo.COORDINATES_KEY); 
			
			// COORDINATES_KEY must hold an Object array; anything else, including null, gives
			// null.
			if(!(coords instanceof Object[]))// Fail to get the ItemInfo
				return null;
			
			String[] stringArrays = objectsToStrings((Object[]) coords);
			// At least two coordinate strings are required; a single value gives null.
			if (stringArrays==null||stringArrays.length<=1) {
				return null;
			}
			return stringArrays;
		} catch (Exception e) {
			// Any failure, such as a null coordinate element reaching toString in
			// objectsToStrings, ends in null after tracing.
			CETracer.printStackTrace(e, MyEditor.debug);
			return null;
		}
	}
	
	private String[] objectsToStrings(Object[] objs)
	{
		String[] strings = new String[objs.length];
		for (int i=0;i<objs.length;i++)
		{
			strings[i] = objs[i].toString();
		}
		
		return strings;
	}
    
    public static class PickComparator implements Comparator
    {
        private static PickComparator sComparator = new PickComparator();
        
        /**
         * Listed types rank by position: compare returns index2 - index1, so a type later in the
         * list sorts earlier and a listed type sorts ahead of an unlisted one at index -1; with
         * the list empty every result is 0.
         */
        private Vector mRules = new Vector(Arrays.asList(new String[0]));
        
        public static PickComparator getInstance()
        {
            return sComparator;
        }
        
        public int compare(Object o1, Object o2)
        {
            ItemInfo item1 = (ItemInfo) o1;
            ItemInfo item2 = (ItemInfo) o2;
            String type1 = item1.getIdentifier().getIdType();
            String type2 = item2.getIdentifier().getIdType();
            int index1 = this.mRules.indexOf(type1);
            int index2 = this.mRules.indexOf(type2);
            return index2 - index1;
        }
    }

}
