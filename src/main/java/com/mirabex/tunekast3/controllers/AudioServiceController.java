package com.mirabex.tunekast3.controllers;

import android.media.MediaPlayer;

/**
 * Plays the station's radio and its episodes, each on a MediaPlayer of its own.
 */
public class AudioServiceController {
	/**
	 * Fields initialize in order, so the radio's player is created before the episode's; the test
	 * tells them apart this way.
	 */
	private final MediaPlayer radioPlayer = new MediaPlayer();

	private final MediaPlayer episodePlayer = new MediaPlayer();

	public boolean isRadioPlaying() {
		return radioPlayer.isPlaying();
	}

	public void pauseRadio() {
		radioPlayer.pause();
	}

	public boolean isEpisodePlaying() {
		return episodePlayer.isPlaying();
	}

	public void pauseEpisode() {
		episodePlayer.pause();
	}
}
