/*
 * Robolectric tests of the full-size wallpaper pager, fed by the stub server. They cover opening
 * it from a tapped grid cell, saving the shown wallpaper, the storage permission round trip, the
 * pager dropping far pages, and the share buttons. Before each test the server is started, the
 * static saved-image URI is reset, and external storage and the FileProvider cache are made fresh.
 * Helpers open the pager at an index, find the visible page once its image has loaded, and list
 * the files saved so far.
 */
package com.calveria.lordshivahdwallpapers;

import static com.calveria.lordshivahdwallpapers.ImageLodingValuesTest.urls;
import static com.calveria.lordshivahdwallpapers.TestSupport.bitmapWidth;
import static com.calveria.lordshivahdwallpapers.TestSupport.shows;
import static com.calveria.lordshivahdwallpapers.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.calveria.lordshivahdwallpapers.activity.ImageDisplay;
import com.calveria.lordshivahdwallpapers.activity.ImageLodingValues;
import com.calveria.lordshivahdwallpapers.adapetrs.imageDisplayViewpagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageDisplayTest {

    private File savedDir;

    @Before
    public void startServer() throws Exception {
        TestSupport.startStubServer();
        imageDisplayViewpagerAdapter.tmpImageUri = null; // static: one test's save must not carry over
        // As on a phone, the public folders (DCIM, ...) lie in the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // Saved wallpapers are expected in a Wallpapers folder under the external storage root,
        // and tests count its entries to see how many saves happened.
        savedDir = new File(Environment.getExternalStorageDirectory(), "Wallpapers");
        // FileProvider keeps its roots in a static cache; each test has a storage folder of its own.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Sends the same extras, under the same keys, that MasonryAdapter puts in its click intent,
     * with three full-size images. setup() drives the activity through create, start and resume.
     */
    private static ImageDisplay openPager(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDisplay.class)
                .putStringArrayListExtra("Image_array_list", new ArrayList<>(urls("images", 1, 2, 3)))
                .putExtra("ImageUriPosition", position);
        return Robolectric.buildActivity(ImageDisplay.class, intent).setup().get();
    }

    /** The page the pager shows, once its full-size image (90 + index px wide) has loaded. */
    private static View shownPage(ImageDisplay pager) {
        ViewPager viewPager = pager.findViewById(R.id.imageDisplayViewPager);
        View[] page = new View[1];
        // A child counts as shown only when its left edge equals the pager's scroll offset, it has
        // been laid out, and its bitmap is 90 + current item pixels wide. For item 1 that is 91
        // px, so a neighbour kept offscreen or a placeholder image does not match. The one-slot
        // array lets the lambda hand the page back.
        waitFor(() -> {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View child = viewPager.getChildAt(i);
                if (child.getLeft() == viewPager.getScrollX() && child.getWidth() > 0
                        && bitmapWidth(child.findViewById(R.id.dowmloadebleImage)) == 90 + viewPager.getCurrentItem()) {
                    page[0] = child;
                    return true;
                }
            }
            return false;
        });
        return page[0];
    }

    private static void grantStorage() {
        // Granting on the shadow application makes the activity's own permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private File[] saved() {
        // listFiles returns null while the folder does not exist, which is the case before the
        // first save, so that is turned into an empty array.
        File[] files = savedDir.listFiles();
        return files == null ? new File[0] : files;
    }

    private static Intent nextStarted(ImageDisplay pager) {
        Intent[] started = new Intent[1];
        // Each call to getNextStartedActivity removes the intent it returns, so every call of this
        // helper consumes one started activity.
        waitFor(() -> (started[0] = shadowOf(pager).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void tappingAGridCellOpensThePagerAtThatWallpaper() {
        ImageLodingValues grid = ImageLodingValuesTest.openGrid();
        // The grid loads its cells after the first fetch, so the test waits until position 2 has a
        // holder before clicking it.
        waitFor(() -> grid.mRecyclerView.findViewHolderForAdapterPosition(2) != null);

        grid.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageDisplay.class.getName(), intent.getComponent().getClassName());
        ImageDisplay pager = Robolectric.buildActivity(ImageDisplay.class, intent).setup().get();
        // The pager opens at the tapped index, 2, taken from the intent's position extra.
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.imageDisplayViewPager)).getCurrentItem());
        shownPage(pager); // shows wallpaper3.png, 92 px wide
    }

    @Test
    public void saveWritesTheShownWallpaperOnceThenSaysItIsSaved() {
        grantStorage();
        // Opening at index 1 means the shown wallpaper is 91 px wide, so the decoded width checks
        // that the saved bytes are that image and not a neighbour.
        ImageDisplay pager = openPager(1);
        View page = shownPage(pager);

        page.findViewById(R.id.imgSave).performClick();

        waitFor(() -> saved().length == 1);
        assertEquals(91, BitmapFactory.decodeFile(saved()[0].getPath()).getWidth());
        waitFor(() -> shows(pager.getWindow().getDecorView(), "Image Saved Successfully"));
        // The first broadcast must be a media scanner scan. Only the last path segments are
        // compared, because the two URIs may spell the storage folder differently.
        Intent scan = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved()[0]).getLastPathSegment(), scan.getData().getLastPathSegment());

        // A second tap on the same page must leave the single file in place and show the
        // already-saved message instead.
        page.findViewById(R.id.imgSave).performClick();

        waitFor(() -> shows(pager.getWindow().getDecorView(), "Image Already Saved....."));
        assertEquals(1, saved().length);
    }

    @Test
    public void saveWithoutPermissionAsksForItAndSavesOnceGranted() {
        ImageDisplay pager = openPager(0);

        shownPage(pager).findViewById(R.id.imgSave).performClick();

        // The permission request may be made after the click returns, hence the wait. 10101 is the
        // request code the activity must use.
        waitFor(() -> shadowOf(pager).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(pager).getLastRequestedPermission();
        assertEquals(10101, request.requestCode);
        assertEquals(0, saved().length);

        // The result is delivered by hand, as the system would. After a denial the activity makes
        // no new request and saves nothing.
        pager.onRequestPermissionsResult(10101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(pager).getLastRequestedPermission()); // a refusal asks no more
        assertEquals(0, saved().length);

        grantStorage();
        pager.onRequestPermissionsResult(10101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Checked without waiting, so the granted result must save page 0 (90 px wide) before
        // onRequestPermissionsResult returns.
        assertEquals(90, BitmapFactory.decodeFile(saved()[0].getPath()).getWidth());
    }

    @Test
    public void pagesLeftBehindAreTakenOutOfThePager() {
        ImageDisplay pager = openPager(0);
        ViewPager viewPager = pager.findViewById(R.id.imageDisplayViewPager);

        // Jumps without smooth scrolling to the last page and back. With ViewPager's default of
        // one offscreen page, only pages 0 and 1 should stay attached, page 2 removed and none
        // added twice.
        viewPager.setCurrentItem(2, false);
        viewPager.setCurrentItem(0, false);

        assertEquals(2, viewPager.getChildCount()); // pages 0 and 1, each once
    }

    @Test
    public void shareSavesFirstThenSendsTheFileThroughTheProvider() {
        grantStorage();
        ImageDisplay pager = openPager(0);
        View page = shownPage(pager);

        // The first share tap only saves the image and starts nothing; the next tap shares the
        // file that now exists.
        page.findViewById(R.id.imgShareWhatsapp).performClick();
        assertEquals(1, saved().length);
        assertNull(shadowOf(pager).getNextStartedActivity());

        page.findViewById(R.id.imgShareWhatsapp).performClick();
        Intent whatsapp = nextStarted(pager);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertSharesTheSavedFile(whatsapp);

        page.findViewById(R.id.imgShareToOther).performClick();
        Intent chooser = nextStarted(pager);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSharesTheSavedFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT));

        // With the target package not resolvable, imgShareInsta opens its store listing instead of
        // sharing.
        page.findViewById(R.id.imgShareInsta).performClick();
        assertEquals("market://details?id=com.instagram.android", nextStarted(pager).getDataString());

        // Registering a launcher activity for the package makes it resolvable, so the same button
        // now sends the saved file to that package.
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.Main");
        shadowOf(pager.getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pager.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        page.findViewById(R.id.imgShareInsta).performClick();
        Intent insta = nextStarted(pager);
        assertEquals("com.instagram.android", insta.getPackage());
        assertSharesTheSavedFile(insta);
    }

    @Test
    public void shareToWhatsAppSaysSoWhenItIsNotInstalled() {
        grantStorage();
        // With checkActivities on, starting an intent that no activity resolves throws, as on a
        // device lacking the app. The first tap saves, and the second tap must show the
        // not-installed message.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        ImageDisplay pager = openPager(0);
        View page = shownPage(pager);
        page.findViewById(R.id.imgShareWhatsapp).performClick();

        page.findViewById(R.id.imgShareWhatsapp).performClick();

        waitFor(() -> shows(pager.getWindow().getDecorView(), "WhatsApp Not Installed...."));
    }

    /**
     * A share is valid when it is ACTION_SEND carrying a content URI from the app's FileProvider
     * authority whose last segment is the saved file's name.
     */
    private void assertSharesTheSavedFile(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.example.lordshivahdwallpapers.provider", stream.getAuthority());
        assertEquals(saved()[0].getName(), stream.getLastPathSegment());
    }
}
