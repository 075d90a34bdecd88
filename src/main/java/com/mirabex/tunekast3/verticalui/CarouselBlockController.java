package com.mirabex.tunekast3.verticalui;

/**
 * Controls the carousel block and reaches the rest of the app through its factory.
 */
public class CarouselBlockController {
	/**
	 * Through the factory the carousel reaches the main activity and the vertical UI controller.
	 */
	private final BlockFactory factory;

	public CarouselBlockController(BlockFactory factory) {
		this.factory = factory;
	}

	public BlockFactory getFactory() {
		return factory;
	}
}
