/*
 * Shows a three-column staggered grid of wallpaper thumbnails, fetched page by page from an HTTP
 * JSON endpoint, along with a banner and interstitial ads. onCreate shows a loading dialog and
 * starts a Google interstitial. If that fails, a Facebook interstitial is tried, and if that fails
 * too, one more Google load is made. Each fetch runs in doInBackImageLoading: it downloads page
 * REFRESH_COUNT on a worker thread and publishes image and thumbnail lists, and the main thread
 * puts these ahead of the shared lists that MasonryAdapter draws. Swipe-to-refresh raises
 * REFRESH_COUNT before each new fetch, so each pull asks for the next page.
 */
package com.calveria.lordshivahdwallpapers.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.calveria.lordshivahdwallpapers.R;
import com.calveria.lordshivahdwallpapers.adapetrs.MasonryAdapter;
import com.calveria.lordshivahdwallpapers.appUse.BaseActivity;
import com.calveria.lordshivahdwallpapers.appUse.getContext;
import com.calveria.lordshivahdwallpapers.itemDecoration.SpacesItemDecoration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageLodingValues extends BaseActivity {

    public static RelativeLayout splaceScreen;
    public RecyclerView mRecyclerView;
    public MasonryAdapter adapter;
    /**
     * Page number sent to the server. It starts at 1 and is raised before each pull-to-refresh
     * fetch, so the first pull requests page 2.
     */
    public int REFRESH_COUNT = 1;
    public int widthOfRecyclerView;
    /**
     * Parallel lists: index i of ImageUrl_Thumbmail is the thumbnail of ImageUrl at i. They are
     * changed only by updateProgress, on the main thread.
     */
    public ArrayList<String> ImageUrl = new ArrayList<>();
    public ArrayList<String> ImageUrl_Thumbmail = new ArrayList<>();
    /**
     * JSON objects of the most recent page only; the background fetch clears and refills it each
     * time.
     */
    public ArrayList<JSONObject> Res = new ArrayList<>();
    /**
     * Holds the line being read during a fetch; it ends up null once the reader reaches end of
     * stream.
     */
    public String JSON_STRING;
    public SwipeRefreshLayout swipeContainer;
    private static ProgressDialog mProgressDialog;
    private static getContext contextHelper;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd faceInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mahadev_images);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        contextHelper = new getContext(this);

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_id));
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ImageLodingValues.this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));


        /************* Facebook Ad Code **********************/
        RelativeLayout bannerContainer = findViewById(R.id.facebookbanner);
        AdView adView = new AdView(ImageLodingValues.this, getResources().getString(R.string.facebook_ad_placement_id_banner), AdSize.BANNER_HEIGHT_50);
        // Adding the AdView
        bannerContainer.addView(adView);
        // Initiating the loading of the ad
        adView.loadAd();


        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // In this class hideLoading is called only from ad callbacks, so the dialog stays up until
        // an ad loads or the last fallback fails.
        showLoading("Loading....");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // A failed Google load falls through to the Facebook interstitial; the argument is
                // only logged.
                showFacebookAdWhenFails(0);


            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                hideLoading();
                if (mInterstitialAd.isLoaded()) {
                    // The interstitial is shown as soon as it loads, over the grid, after the
                    // loading dialog is dismissed.
                    mInterstitialAd.show();

                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

        // RecyclerView Refresher
        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                REFRESH_COUNT++;
                // A new task is created each time because an AsyncTask instance can run only once.
                new doInBackImageLoading().execute();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeContainer.setRefreshing(true);
        // Starting the fetch before the adapter exists is harmless: onProgressUpdate and
        // onPostExecute are posted to the main thread, which cannot run them until onCreate has
        // returned.
        new doInBackImageLoading().execute();
        mRecyclerView = findViewById(R.id.masonry_grid);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The grid is not measured yet in onCreate; it fills the window's width.
        widthOfRecyclerView = getResources().getDisplayMetrics().widthPixels;
        // Each item is given half the window width minus 40 pixels; on a 1080-pixel-wide screen
        // that is 1080/2 - 40 = 500.
        adapter = new MasonryAdapter(getContext.getActivityContext(), ImageUrl, ImageUrl_Thumbmail, widthOfRecyclerView / 2 - 40);
        mRecyclerView.setAdapter(adapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(20);
        mRecyclerView.addItemDecoration(decoration);

    }

    /**
     * Fetches one page off the main thread. Its progress value carries the page's images and
     * thumbnails, and its result is the activity's full image list.
     */
    public class doInBackImageLoading extends AsyncTask<Void, ArrayList<String>, ArrayList<String>> {
        protected void onPreExecute() {
            super.onPreExecute();
            swipeContainer.setRefreshing(true);

        }

        @Override
        protected void onPostExecute(ArrayList<String> values) {
            finishLoading(values);
        }

        @Override
        protected void onProgressUpdate(ArrayList<String>... values) {

            updateProgress(values);
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {

            return loadImages(params);
        }

        protected void finishLoading(ArrayList<String> sources) {
            super.onPostExecute(sources);
            // Runs after every fetch, including a failed one, so the refresh spinner always stops.
            swipeContainer.setRefreshing(false);

        }

        protected ArrayList<String> loadImages(Void... params) {

            try {
                // The page number is appended to the path, for example page 3 ends in /image/3.
                URL url = new URL("http://wallpapers.example/shivaApp/api/v1/image/" + REFRESH_COUNT);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuilder stringBuilder = new StringBuilder();

                Log.d("WHILE", "WHILE EXECUTED START");

                //Use the following while loop to get the JSON String.
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING);
                    Log.d("WHILE", "READING LINE : " + JSON_STRING);
                    Log.d("WHILE", "WHILE EXECUTED");
                    Log.d("J_SON", "JSON: " + JSON_STRING);
                }

                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                Log.d("Response", "Response: " + stringBuilder.toString());
                JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                // The response must be a JSON object with a "data" array; otherwise a
                // JSONException is thrown and caught below, and no page is published.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray != null) {
                    if (!Res.isEmpty()) {
                        // Earlier pages are already in the shown lists, so Res only has to hold
                        // the current page. An empty "data" array leaves Res empty.
                        Res.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Res.add(jsonArray.getJSONObject(i));
                    }


                }
                // An empty page publishes nothing, and the grid stays as it was.
                if (!Res.isEmpty()) {
                    // The page is gathered here and handed to the main thread, which alone
                    // changes the lists the grid shows.
                    ArrayList<String> images = new ArrayList<>();
                    ArrayList<String> thumbs = new ArrayList<>();
                    for (int i = 0; i < Res.size(); i++) {
                        // Curly quotes are stripped from each URL.
                        images.add(i  ,Res.get(i).getString("image").replace("‘","").replace("’",""));
                        // If any element lacks "image" or "thum_image", getString throws before
                        // publishProgress is reached, so the whole page is dropped rather than a
                        // partial one.
                        thumbs.add(i, Res.get(i).getString("thum_image").replace("‘","").replace("’",""));
                    }
                    // Passed as varargs: sources[0] holds the images and sources[1] the
                    // thumbnails, in the same order.
                    publishProgress(images, thumbs);
                }
            } catch (Exception e) {
                // REFRESH_COUNT was already raised, so the next pull asks for the following page,
                // not the one that failed.
                Log.e("ImageLodingValues", "Loading page " + REFRESH_COUNT + " failed", e);
            }
            // Returns the activity's own list, with any earlier pages included. After a network or
            // parse failure that page adds nothing, and the spinner still stops.
            return ImageUrl;


        }

        /**
         * Puts the fetched page ahead of earlier ones, in response order. For example, [a,b] plus
         * page [c,d] gives [c,d,a,b]. Both lists use the same indexes, so thumbnail i matches
         * image i.
         */
        protected void updateProgress(ArrayList<String>... sources) {
            ImageUrl.addAll(0, sources[0]);
            ImageUrl_Thumbmail.addAll(0, sources[1]);
            // Every existing item shifts by the page size, so the whole data set is announced as
            // changed rather than a range.
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Each call builds a new Facebook interstitial and replaces the field, and the ad is shown as
     * soon as it loads. reqPoint is only written to the log.
     */
    public void showFacebookAdWhenFails(int reqPoint) {
        Log.e(this.getClass().getSimpleName(), "Facebook Ad Req From : " + reqPoint);
        faceInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_ad_placement_id_interstitial));

        // Load a new interstitial.
        faceInterstitialAd.loadAd();

        // Set a listener to get notified when the interstitial loads.
        faceInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed event
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed event
            }

            // A Facebook error goes back to Google once more through showGoogleWhenFbFails.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

                showGoogleWhenFbFails();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                hideLoading();
                if (faceInterstitialAd.isAdLoaded()) {

                    faceInterstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });


    }

    /**
     * Reloads the same Google interstitial and replaces its first listener with this one, which
     * never calls Facebook again, so this is where the fallback chain stops.
     */
    public void showGoogleWhenFbFails() {
        //****** Recovering if Facebook ads Fails To shown
        mInterstitialAd.loadAd(new AdRequest.Builder().build    ());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // This last failure hides the loading dialog, so it does not stay up when no ad
                // could be loaded.
                hideLoading();


            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideLoading();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });


    }
}
