/*
 * Checks that the status screen lists the statuses of the served JSON file for the chosen
 * language, in file order, and that a refresh or a missing file leaves the expected rows. Each
 * test opens the activity, then compares the rows it reads off the RecyclerView with the statuses
 * it reads straight from the stub data. Every wait spins the paused main looper through
 * TestSupport.waitFor, so a wrong row count ends in a timeout rather than a failed assertion.
 */
package com.calveria.lordshivahdwallpapers;

import static com.calveria.lordshivahdwallpapers.ImageLodingValuesTest.pullToRefresh;
import static com.calveria.lordshivahdwallpapers.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calveria.lordshivahdwallpapers.activity.StatusActivity;
import com.calveria.lordshivahdwallpapers.adapetrs.statusAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test, but only the first call starts the server process; later calls
        // find both ports answering and return at once.
        TestSupport.startStubServer();
    }

    /** Opens the list with Lang (none when null) and waits for the first fetch to end. */
    private static StatusActivity open(String lang) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusActivity.class);
        if (lang != null) {
            intent.putExtra("Lang", lang);
        }
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        // If the spinner is not refreshing after the first looper turn, the wait ends there;
        // otherwise it runs until refreshing goes false or the turns run out.
        waitFor(() -> !swipe(status).isRefreshing());
        return status;
    }

    private static SwipeRefreshLayout swipe(StatusActivity status) {
        return status.findViewById(R.id.swipeContainer);
    }

    /** The texts of the rows on screen, once the list has laid them out. */
    private static List<String> rows(StatusActivity status, int count) {
        RecyclerView list = status.findViewById(R.id.status_recyclerView);
        // Because the wait is for an exact child count, the caller must know how many rows to
        // expect; a count that never appears ends in a timeout failure.
        waitFor(() -> list.getChildCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row view is cast straight to TextView, so a row layout that wraps its text in
            // another view would throw here.
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /** The statuses of a file the stub server serves. */
    private static List<String> statuses(String file) throws Exception {
        // The path is relative to the working directory and points at the same file the stub
        // server returns under /shivaApp/api/v1/json/.
        JSONArray data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/json", file)),
                StandardCharsets.UTF_8)).getJSONArray("data");
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            statuses.add(data.getJSONObject(i).getString("status"));
        }
        return statuses;
    }

    @Test
    public void englishShowsTheEnglishStatusesInOrder() throws Exception {
        List<String> english = statuses("shiva_status.json");

        assertEquals(english, rows(open("English"), english.size()));
    }

    @Test
    public void hindiAndAnyOtherLanguageShowTheHindiStatuses() throws Exception {
        List<String> hindi = statuses("shiva_status_hindi.json");

        assertEquals(hindi, rows(open("Hindi"), hindi.size()));
        // Tamil has no file of its own yet still shows the Hindi rows, so any Lang other than
        // English is expected to fall back to the Hindi file.
        assertEquals(hindi, rows(open("Tamil"), hindi.size()));
    }

    @Test
    public void refreshReplacesTheRows() throws Exception {
        StatusActivity status = open("English");

        pullToRefresh(swipe(status));

        // The literal 3 must equal the number of statuses in shiva_status.json, or rows waits
        // until it times out.
        assertEquals(statuses("shiva_status.json"), rows(status, 3));
    }

    @Test
    public void aRefreshTellsTheListOfEachChangeAndMakesItOnTheMainThread() throws Exception {
        StatusActivity status = open("English");
        // A one-element array lets the anonymous observer bump the count, since it can only
        // capture effectively final locals.
        int[] changes = {0};
        ((RecyclerView) status.findViewById(R.id.status_recyclerView)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        changes[0]++;
                    }
                });

        status.new doInBackJsonRead().execute().get(); // the fetch is done; the main thread has not run

        // Only changes made before the main looper runs are counted here: one change and an empty
        // shared statusData. The later rows call then runs the looper, so the fetched statuses
        // reach the list.
        assertEquals(1, changes[0]); // the rows were emptied
        assertEquals(0, statusAdapter.statusData.size());
        assertEquals(statuses("shiva_status.json"), rows(status, 3));
    }

    @Test
    public void aMissingFileLeavesNoRowsAndStopsTheSpinner() {
        StatusActivity status = open(null); // no Lang: no file name, and the server has no such file

        // With a count of 0 the wait passes on its first turn; open has already waited for the
        // spinner to stop.
        assertEquals(0, rows(status, 0).size());
    }
}
