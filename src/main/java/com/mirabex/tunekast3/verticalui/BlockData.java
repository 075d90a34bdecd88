package com.mirabex.tunekast3.verticalui;

/**
 * Data bound to a cell: its local id, which tells the item type, and the block's own data.
 */
public class BlockData {
	/**
	 * The local id, not the bare type; getItemTypeFromLocalId gives the type back.
	 */
	private final int type;

	private final Object data;

	BlockData(int type, Object data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public Object getData() {
		return data;
	}
}
