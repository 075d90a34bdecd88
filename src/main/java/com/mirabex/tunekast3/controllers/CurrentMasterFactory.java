/*
 * Holds the currently playing item as an immutable value. The constructor takes the type and url
 * that a cell click sends, a title, a description, and an image url with its md5; each getter
 * returns one of these unchanged.
 */
package com.mirabex.tunekast3.controllers;

/**
 * Makes what the currently playing cell shows.
 */
public class CurrentMasterFactory {
	/**
	 * The currently playing item, with the values that a click on its cell sends.
	 */
	public static class CurrentPlayingDisplayableItem {
		private final String atmType;

		private final String atmUrl;

		private final String title;

		private final String description;

		private final String imageUrl;

		private final String imageMd5;

		public CurrentPlayingDisplayableItem(String atmType, String atmUrl, String title, String description,
				String imageUrl, String imageMd5) {
			this.atmType = atmType;
			this.atmUrl = atmUrl;
			this.title = title;
			this.description = description;
			this.imageUrl = imageUrl;
			this.imageMd5 = imageMd5;
		}

		/**
		 * The test expects a click on the currently playing cell to send this as action_type.
		 */
		public String playDisplayableGetCellAtmType() {
			return atmType;
		}

		public String playDisplayableGetCellAtmUrl() {
			return atmUrl;
		}

		public String playDisplayableGetTitle() {
			return title;
		}

		/**
		 * The test expects a click to send this as line3.
		 */
		public String playDisplayableGetDescription() {
			return description;
		}

		public String playDisplayableGetCellImageUrl() {
			return imageUrl;
		}

		public String playDisplayableGetCellImageMd5() {
			return imageMd5;
		}
	}
}
