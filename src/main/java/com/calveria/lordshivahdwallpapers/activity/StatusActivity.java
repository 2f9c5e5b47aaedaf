/*
 * Shows a list of status texts fetched as JSON from a web API, with pull-to-refresh. onCreate
 * picks the JSON file from the "Lang" extra, starts a doInBackJsonRead fetch and attaches a
 * statusAdapter that reads statusList and statusIdList directly. The task downloads on a worker
 * thread and hands both lists to onProgressUpdate on the UI thread, which fills the shared lists
 * and notifies the adapter. onPostExecute then stops the refresh spinner. A swipe reruns the same
 * task, and its onPreExecute empties the lists first.
 */
package com.calveria.lordshivahdwallpapers.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.calveria.lordshivahdwallpapers.R;
import com.calveria.lordshivahdwallpapers.adapetrs.statusAdapter;
import com.calveria.lordshivahdwallpapers.appUse.getContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusActivity extends AppCompatActivity {

    /**
     * Static, so one dialog reference is shared by every instance; showSplace replaces it and
     * hideSplace dismisses whatever it holds.
     */
    private static ProgressDialog mProgressDialog;
    JSONObject jsonItem;
    JSONObject jsonRoot;
    JSONArray dataArray;
    /**
     * Both lists are handed to the adapter by reference, so changing them here and calling
     * notifyDataSetChanged is how new data reaches the screen. Index i of one list matches index i
     * of the other.
     */
    ArrayList<String> statusList = new ArrayList<>();
    ArrayList<String> statusIdList = new ArrayList<>();
    private static getContext contextHelper;
    private SwipeRefreshLayout swipeContainer;
    private String filename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        contextHelper = new getContext(this);
        // Only "English" selects shiva_status.json; "Hindi" and any other value select the Hindi
        // file. Every branch also clears the adapter's static statusData and statusTitle lists,
        // but only when both exist.
        if (getIntent().getExtras() != null) {
            switch (getIntent().getExtras().getString("Lang")) {
                case "English":
                    filename = "shiva_status.json";
                    if (statusAdapter.statusData != null && statusAdapter.statusTitle != null) {
                        statusAdapter.statusData.clear();
                        statusAdapter.statusTitle.clear();
                    }
                    break;
                case "Hindi":
                    filename = "shiva_status_hindi.json";
                    if (statusAdapter.statusData != null && statusAdapter.statusTitle != null) {
                        statusAdapter.statusData.clear();
                        statusAdapter.statusTitle.clear();
                    }
                    break;
                default:
                    filename = "shiva_status_hindi.json";
                    if (statusAdapter.statusData != null && statusAdapter.statusTitle != null) {
                        statusAdapter.statusData.clear();
                        statusAdapter.statusTitle.clear();
                    }
                    break;
            }
        }
        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new doInBackJsonRead().execute();
            }
        });
        // Shows the spinner for the first load. On later refreshes the swipe gesture shows it
        // itself, and onPostExecute hides it in both cases.
        swipeContainer.setRefreshing(true);
        // The fetch starts before the adapter is attached. This works because onProgressUpdate is
        // posted to the UI thread and so cannot run until onCreate has returned, by which time the
        // adapter is set.
        new doInBackJsonRead().execute();
        RecyclerView mRecyclerView = findViewById(R.id.status_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        statusAdapter sAdapter = new statusAdapter(getContext.getActivityContext(), statusList, statusIdList);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setAdapter(sAdapter);
    }

    public void showSplace() {
        // Non-cancelable spinner dialog, built on the context returned by
        // getContext.getActivityContext().
        mProgressDialog = new ProgressDialog(getContext.getActivityContext());
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void hideSplace() {
        // The isShowing check lets this be called when nothing was shown or the dialog was already
        // dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    public class doInBackJsonRead extends AsyncTask<Void, ArrayList<String>, ArrayList<String>> {

        @Override
        protected void onCancelled(ArrayList<String> ret) {
            super.onCancelled(ret);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(ArrayList<String> ret) {
            super.onPostExecute(ret);
            // Runs after a success and after a failure alike, because doInBackground catches its
            // exceptions and returns null either way, so the spinner always stops.
            swipeContainer.setRefreshing(false);
        }

        /**
         * Runs on the UI thread with the fetched statuses and their ids, so only this thread
         * changes the lists the adapter shows.
         */
        @Override
        protected void onProgressUpdate(ArrayList<String>... values) {
            super.onProgressUpdate(values);
            // values[0] holds the statuses and values[1] their ids, in the order publishProgress
            // passed them.
            statusList.addAll(values[0]);
            statusIdList.addAll(values[1]);
            ((RecyclerView) findViewById(R.id.status_recyclerView)).getAdapter().notifyDataSetChanged();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the fetch starts. The lists hold entries only after a
            // fetch, once the adapter is set, and the adapter is told that they are gone.
            if (!statusList.isEmpty()) {
                statusList.clear();
                ((RecyclerView) findViewById(R.id.status_recyclerView)).getAdapter().notifyDataSetChanged();
            }
            if (!statusIdList.isEmpty()) {
                statusIdList.clear();
            }
        }

        @Override
        protected ArrayList<String> doInBackground(Void... voids) {
            try {
                // filename comes from the language choice made in onCreate.
                URL url = new URL("https://api.example/shivaApp/api/v1/json/" + filename);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Authorization", "Basic that_my_Basic_Auth");
                connection.connect();
                InputStream stream = connection.getInputStream();
                // Lines are joined with no separator. JSON does not need the line breaks, so the
                // parse is unaffected.
                StringBuffer buffer = new StringBuffer();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                connection.disconnect();
                String finalJson = buffer.toString();
                jsonRoot = new JSONObject(finalJson);
                // Expects {"data":[{"status":...,"status_id":...},...]}. A missing key throws
                // JSONException, and the lists get nothing from this fetch.
                dataArray = jsonRoot.getJSONArray("data");
                ArrayList<String> statuses = new ArrayList<>();
                ArrayList<String> statusIds = new ArrayList<>();
                // Example: a data array of two objects gives statuses [s0, s1] and statusIds [id0,
                // id1], which are published together in one update.
                for (int i = 0; i < dataArray.length(); i++) {
                    jsonItem = dataArray.getJSONObject(i);
                    String status = jsonItem.getString("status");
                    statuses.add(status);
                    statusIds.add(jsonItem.getString("status_id"));
                }
                // Both lists go out in one call, so the UI thread adds them together and the two
                // lists stay the same length.
                publishProgress(statuses, statusIds);
            } catch (MalformedURLException e) {
                // Failures are only logged, and the lists stay empty.
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Linear layout manager that logs an IndexOutOfBoundsException during layout instead of
     * letting it propagate.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("probe", "meet a IOOBE in RecyclerView");
            }
        }
    }
}
