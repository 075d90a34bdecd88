package com.mirabex.tunekast3.verticalui;

import com.mirabex.tunekast3.activities.MainActivity;

/**
 * Makes the data of the vertical UI items and sets up the cells that show them.
 */
public class BlockFactory {
	public static final int ITEM_TYPE_CAROUSEL = 1;

	public static final int ITEM_TYPE_CURRENT_PLAYING = 2;

	public static final int ITEM_TYPE_MORE = 11;

	/** Local ids of an item type are type * LOCAL_ID_RANGE plus the item's index. */
	private static final int LOCAL_ID_RANGE = 1000;

	private final VerticalUiController verticalUi;

	/**
	 * One counter for all types, so each item gets the next index whatever its type.
	 */
	private int nextIndex = 0;

	public BlockFactory(VerticalUiController verticalUi) {
		this.verticalUi = verticalUi;
	}

	public static int getItemTypeFromLocalId(int localId) {
		// Integer division drops the index: 11002 / 1000 gives 11.
		return localId / LOCAL_ID_RANGE;
	}

	public BlockData createData(int itemType, Object blockData) {
		// The index wraps at LOCAL_ID_RANGE so it never reaches the type: type 2 at index 1001
		// gives 2001.
		return new BlockData(itemType * LOCAL_ID_RANGE + nextIndex++ % LOCAL_ID_RANGE, blockData);
	}

	/**
	 * Gives the cell its controller, layout and the data of a new item, then initializes it.
	 */
	public void setUpCell(VerticalItemView cell, int layoutId, int itemType, Object blockData) {
		// The layout must be set before initialize, which inflates it.
		cell.setController(verticalUi, layoutId);
		cell.setData(createData(itemType, blockData));
		cell.initialize();
	}

	public MainActivity getMainActivity() {
		return verticalUi.getMainActivity();
	}

	public VerticalUiController verticalUi() {
		return verticalUi;
	}
}
