package com.mirabex.tunekast3.verticalui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, which README's start command runs: writes what the main window shows to
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	@Test
	public void startShowsTheThreeInitializedCells() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		VerticalViewCarouselCell carousel = activity.findViewById(R.id.carousel_cell);
		VerticalViewCurrentPlayingCell currentPlaying = activity.findViewById(R.id.current_playing_cell);
		VerticalViewMoreCell more = activity.findViewById(R.id.more_cell);
		assertNotNull(carousel.getImageView());
		assertNotNull(currentPlaying.getImageView());
		assertNotNull(more.findViewById(R.id.more_view_image_view));
		assertEquals(BlockFactory.ITEM_TYPE_MORE, BlockFactory.getItemTypeFromLocalId(more.getData().getType()));
		assertEquals(16f, ((GradientDrawable) carousel.getTextBoxLayout().getBackground()).getCornerRadii()[0], 0.01f);

		View window = activity.getWindow().getDecorView();
		window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 480, 800);
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The carousel image is drawn with rounded corners: its corner pixel is not the image's.
		int[] at = new int[2];
		carousel.getImageView().getLocationInWindow(at);
		int width = carousel.getImageView().getWidth();
		assertEquals(activity.getColor(R.color.carousel_placeholder), screen.getPixel(at[0] + width / 2, at[1] + 20));
		assertNotEquals(activity.getColor(R.color.carousel_placeholder), screen.getPixel(at[0], at[1]));
	}
}
