package com.mirabex.tunekast3.verticalui;

/**
 * The carousel block's own data: whether a click on it paused the radio or an episode.
 */
public class CarouselBlockData {
	/**
	 * Both start false and live in one block's data, so a new CarouselBlockData forgets earlier
	 * pauses.
	 */
	private boolean radioWasPaused = false;

	private boolean episodeWasPaused = false;

	public boolean isRadioWasPaused() {
		return radioWasPaused;
	}

	public void setRadioWasPaused(boolean radioWasPaused) {
		this.radioWasPaused = radioWasPaused;
	}

	public boolean isEpisodeWasPaused() {
		return episodeWasPaused;
	}

	public void setEpisodeWasPaused(boolean episodeWasPaused) {
		this.episodeWasPaused = episodeWasPaused;
	}
}
