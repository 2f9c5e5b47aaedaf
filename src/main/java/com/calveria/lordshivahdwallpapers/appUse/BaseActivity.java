package com.calveria.lordshivahdwallpapers.appUse;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

/**
 * An AppCompatActivity with one loading dialog that subclasses show and hide.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    /**
     * Builds a new dialog on every call and replaces the reference, so hideLoading dismisses only
     * the most recent one.
     */
    public void showLoading(@NonNull String message) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(message);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was created or the last one is already dismissed.
     */
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
