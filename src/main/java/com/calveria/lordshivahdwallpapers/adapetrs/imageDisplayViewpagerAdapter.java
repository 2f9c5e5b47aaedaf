/*
 * Shows one image per URL in a ViewPager and gives each page buttons that save the shown bitmap as
 * a PNG or share it to Instagram, to a chooser, or to WhatsApp. Saving copies the tapped page's
 * image view into a folder named after the app label, then stores the file's Uri in the static
 * tmpImageUri; the share paths read that Uri, and each share button only saves while it is still
 * null. Every action runs behind an ad, chosen by an adType code (1 save, 2 Instagram, 3 chooser,
 * 4 WhatsApp): a Google interstitial, then a Facebook interstitial if that fails, then a second
 * Google interstitial. If the last one also fails to load, the action runs with no ad. Pages, the
 * inner Helper and the ad listeners share downloadableImageImageView, tmpImageUri and one progress
 * dialog field.
 */
package com.calveria.lordshivahdwallpapers.adapetrs;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.calveria.lordshivahdwallpapers.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The key for each page is its own inflated view, and every per-page button works on the image
 * view captured when that page was built.
 */
public class imageDisplayViewpagerAdapter extends PagerAdapter {
    /**
     * The page count is the size of this list, and a page position indexes it directly, so the
     * list must not shrink while pages are shown.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    Context context;
    private LayoutInflater mLayoutInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Set by every button tap to that page's image view, and read by saveImage. A per-page field
     * is needed because the pager also builds neighbouring pages, so the last inflated page is
     * often not the one on screen.
     */
    public ImageView downloadableImageImageView;
    public View SnackBarView;
    /**
     * Holds only the page most recently built by instantiateItem. Each button listener uses its
     * own captured view instead.
     */
    public View mainViewWichInflat;
    /**
     * Static, so one saved image Uri is seen by all adapter instances. It stays null until
     * saveImage succeeds. Cases 3 and 4 of each ad listener call getPath() on it without a check.
     */
    public static Uri tmpImageUri = null;
    private ProgressDialog mProgressDialog;
    public static boolean positionChanged = false;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Replaced by showAd and by showGoogleAdWhenFbFails. Their onAdLoaded reads this field, so it
     * checks and shows whichever interstitial was created most recently.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private RewardedVideoAd mAd;
    public Helper helper;

