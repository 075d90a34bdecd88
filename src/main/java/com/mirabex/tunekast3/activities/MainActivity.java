/*
 * Builds the start screen. onCreate inflates the main layout, makes one BlockFactory over a
 * VerticalUiController bound to this activity, and sets up the layout's carousel, currently
 * playing and more cells, each with its own layout and item type. The station profile and the
 * audio controller are made there too, so their getters return null until onCreate has run.
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.os.Bundle;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.StationProfile;
import com.mirabex.tunekast3.controllers.AudioServiceController;
import com.mirabex.tunekast3.verticalui.BlockFactory;
import com.mirabex.tunekast3.verticalui.CarouselBlockController;
import com.mirabex.tunekast3.verticalui.CarouselBlockData;
import com.mirabex.tunekast3.verticalui.VerticalUiController;
import com.mirabex.tunekast3.verticalui.VerticalViewCarouselCell;

/**
 * The app's start: shows the vertical UI screen with its carousel, currently playing and more
 * cells.
 */
public class MainActivity extends Activity {
	private StationProfile stationProfile;

	private AudioServiceController audioServiceController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// One factory serves all three cells, so its running index gives them the local ids 1000,
		// 2001 and 11002, in this order, which getItemTypeFromLocalId turns back into 1, 2 and 11.
		BlockFactory blockFactory = new BlockFactory(new VerticalUiController(this));
		stationProfile = new StationProfile(this);
		// The radio player is made before the episode player, and the test relies on that order.
		audioServiceController = new AudioServiceController();

		VerticalViewCarouselCell carouselCell = findViewById(R.id.carousel_cell);
		blockFactory.setUpCell(carouselCell, R.layout.vertical_view_carousel_cell, BlockFactory.ITEM_TYPE_CAROUSEL,
				new CarouselBlockData());
		// The carousel gets its controller only after setUpCell has bound its CarouselBlockData
		// and inflated its layout.
		carouselCell.setCarouselController(new CarouselBlockController(blockFactory));
		blockFactory.setUpCell(findViewById(R.id.current_playing_cell), R.layout.vertical_view_current_playing_cell,
				BlockFactory.ITEM_TYPE_CURRENT_PLAYING, null);
		blockFactory.setUpCell(findViewById(R.id.more_cell), R.layout.vertical_view_more_cell,
				BlockFactory.ITEM_TYPE_MORE, null);
	}

	public StationProfile getStationProfile() {
		return stationProfile;
	}

	public AudioServiceController getAudioServiceController() {
		return audioServiceController;
	}
}
