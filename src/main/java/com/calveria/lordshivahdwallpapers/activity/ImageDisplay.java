/*
 * Shows a horizontally swiped pager of full-size images, taking its URL list and starting index
 * from the launching intent's extras. The URLs and the root content view go to
 * imageDisplayViewpagerAdapter, which builds the pages, and every scroll callback clears that
 * adapter's static tmpImageUri. A custom page transformer turns the normal slide into an in-place
 * flip, and permission results are passed on to the adapter's helper.
 */
package com.calveria.lordshivahdwallpapers.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.calveria.lordshivahdwallpapers.R;
import com.calveria.lordshivahdwallpapers.adapetrs.imageDisplayViewpagerAdapter;

import java.util.ArrayList;

public class ImageDisplay extends AppCompatActivity {
    private ArrayList<String> ImageUrl = new ArrayList<>();
    private ViewPager imageDisplayViewpager;
    private int position;
    boolean initialized = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        if (getIntent().getExtras().get("ImageUriPosition") != null) {
            // The extra is read through toString and then parsed, so it may arrive as an Integer
            // or as a numeric String; when it is absent the pager opens at index 0.
            position = Integer.parseInt(getIntent().getExtras().get("ImageUriPosition").toString());
        }
        if (getIntent().getExtras().getStringArrayList("Image_array_list") != null) {
            // Without this extra the empty list stays, and the pager has no pages.
            ImageUrl = getIntent().getExtras().getStringArrayList("Image_array_list");
        }
        View view = findViewById(android.R.id.content);
        imageDisplayViewpager = findViewById(R.id.imageDisplayViewPager);
        final imageDisplayViewpagerAdapter imageDisplayViewpagerAdd = new imageDisplayViewpagerAdapter(this, ImageUrl, view);
        imageDisplayViewpager.setAdapter(imageDisplayViewpagerAdd);
        imageDisplayViewpager.setCurrentItem(position);

        imageDisplayViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("pos", "Position changed " + position);
                // Runs on every scroll callback, including each frame of a drag, so tmpImageUri is
                // already null by the time the next page settles.
                imageDisplayViewpagerAdapter.tmpImageUri = null;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        imageDisplayViewpager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Shifting by -position times the width cancels the pager's own slide, so the
                // pages stay stacked in place and only rotation and visibility tell them apart.
                page.setTranslationX(-position * (page.getWidth()));
                page.setCameraDistance(12000);

                // Only a page within half a page of the centre is visible, so during a swipe the
                // two stacked pages swap at the midpoint.
                if (position < 0.5 && position > -0.5) {
                    page.setVisibility(View.VISIBLE);
                } else {
                    page.setVisibility(View.INVISIBLE);
                }

                if (position < -1f) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(0f);
                } else if (position <= 0f) { // [-1,0]
                    page.setAlpha(1);

                    // For position in [-1,0] the angle is 180*(2-|position|): 0 gives 360, which
                    // looks the same as no turn, -0.5 gives 270 and -1 gives 180.
                    page.setRotationY(180 * (1f - Math.abs(position) + 1f));

                } else if (position <= 1f) { // (0,1]
                    page.setAlpha(1f);

                    // Mirror of the left branch: 0.5 gives -270 and 1 gives -180.
                    page.setRotationY(-180 * (1f - Math.abs(position) + 1f));
                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(0f);
                }
            }
        });
    }

    /**
     * The pager's save asks for storage with request code 10101. Its helper is no running
     * activity, so the result is passed on to it here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((imageDisplayViewpagerAdapter) imageDisplayViewpager.getAdapter()).helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
