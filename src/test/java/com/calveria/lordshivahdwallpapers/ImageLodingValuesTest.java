/*
 * Robolectric tests of the wallpaper grid activity against the stub server. They check the first
 * page of three thumbnails and images, a refresh putting the next page ahead of earlier ones, a
 * fetched page being applied only on the main thread, and a refused page leaving the grid
 * unchanged. openGrid and urls are shared with the pager tests.
 */
package com.calveria.lordshivahdwallpapers;

import static com.calveria.lordshivahdwallpapers.TestSupport.bitmapWidth;
import static com.calveria.lordshivahdwallpapers.TestSupport.dialogMessage;
import static com.calveria.lordshivahdwallpapers.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calveria.lordshivahdwallpapers.activity.ImageLodingValues;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLodingValuesTest {

    @Before
    public void startServer() throws Exception {
        TestSupport.startStubServer();
    }

    /**
     * The activity starts its first fetch on launch. Waiting for the swipe spinner to stop means
     * that fetch has finished and the lists are filled.
     */
    static ImageLodingValues openGrid() {
        ImageLodingValues grid = Robolectric.buildActivity(ImageLodingValues.class).setup().get();
        waitFor(() -> !grid.swipeContainer.isRefreshing());
        return grid;
    }

    /**
     * Builds the expected URLs in the given order. For example, urls("thumbs", 1, 2) ends in
     * thumbs/wallpaper1.png and thumbs/wallpaper2.png.
     */
    static List<String> urls(String folder, int... numbers) {
        List<String> urls = new ArrayList<>();
        for (int n : numbers) {
            urls.add("http://wallpapers.example/" + folder + "/wallpaper" + n + ".png");
        }
        return urls;
    }

    static void pullToRefresh(SwipeRefreshLayout swipe) {
        // No touch gesture is simulated. The registered listener is read from SwipeRefreshLayout's
        // private mListener field and called directly, then the helper waits for the spinner to
        // stop.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void opensWithPageOneThumbnailsAndEndsTheAdChain() {
        ImageLodingValues grid = openGrid();

        assertEquals(urls("thumbs", 1, 2, 3), grid.ImageUrl_Thumbmail);
        assertEquals(urls("images", 1, 2, 3), grid.ImageUrl);
        waitFor(() -> grid.mRecyclerView.getChildCount() == 3);
        ImageView first = grid.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img);
        // A loaded thumbnail is 30 px wide, which tells it apart from the loading placeholder.
        waitFor(() -> bitmapWidth(first) == 30);
        assertEquals("Loading....", dialogMessage());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((ViewGroup) grid.findViewById(R.id.facebookbanner)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void refreshPutsTheNextPageAheadOfTheEarlierOnes() {
        ImageLodingValues grid = openGrid();

        pullToRefresh(grid.swipeContainer);

        // The second page, 4 to 6, comes before the first page in both lists.
        assertEquals(urls("images", 4, 5, 6, 1, 2, 3), grid.ImageUrl);
        assertEquals(urls("thumbs", 4, 5, 6, 1, 2, 3), grid.ImageUrl_Thumbmail);
        waitFor(() -> grid.mRecyclerView.getChildCount() == 6);
    }

    @Test
    public void aFetchedPageReachesTheGridOnlyOnTheMainThread() throws Exception {
        ImageLodingValues grid = openGrid();
        // Raising the counter by hand makes the next fetch ask for page 2.
        grid.REFRESH_COUNT++;

        // get() blocks until the background work is done. Because the test holds the main looper,
        // the result handler has not run yet, so the lists are still one page long.
        grid.new doInBackImageLoading().execute().get(); // the fetch is done; the main thread has not run

        assertEquals(urls("images", 1, 2, 3), grid.ImageUrl);
        waitFor(() -> grid.mRecyclerView.getChildCount() == 6);
        assertEquals(urls("thumbs", 4, 5, 6, 1, 2, 3), grid.ImageUrl_Thumbmail);
    }

    @Test
    public void aRefusedPageLeavesTheGridAsItWasAndStopsTheSpinner() {
        ImageLodingValues grid = openGrid();
        // The refresh raises the counter before asking, so -1 becomes a request for page 0. The
        // lists and the adapter count must stay at the first page's three items.
        grid.REFRESH_COUNT = -1; // the refresh asks for page 0, which the server refuses

        pullToRefresh(grid.swipeContainer);

        assertEquals(urls("images", 1, 2, 3), grid.ImageUrl);
        assertEquals(3, grid.mRecyclerView.getAdapter().getItemCount());
    }
}