    /**
     * mRelativeMainView becomes the anchor for every snackbar. The Helper built here takes the
     * same context, which its permission request casts to an Activity.
     */
    public imageDisplayViewpagerAdapter(Context context, ArrayList<String> imageUrls, View mRelativeMainView) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.SnackBarView = mRelativeMainView;
        helper = new Helper(context);
        MobileAds.initialize(context,context.getResources().getString(R.string.ad_id));

        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(configuration);
        // With memory and disk caching off, each page reloads its image from its URL after a
        // one-second delay. The loading drawable covers the loading, empty-URI and failed states.
        // new Handler() binds to the looper of the calling thread, so the adapter must be built on
        // a thread that has one, normally the main thread.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(1000)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
    }


    /**
     * Each URL in imageUrls gives one page; an empty list gives a pager with no pages.
     */
    @Override
    public int getCount() {
        return imageUrls.size();
    }

    /**
     * instantiateItem returns the page view itself as the key, so plain identity is enough here.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Builds one page: inflates the layout without attaching it, starts the image load, wires the
     * four buttons, then adds the view to the container and returns it as the page key.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        mLayoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainViewWichInflat = mLayoutInflater.inflate(R.layout.image_display_viewpager_item, container, false);
        // Final so each button listener below keeps this page's image view after later pages
        // overwrite mainViewWichInflat.
        final ImageView imageView = mainViewWichInflat.findViewById(R.id.dowmloadebleImage);

        // Every listener callback is empty, so load progress and failure show only through the
        // placeholder drawables set in options.
        imageLoader.displayImage(imageUrls.get(position), imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {

            }
        });

        ImageView imgSave = mainViewWichInflat.findViewById(R.id.imgSave);
        ImageView imgShareInsta = mainViewWichInflat.findViewById(R.id.imgShareInsta);
        ImageView imgShareToOther = mainViewWichInflat.findViewById(R.id.imgShareToOther);
        ImageView imgShareWhatsapp = mainViewWichInflat.findViewById(R.id.imgShareWhatsapp);

        // Saving goes through loadRewardedVideoAd, which saves as soon as the video loads. If the
        // video fails, it falls back to an interstitial with adType 1.
        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadableImageImageView = null;
                // Points saveImage at the bitmap of this page, not at a neighbouring page the
                // pager built later.
                downloadableImageImageView = imageView;


                // Once tmpImageUri holds a Uri from any earlier save, this button shows only the
                // snackbar and loads no ad.
                if (tmpImageUri == null) {
                    Log.e("Condition", "if (tmpImageUri == null)");
                    loadRewardedVideoAd();
                } else {
                    Log.e("Condition", "else part  if(positionChanged)");
                    helper.showSnackbar("Image Already Saved.....");
                }
            }
        });
        // With nothing saved yet, a tap only saves the image and runs no ad. The share itself
        // needs a second tap, once tmpImageUri is set.
        imgShareInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                downloadableImageImageView = null;
                downloadableImageImageView = imageView;
                if (tmpImageUri == null) {
                    Log.e("Condition", "if (tmpImageUri == null)");
                    helper.saveImage();
                } else {
                    // tmpImageUri is non-null on this branch, which the Instagram case of the ad
                    // listeners relies on.
                    showAd(2);
                }

            }
        });
        imgShareToOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadableImageImageView = null;
                downloadableImageImageView = imageView;
                if (tmpImageUri == null) {
                    Log.e("Condition", "if (tmpImageUri == null)");
                    helper.saveImage();
                } else {

                    Log.e("Condition", "else part  if(positionChanged)");
                    // Reached only with tmpImageUri set, which case 3 needs because it
                    // dereferences the Uri without a check.
                    showAd(3);
                }

            }
        });
        imgShareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadableImageImageView = null;
                downloadableImageImageView = imageView;
                if (tmpImageUri == null) {
                    Log.e("Condition", "if (tmpImageUri == null)");
                    helper.saveImage();
                } else {

                    Log.e("Condition", "else part  if(positionChanged)");
                    // Reached only with tmpImageUri set, which case 4 needs to build the
                    // FileProvider Uri for WhatsApp.
                    showAd(4);
                }

            }
        });

        // Adds the page here because inflate was called with attachToRoot false.
        container.addView(mainViewWichInflat);
        return mainViewWichInflat;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view that instantiateItem added.
        container.removeView((View) object);
    }

    /**
     * Created with new, and does all its work through mContext, never through its own Activity
     * state. The system hands permission results to the real activity, which passes them on here.
     */
    public class Helper extends AppCompatActivity {
        /**
         * Must be an Activity for requestPermission, and is also the context used for the package
         * manager, file naming and the media scan broadcast.
         */
        private Context mContext;

        public Helper(Context context) {
            this.mContext = context;
        }

        /**
         * Stores the saved file's Uri. From then on the save button stops saving, and the share
         * buttons go on to their ads.
         */
        public void getUriForEffects(Uri uri) {
            tmpImageUri = uri;
        }

        /**
         * 10101 must match the request code in requestPermission. The image is saved only once
         * the permission is granted; a refusal asks no more.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            switch (requestCode) {
                case 10101:
                    if (permissions.length != 0 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        saveImage();
                    }
                    break;
            }
        }

        /**
         * Returns the permission's state at the moment of the call. When it is missing, the system
         * prompt starts asynchronously with code 10101 and false is returned, so the current save
         * stops and runs again only through onRequestPermissionsResult.
         */
        public boolean requestPermission(String permission) {
            boolean isGranted = ContextCompat.checkSelfPermission(mContext, permission) ==
                    PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                // The cast throws ClassCastException if the adapter was built with a non-Activity
                // context.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{permission},
                        10101);
            }
            return isGranted;
        }

        /**
         * Writes the bitmap of downloadableImageImageView to a new PNG, announces it, records its
         * Uri and asks the media scanner to index it. Nothing happens until a page button has set
         * the view and storage permission is held.
         */
        public void saveImage() {
            // The && short-circuits, so no permission prompt appears while no page button has set
            // an image view.
            if (downloadableImageImageView != null && requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // The "../" moves out of DCIM. For example, with DCIM at /storage/emulated/0/DCIM
                // and an app label of Wallpapers, images land in /storage/emulated/0/Wallpapers.
                File myDir = new File(path, "../" + mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()) + "/");
                // The mkdirs result is not checked. If the folder cannot be made, createNewFile
                // below throws IOException, and the outer catch only logs it.
                if (!myDir.isDirectory()) {
                    myDir.mkdirs();
                }

                Date date = new Date();
                // Lowercase mm is minutes, so the prefix reads year-month-day-minute-second with
                // no hour. The millisecond count appended after it keeps two saves in the same
                // second from sharing a name.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-mm-ss-");
                final File file = new File(myDir, formatter.format(date) + System.currentTimeMillis() + ".png");
                try {
                    // The boolean result is ignored, and the stream below opens the file either
                    // way.
                    file.createNewFile();

                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(file);
                        // Copies the bitmap and encodes it as PNG, which is lossless, so the
                        // quality value 100 has no effect. If the view holds a drawable that is
                        // not a BitmapDrawable, the cast throws, and the catch below removes the
                        // file.
                        Bitmap.createBitmap(((BitmapDrawable) downloadableImageImageView.getDrawable()).getBitmap())
                                .compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        // The snackbar and the Uri update happen before the stream is closed in
                        // the finally block.
                        showSnackbar("Image Saved Successfully");
                        // Sets tmpImageUri only after compress has written, so the share paths see
                        // a Uri only for a file that was written.
                        getUriForEffects(Uri.fromFile(file));
                        scanFile(mContext, Uri.fromFile(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // No image was written, so no empty file is left behind.
                        file.delete();
                    } finally {
                        // The stream is closed on success and on failure. A null fOut means the
                        // file could not be opened, so there is nothing to close.
                        try {
                            if (fOut != null) {
                                fOut.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Anchors on the adapter's SnackBarView, not on any view of this Helper.
         */
        public void showSnackbar(@NonNull String msg) {
            Snackbar.make(SnackBarView, msg, Snackbar.LENGTH_LONG).show();
        }

        /**
         * Broadcasts the file Uri so the media scanner adds the new image to the gallery.
         */
        private void scanFile(Context context, Uri imageUri) {
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(imageUri);
            context.sendBroadcast(scanFileIntent);
        }


    }

    /**
     * Fetches the shared rewarded video instance, starts a load, shows the spinner, then sets the
     * listener whose callbacks decide whether the image is saved directly or through the
     * interstitial chain.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.loadAd(context.getResources().getString(R.string.video_ad), new AdRequest.Builder().build());
        showLoading("Loading");
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Saves the image as soon as the video loads and before it is shown. The save
                // therefore does not wait for onRewarded, which does nothing.
                helper.saveImage();
                hideLoading();
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            // Hides this spinner before showAd opens its own, then saves through the interstitial
            // chain with adType 1.
            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                hideLoading();
                showAd(1);
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    /**
     * Starts a new interstitial and shows a spinner. The action chosen by adType runs when the ad
     * closes; a failed load passes the same adType on to the Facebook fallback.
     */
    public void showAd(final int adType) {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this.context);
        mInterstitialAd.setAdUnitId(this.context.getResources().getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        showLoading("Loading....");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                switch (adType) {
                    case 1:
                        helper.saveImage();
                        break;
                    // Instagram counts as installed when the package manager returns a launch
                    // intent for it. The image goes by an explicit ACTION_SEND to that package,
                    // otherwise the store page opens.
                    case 2:
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        PackageManager pm = context.getPackageManager();
                        Intent launchIntent = pm.getLaunchIntentForPackage("com.instagram.android");

                        if (launchIntent != null) {
                            try {
                                sendIntent.setPackage("com.instagram.android");
                                launchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Without a saved Uri the send carries only the text extra. With
                                // one, the file path is wrapped as a content Uri through the
                                // FileProvider authority, so the other app can be granted read
                                // access.
                                if (tmpImageUri != null) {
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.example.lordshivahdwallpapers.provider", new File(tmpImageUri.getPath())));
                                }
                                sendIntent.setType("image/*");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "From Editor");
                                context.startActivity(sendIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent gotoplaystore = new Intent(Intent.ACTION_VIEW);
                            gotoplaystore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // NEW_TASK lets the store open from a non-Activity context. With no
                            // app that handles market links, ActivityNotFoundException gives the
                            // install snackbar.
                            gotoplaystore.setData(Uri.parse("market://details?id=" + "com.instagram.android"));
                            try {
                                context.startActivity(gotoplaystore);
                            } catch (ActivityNotFoundException anfe) {
                                helper.showSnackbar("Please Install App First");
                            } catch (AndroidRuntimeException are) {
                                helper.showSnackbar("Opps.. Somthing's Wrong...");
                            }

                        }


                        break;
                    // Has no null check: it needs tmpImageUri set, which holds when it is reached
                    // from the share-to-other button.
                    case 3:
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.example.lordshivahdwallpapers.provider", new File(tmpImageUri.getPath())));
                        try {
                            // The chooser intent has no NEW_TASK flag. Starting it from a
                            // non-Activity context throws AndroidRuntimeException, which gives the
                            // second snackbar.
                            context.startActivity(Intent.createChooser(shareIntent, "Share to"));
                        } catch (ActivityNotFoundException anfe) {
                            helper.showSnackbar("Please Install App First");
                        } catch (AndroidRuntimeException are) {
                            helper.showSnackbar("Opps.. Somthing's Wrong...");
                        }

                        break;

                    // setType is called twice and the later call wins, so the intent goes out as
                    // image/png with both the text and the stream extras, aimed only at the
                    // WhatsApp package.
                    case 4:
                        try {
                            Uri uri = FileProvider.getUriForFile(context, "com.example.lordshivahdwallpapers.provider", new File(tmpImageUri.getPath()));
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.lordshivahdwallpapers");
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("image/png");
                            intent.setPackage("com.whatsapp");
                            context.startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            helper.showSnackbar("WhatsApp Not Installed....");
                        }

                        break;
                }
            }

            // The loading dialog stays up while the Facebook ad loads, and that path hides it once
            // an ad loads or the final fallback ends.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                showFacebookAdWhenFails(adType);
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


    /**
     * Puts a non-cancelable spinner in the same mProgressDialog field used by showLoading.
     * Whichever call came last decides which dialog hideLoading and hideSplace can dismiss.
     */
    public void showSplace() {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already dismissed.
     */
    public void hideSplace() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Kept as a field so onAdLoaded can show the same ad object it loaded.
     */
    InterstitialAd facebookInterstitialAd;

    /**
     * Second step of the chain. It loads a Facebook interstitial and runs the adType action when
     * the ad is dismissed. A load error passes the same adType to showGoogleAdWhenFbFails.
     */
    public void showFacebookAdWhenFails(final int adType) {
        Log.e(this.getClass().getSimpleName(),"Facebook Ad Req From : "+adType);
        facebookInterstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.facebook_ad_placement_id_interstitial));
        facebookInterstitialAd.loadAd();
        facebookInterstitialAd.setAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Same dispatch as showAd's onAdClosed. In case 2 here, only
                // ActivityNotFoundException is caught around the Instagram send, so other runtime
                // exceptions from it are not handled.
                switch (adType) {
                    case 1:
                        helper.saveImage();
                        break;
                    case 2:
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        PackageManager pm = context.getPackageManager();
                        Intent launchIntent = pm.getLaunchIntentForPackage("com.instagram.android");

                        if (launchIntent != null) {
                            try {
                                sendIntent.setPackage("com.instagram.android");
                                launchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (tmpImageUri != null) {
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.example.lordshivahdwallpapers.provider", new File(tmpImageUri.getPath())));
                                }
                                sendIntent.setType("image/*");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "From Editor");
                                context.startActivity(sendIntent);
                            } catch (android.content.ActivityNotFoundException anfe) {
                                helper.showSnackbar("App Not Found Please Install");
                            }
                        } else {
                            Intent gotoplaystore = new Intent(Intent.ACTION_VIEW);
                            gotoplaystore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            gotoplaystore.setData(Uri.parse("market://details?id=" + "com.instagram.android"));
                            try {
                                context.startActivity(gotoplaystore);
                            } catch (ActivityNotFoundException anfe) {
                                helper.showSnackbar("Please Install App First");
                            } catch (AndroidRuntimeException are) {
                                helper.showSnackbar("Opps.. Somthing's Wrong...");
                            }

                        }


                        break;
                    case 3:
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        // Like showAd's case 3, this needs tmpImageUri non-null and dereferences
                        // it without a check.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.example.lordshivahdwallpapers.provider", new File(tmpImageUri.getPath())));
                        try {
                            context.startActivity(Intent.createChooser(shareIntent, "Share to"));
                        } catch (ActivityNotFoundException anfe) {
                            helper.showSnackbar("Please Install App First");
                        } catch (AndroidRuntimeException are) {
                            helper.showSnackbar("Opps.. Somthing's Wrong...");
                        }

                        break;

                    case 4:
                        try {
                            Uri uri = FileProvider.getUriForFile(context, "com.example.lordshivahdwallpapers.provider", new File(tmpImageUri.getPath()));
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.lordshivahdwallpapers");
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("image/png");
                            intent.setPackage("com.whatsapp");
                            context.startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            helper.showSnackbar("WhatsApp Not Installed....");
                        }

                        break;
                }
            }

            // Logs the error and moves on to the last step without hiding the spinner, which
            // showGoogleAdWhenFbFails hides once its ad loads or fails.
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(adError.getClass().toString(), adError.getErrorMessage());
                showGoogleAdWhenFbFails(adType);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Hides the spinner that showAd opened, then shows the Facebook ad. Dismissing it
                // runs the action in onInterstitialDismissed.
                hideLoading();
                facebookInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialActivityDestroyed() {
            }
        });
    }


    /**
     * Last step of the chain. It calls no showLoading, so the spinner opened by showAd is still up
     * until this ad loads or fails. Unlike the earlier steps, a failed load here still runs the
     * action, so the tap is not lost.
     */
    public void showGoogleAdWhenFbFails(final int adType) {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this.context);
        mInterstitialAd.setAdUnitId(this.context.getResources().getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                switch (adType) {
                    case 1:
                        helper.saveImage();
                        // In case 2 below, the inner try adds snackbars for start failures, and
                        // the outer catch logs anything else thrown while the intent is built.
                        break;
                    case 2:
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        PackageManager pm = context.getPackageManager();
                        Intent launchIntent = pm.getLaunchIntentForPackage("com.instagram.android");

                        if (launchIntent != null) {
                            try {
                                sendIntent.setPackage("com.instagram.android");
                                launchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (tmpImageUri != null) {
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.example.lordshivahdwallpapers.provider", new File(tmpImageUri.getPath())));
                                }
                                sendIntent.setType("image/*");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "From Editor");
                                try {
                                    context.startActivity(sendIntent);
                                } catch (ActivityNotFoundException anfe) {
                                    helper.showSnackbar("Please Install App First");
                                } catch (AndroidRuntimeException are) {
                                    helper.showSnackbar("Opps.. Somthing's Wrong...");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent gotoplaystore = new Intent(Intent.ACTION_VIEW);
                            gotoplaystore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            gotoplaystore.setData(Uri.parse("market://details?id=" + "com.instagram.android"));
                            try {
                                context.startActivity(gotoplaystore);
                            } catch (ActivityNotFoundException anfe) {
                                helper.showSnackbar("Please Install App First");
                            } catch (AndroidRuntimeException are) {
                                helper.showSnackbar("Opps.. Somthing's Wrong...");
                            }

                        }


                        break;
                    case 3:
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.example.lordshivahdwallpapers.provider", new File(tmpImageUri.getPath())));
                        try {
                            context.startActivity(Intent.createChooser(shareIntent, "Share to"));
                        } catch (ActivityNotFoundException anfe) {
                            helper.showSnackbar("Please Install App First");
                        } catch (AndroidRuntimeException are) {
                            helper.showSnackbar("Opps.. Somthing's Wrong...");
                        }

                        break;

                    case 4:
                        try {
                            Uri uri = FileProvider.getUriForFile(context, "com.example.lordshivahdwallpapers.provider", new File(tmpImageUri.getPath()));
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.lordshivahdwallpapers");
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("image/png");
                            intent.setPackage("com.whatsapp");
                            context.startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            helper.showSnackbar("WhatsApp Not Installed....");
                        }

                        break;
                }
            }

            // With no ad left to try, the spinner is hidden and the adType action runs at once.
            // Example: Google fails, then Facebook errors, then this load fails, and a WhatsApp
            // tap still shares.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                hideLoading();
                switch (adType) {
                    case 1:
                        helper.saveImage();
                        break;
                    case 2:
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        PackageManager pm = context.getPackageManager();
                        Intent launchIntent = pm.getLaunchIntentForPackage("com.instagram.android");

                        if (launchIntent != null) {
                            try {
                                sendIntent.setPackage("com.instagram.android");
                                launchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (tmpImageUri != null) {
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.example.lordshivahdwallpapers.provider", new File(tmpImageUri.getPath())));
                                }
                                sendIntent.setType("image/*");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "From Editor");
                                try {
                                    context.startActivity(sendIntent);
                                } catch (ActivityNotFoundException anfe) {
                                    helper.showSnackbar("Please Install App First");
                                } catch (AndroidRuntimeException are) {
                                    helper.showSnackbar("Opps.. Somthing's Wrong...");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent gotoplaystore = new Intent(Intent.ACTION_VIEW);
                            gotoplaystore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            gotoplaystore.setData(Uri.parse("market://details?id=" + "com.instagram.android"));
                            try {
                                // If no app handles the market link, the store page is opened
                                // through a web URL instead. That second start is not wrapped, so
                                // a failure there is not caught.
                                context.startActivity(gotoplaystore);
                            } catch (ActivityNotFoundException anfe) {
                                Intent intentt = new Intent(Intent.ACTION_VIEW);
                                intentt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intentt.setData(Uri.parse(" https://play.google.com/store/apps/details?id=com.instagram.android"));
                                context.startActivity(intentt);
                            }

                        }


                        break;
                    case 3:
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.example.lordshivahdwallpapers.provider", new File(tmpImageUri.getPath())));
                        try {
                            context.startActivity(Intent.createChooser(shareIntent, "Share to"));
                        } catch (ActivityNotFoundException anfe) {
                            helper.showSnackbar("Please Install App First");
                        } catch (AndroidRuntimeException are) {
                            helper.showSnackbar("Opps.. Somthing's Wrong...");
                        }

                        break;

                    case 4:
                        try {
                            Uri uri = FileProvider.getUriForFile(context, "com.example.lordshivahdwallpapers.provider", new File(tmpImageUri.getPath()));
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.lordshivahdwallpapers");
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("image/png");
                            intent.setPackage("com.whatsapp");
                            context.startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            helper.showSnackbar("WhatsApp Not Installed....");
                        }

                        break;
                }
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


    /**
     * Builds a new non-cancelable spinner on every call and replaces the field. A fresh dialog is
     * not yet showing, so the isShowing check always passes. An earlier dialog still on screen can
     * no longer be reached by hideLoading.
     */
    public void showLoading(@NonNull String message) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(message);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses only the dialog currently in the field, and does nothing when it is null or
     * already hidden.
     */
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


}
