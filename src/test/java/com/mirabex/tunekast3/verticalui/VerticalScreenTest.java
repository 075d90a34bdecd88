/*
 * Runs MainActivity under Robolectric with native graphics and checks its three cells from the
 * outside: what they draw, the extras their clicks broadcast, which player a carousel click
 * pauses, how the carousel image cache behaves, and when the more cell opens the login page. start
 * records each MediaPlayer created, builds the activity and registers a local receiver for both
 * click actions. click empties that record, clicks, idles the main looper and returns the first
 * broadcast, or null.
 */
package com.mirabex.tunekast3.verticalui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory.CurrentPlayingDisplayableItem;
import com.mirabex.tunekast3.ui.MenuActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The vertical UI screen from the app's start. startShowsTheThreeInitializedCells is README's
 * start command: it writes what the main window shows to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerticalScreenTest {
	/**
	 * Shared prefix of the two click actions and of the analytics, menu and app reference extra
	 * names.
	 */
	private static final String ACTION = "com.mirabex.tunekast5002_42.";

	private static final String ANALYTICS = ACTION + "EXTRA_ANALYTIC_EVENT";

	private static final String MENU = ACTION + "menuItemExtras";

	private static final String APP_REF = ACTION + "EXTRA_APP_REF_NAME";

	/**
	 * Players in creation order; index 0 is the radio player and index 1 the episode player.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	private final List<Intent> sent = new ArrayList<>();

	private MainActivity activity;

	private VerticalViewCarouselCell carousel;

	private VerticalViewCurrentPlayingCell currentPlaying;

	private VerticalViewMoreCell more;

	@Before
	public void start() {
		// Set before the activity is built, so the players made in onCreate are recorded.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		carousel = activity.findViewById(R.id.carousel_cell);
		currentPlaying = activity.findViewById(R.id.current_playing_cell);
		more = activity.findViewById(R.id.more_cell);
		IntentFilter filter = new IntentFilter(ACTION + "sliderOrCurrentMasterItemClicked");
		filter.addAction(ACTION + "menuItemClicked");
		// Registered after setup, so only broadcasts from the test's own clicks are collected.
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sent.add(intent);
			}
		}, filter);
	}

	/**
	 * Idling the main looper delivers queued local broadcasts before sent is read. Clearing first
	 * keeps an earlier click's intent from being returned.
	 */
	private Intent click(View view) {
		sent.clear();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return sent.isEmpty() ? null : sent.get(0);
	}

	@Test
	public void startShowsTheThreeInitializedCells() throws Exception {
		// Measured and laid out at exactly 480 by 800 pixels, so the pixel offsets read below fall
		// at fixed places.
		View window = activity.getWindow().getDecorView();
		window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 480, 800);
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative, so the target directory must exist under the working directory, or
		// the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		int[] at = new int[2];
		carousel.getImageView().getLocationInWindow(at);
		int placeholder = activity.getColor(R.color.carousel_placeholder);
		// No image has been loaded, so 40 pixels inside the image the placeholder colour shows.
		assertEquals(placeholder, screen.getPixel(at[0] + 40, at[1] + 40));
		// Rounded corners: the image's corner pixel is the screen's background.
		assertNotEquals(placeholder, screen.getPixel(at[0], at[1]));
		// Index 0 of the radii is the top-left corner's x radius.
		assertEquals(16f, ((GradientDrawable) carousel.getTextBoxLayout().getBackground()).getCornerRadii()[0], 0.01f);
		// The more image is tinted with the theme colour.
		more.findViewById(R.id.more_view_image_view).getLocationInWindow(at);
		// The pixel 24 pixels inside the more image is expected in the theme colour.
		assertEquals(activity.getColor(R.color.theme_color), screen.getPixel(at[0] + 24, at[1] + 24));
	}

	@Test
	public void carouselShowsItsItemAndSendsItOnClick() {
		carousel.setTitleText("Morning show");
		carousel.setCounterText(3, 7);
		carousel.showCaptions(false);
		// Width 200 and height 100; only the height is checked.
		carousel.setImageSize(200, 100);
		assertEquals("Morning show", carousel.getTitleView().getText().toString());
		assertEquals("3 / 7", carousel.getCounterView().getText().toString());
		assertEquals(View.GONE, carousel.getTextBoxLayout().getVisibility());
		assertEquals(100, carousel.getImageView().getLayoutParams().height);

		carousel.setUrl("https://example.com/show");
		carousel.setDestType("web");
		// Set as line1 but expected back under line2.
		carousel.setLine1("Line one");
		// An empty next screen title is expected to go out as More.
		carousel.setNextScreenTitle("");
		carousel.setImgMd5("abc");
		carousel.setAnalyticsEvent(new AnalyticsEvent("carousel_click"));
		carousel.setLogin("Sign in", "https://example.com/login", "member", "check");
		Intent intent = click(carousel);
		assertEquals("web", intent.getStringExtra("action_type"));
		assertEquals("https://example.com/show", intent.getStringExtra("action_url"));
		assertEquals("Line one", intent.getStringExtra("line2"));
		assertEquals("More", intent.getStringExtra("next_screen_title"));
		assertEquals("abc", intent.getStringExtra("img_md5"));
		assertEquals("carousel_click", intent.getStringExtra(ANALYTICS));
		assertEquals("Sign in", intent.getStringExtra("login_title"));
		assertEquals("check", intent.getStringExtra("login_check_token"));

		// After clearing, a carousel click still broadcasts, but with empty strings, no login
		// title and no analytics extra.
		carousel.clearBlockData();
		intent = click(carousel);
		assertEquals("", intent.getStringExtra("action_url"));
		assertEquals("", intent.getStringExtra("line2"));
		assertNull(intent.getStringExtra("login_title"));
		assertFalse(intent.hasExtra(ANALYTICS));
	}

	@Test
	public void carouselClickPausesTheRadioElseTheEpisode() {
		// The block data is the CarouselBlockData that MainActivity.onCreate bound.
		CarouselBlockData blockData = (CarouselBlockData) carousel.getData().getData();
		// Marking both players started makes isPlaying true without any data source.
		shadowOf(players.get(0)).setState(ShadowMediaPlayer.State.STARTED);
		shadowOf(players.get(1)).setState(ShadowMediaPlayer.State.STARTED);
		// Without setPauseAudio(true), a click leaves the radio playing.
		click(carousel);
		assertTrue(players.get(0).isPlaying());

		carousel.setPauseAudio(true);
		// The first paused click stops only the radio. The next one finds the radio no longer
		// playing and pauses the episode.
		click(carousel);
		assertFalse(players.get(0).isPlaying());
		assertTrue(players.get(1).isPlaying());
		assertTrue(blockData.isRadioWasPaused());
		assertFalse(blockData.isEpisodeWasPaused());
		click(carousel);
		assertFalse(players.get(1).isPlaying());
		assertTrue(blockData.isEpisodeWasPaused());
	}

	@Test
	public void carouselImageLoadsWithGlideThenFromTheAtlasCache() throws Exception {
		// An 8 by 8 red PNG in a temp file gives Glide a local path to decode.
		File file = File.createTempFile("carousel", ".png");
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		carousel.setImgUrl(file.getPath());
		carousel.setImgMd5("md5");
		carousel.setImageLogicalName("slide1");
		carousel.loadImageFromCache();
		// Glide decodes off the main thread, so the loop waits up to 100 steps of 50 ms, about 5
		// seconds, for a bitmap drawable to appear.
		for (int i = 0; i < 100 && !(carousel.getImageView().getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Color.RED, ((BitmapDrawable) carousel.getImageView().getDrawable()).getBitmap().getPixel(4, 4));

		// A load for another md5 goes to Glide again; clearBlockData stops it.
		carousel.setImgMd5("md5-2");
		// The md5 differs from the cached one, so AtlasCache.get returns null and the load goes to
		// Glide again.
		carousel.loadImageFromCache();
		carousel.clearBlockData();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		// The cleared load must leave no drawable, even after half a second.
		assertNull(carousel.getImageView().getDrawable());

		// A load of the first name and md5 comes from the cache and needs no file.
		file.delete();
		// The file is gone, so red can come only from the cache entry for slide1 under md5. The
		// drawable is read at once, without idling the looper.
		carousel.setImgMd5("md5");
		carousel.loadImageFromCache();
		assertEquals(Color.RED, ((BitmapDrawable) carousel.getImageView().getDrawable()).getBitmap().getPixel(4, 4));
	}

	@Test
	public void currentPlayingClickSendsTheBoundItem() {
		// With no item bound, a click sends nothing.
		assertNull(click(currentPlaying));
		currentPlaying.setDisplayableItem(new CurrentPlayingDisplayableItem("radio", "https://example.com/live",
				"Live", "Morning news", "/logo.png", "md5"));
		currentPlaying.setAnalyticsEvent(new AnalyticsEvent("now_playing"));
		currentPlaying.setLogin("Sign in", "https://example.com/login", "member", "check");
		// The cell and its image view are each expected to send the same item.
		for (View view : new View[] {currentPlaying, currentPlaying.getImageView()}) {
			Intent intent = click(view);
			assertEquals("radio", intent.getStringExtra("action_type"));
			assertEquals("Morning news", intent.getStringExtra("line3"));
			assertEquals("now_playing", intent.getStringExtra(ANALYTICS));
			assertEquals("member", intent.getStringExtra("login_type"));
		}
		currentPlaying.clearBlockData();
		assertNull(click(currentPlaying));
	}

	@Test
	public void moreClickSendsWeatherTrafficOrItsOwnItem() {
		more.setDestType("news");
		more.setUrl("https://example.com/news");
		more.setSrcUrl("https://example.com/feed");
		more.setLine1("News");
		more.setExtendedData("extra");
		// The more cell sends nothing until setReady(true).
		assertNull(click(more));
		more.setReady(true);
		Intent intent = click(more);
		assertEquals(ACTION + "menuItemClicked", intent.getAction());
		assertEquals("news", intent.getStringExtra(MENU));
		assertEquals("news", intent.getStringExtra(APP_REF));
		assertEquals("https://example.com/news", intent.getStringExtra("nxt_scrn_url"));
		assertEquals("https://example.com/feed", intent.getStringExtra("src_url"));
		assertEquals("News", intent.getStringExtra("nxt_scrn_title"));
		assertEquals("https://example.com/news", intent.getStringExtra("view_type"));
		assertEquals("extra", intent.getSerializableExtra("EXTENDED_DATA"));

		// A new factory starts its index at 0, so createData(12) gives local id 12000 and
		// createData(13) gives 13000. Item types 12 and 13 are expected to send weather and
		// traffic with the station profile's urls.
		BlockFactory factory = new BlockFactory(more.controller);
		more.setData(factory.createData(12, null));
		intent = click(more);
		assertEquals(MenuActions.WEATHER_MENU_NAME, intent.getStringExtra(MENU));
		assertEquals(MenuActions.EVENT_WEATHER, intent.getStringExtra(APP_REF));
		assertEquals(activity.getString(R.string.station_weather_url), intent.getStringExtra("nxt_scrn_url"));
		more.setData(factory.createData(13, null));
		intent = click(more);
		assertEquals(MenuActions.TRAFFIC_NAME, intent.getStringExtra(MENU));
		assertEquals(MenuActions.EVENT_TRAFFIC, intent.getStringExtra(APP_REF));
		assertEquals(activity.getString(R.string.station_traffic_url), intent.getStringExtra("nxt_scrn_url"));

		more.clearBlockData();
		// Once its data is cleared, the more cell sends nothing.
		assertNull(click(more));
	}

	@Test
	public void moreClickOpensTheLoginPageUntilATokenIsStored() {
		more.setReady(true);
		// With a null check token and no stored token, the click broadcasts nothing and starts the
		// login page for a result instead.
		more.setLogin("Sign in", "https://example.com/login", "member", null);
		assertNull(click(more));
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1499, started.requestCode);
		assertEquals(WebContentActivity.class.getName(), started.intent.getComponent().getClassName());
		// The login type is expected under login_token.
		assertEquals("member", started.intent.getStringExtra("login_token"));

		// Built from the started intent, to check that the page takes its title and url from that
		// intent.
		WebContentActivity login = Robolectric.buildActivity(WebContentActivity.class, started.intent).setup().get();
		assertEquals("Sign in", login.getTitle().toString());
		assertEquals("https://example.com/login", shadowOf((WebView) shadowOf(login).getContentView()).getLastLoadedUrl());

		// A token stored under a key ending in the login type (here member) lets the next click
		// broadcast.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("stored_login_token_member", "t").commit();
		assertEquals(ACTION + "menuItemClicked", click(more).getAction());
	}
}
