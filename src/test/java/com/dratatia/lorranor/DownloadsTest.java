/*
 * Exercises the downloads screen end to end against an in-process HTTP server that serves the
 * catalogue JSON and a small body for any other path. setUp starts the server, writes its base URL
 * into the app's download URL preference and makes external storage and the download provider look
 * available. openDownloads walks from My Relief's card to the activity and waits until categories
 * 1 and 4 have states. Robolectric's DownloadManager transfers nothing, so downloadEnqueued runs
 * DownloadService by hand and copies each enqueued request's URL to its destination, marking it
 * successful or failed. The tests cover the locked premium tile, a successful free download, a
 * failed one, and unlocking after a paid state is stored.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.lorranor.architecture.presentation.billing.BillingActivity;
import com.dratatia.lorranor.architecture.presentation.downloads.DownloadsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.lorranor.MediaInfo;
import app.lorranor.Progress;
import app.repository.BillingRepository;
import app.sounds.ui.CategoryState;

/** The downloads screen from My Relief's card, against a sound server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /** Two free meditation sounds (category 4) and a premium environmental one (category 1). */
    private static final String CATALOGUE = "{\"soundFiles\":["
            + "{\"id\":101,\"categoryId\":4,\"file\":\"deep_calm\",\"type\":\"mp3\",\"icon\":\"i\",\"title\":\"Deep Calm\",\"path\":\"files/deep_calm.mp3\",\"size\":2500000},"
            + "{\"id\":102,\"categoryId\":4,\"file\":\"still_night\",\"type\":\"mp3\",\"icon\":\"i\",\"title\":\"Still Night\",\"path\":\"files/still_night.mp3\",\"size\":2500000},"
            + "{\"id\":103,\"categoryId\":1,\"file\":\"thunder\",\"type\":\"mp3\",\"icon\":\"i\",\"title\":\"Thunder\",\"path\":\"files/thunder.mp3\",\"size\":3000000}]}";

    /**
     * Bound to port 0 in setUp so the system picks a free port; stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Read by the server's handler on every request; when true, each /files/ path answers 404.
     * Tests set it before openDownloads so the first file request already fails.
     */
    private boolean filesMissing;

    @Before
    public void setUp() throws Exception {
        TestHost.installPlaybackService();
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The catalogue is matched by its file name at the end of the path, whatever prefix
            // the app adds. Any other path gets a body naming it, e.g. "/files/deep_calm.mp3"
            // returns "sound /files/deep_calm.mp3", so each file is non-empty and distinct.
            byte[] body = path.endsWith("/download-sounds-configuration.json")
                    ? CATALOGUE.getBytes(StandardCharsets.UTF_8) : ("sound " + path).getBytes(StandardCharsets.UTF_8);
            // Headers must go first with the exact body length; the body is written even for a
            // 404, and closing the exchange ends the response.
            exchange.sendResponseHeaders(filesMissing && path.startsWith("/files/") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // commit, not apply, so the URL is written before any activity reads it.
        App.getSharedPreferences2().edit().putString(SoundsDownloadManager.PREF_DOWNLOAD_URL,
                "http://localhost:" + server.getAddress().getPort() + "/").commit();
        // The device's storage is mounted, and its download provider is installed and enabled.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Only the package name is set; that is enough for the package manager shadow to list the
        // provider as installed.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(provider);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** My Relief's downloads card, with the catalogue fetched, opens the downloads screen. */
    private static DownloadsActivity openDownloads() throws Exception {
        // Card position 2 is the downloads card; the intent My Relief started is reused from
        // MyReliefTest.lastStarted so the activity receives the same extras.
        RecyclerView cards = MyReliefTest.showCards();
        assertEquals(DownloadsActivity.class.getName(), MyReliefTest.open(cards, 2));
        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class, MyReliefTest.lastStarted).setup().get();
        // state returns null until the view model has posted a state, so this waits for both
        // catalogue categories before any test reads them.
        TestHost.waitFor(() -> state(activity, 1) != null && state(activity, 4) != null);
        return activity;
    }

    private static Integer state(DownloadsActivity activity, int category) {
        // Reads the fragment's per-category LiveData without observing it; getValue is null until
        // the first state is posted.
        CategoryState state = activityModel(activity).getStateFor(category).getValue();
        return state == null ? null : state.getState();
    }

    private static app.sounds.ui.DownloadsViewModel activityModel(DownloadsActivity activity) {
        // ViewModelProviders.of caches view models per owner, so with the fragment as owner this
        // returns the instance the fragment already uses.
        return androidx.lifecycle.ViewModelProviders.of(activity.downloadsFragment, App.getViewModelFactory())
                .get(app.sounds.ui.DownloadsViewModel.class);
    }

    private static View tile(DownloadsActivity activity, int position) {
        RecyclerView tiles = activity.findViewById(R.id.recyclerView);
        // The list is measured and laid out at a fixed 1080 by 4000 pixels so that the first tiles
        // have bound view holders; without a layout, findViewHolderForAdapterPosition can return
        // null.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 4000);
        return tiles.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap some time after the last one, as a person's taps come. */
    private static void tap(DownloadsActivity activity, int position) {
        // SystemClock.sleep moves Robolectric's simulated clock forward, so any check on time
        // since the previous tap sees 500 ms between taps.
        android.os.SystemClock.sleep(500);
        tile(activity, position).performClick();
    }

    /** What the device does for an enqueued download: runs the service, then fetches each request. */
    private static void downloadEnqueued(int expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda keep the intent it found; each poll drains one
        // started service, skipping intents for other services until DownloadService's appears.
        Intent[] started = new Intent[1];
        TestHost.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && DownloadService.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        Intent start = started[0];
        // onHandleIntent is called directly on the created service, so the enqueuing runs on this
        // thread before the rows are counted.
        Robolectric.buildIntentService(DownloadService.class, start).create().get().onHandleIntent(start);
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Each temp download row stands for one enqueued request; callers pass 2, the number of
        // sounds the catalogue lists in category 4.
        assertEquals(expected, App.getDatabaseManager().getTempDownloads().size());
        for (Object row : App.getDatabaseManager().getTempDownloads()) {
            // getEndMillis is passed as the DownloadManager id, so this relies on the row keeping
            // the id that enqueue returned in that field.
            DownloadManager.Request request = manager.getRequest(((MediaInfo) row).getEndMillis());
            ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
            // The request's URI is fetched from the local server and copied to its destination,
            // after creating the parent directories; Files.copy throws if the target file already
            // exists.
            try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
                File target = new File(shadow.getDestination().getPath());
                target.getParentFile().mkdirs();
                Files.copy(in, target.toPath());
                shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (java.io.IOException e) {
                shadow.setStatus(DownloadManager.STATUS_FAILED);
            }
        }
    }

    @Test
    public void freeCategoryDownloadsIntoTheLibraryAndPremiumStaysLocked() throws Exception {
        DownloadsActivity activity = openDownloads();
        // Before any purchase, free category 4 is DOWNLOADABLE and premium category 1 is CLEANUP,
        // and the premium tile at position 0 shows its lock overlay.
        assertEquals(CategoryState.DOWNLOADABLE, (int) state(activity, 4));
        assertEquals(CategoryState.CLEANUP, (int) state(activity, 1));
        assertEquals(View.VISIBLE, tile(activity, 0).findViewById(R.id.overlay).getVisibility());

        // Tapping the locked premium tile must start the billing screen rather than a download.
        tap(activity, 0);
        assertEquals(BillingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Position 2 is category 4's tile; its two sounds are enqueued and fetched. Afterwards
        // sound 101 must be in the library and its file, named by the catalogue's "file" field,
        // must exist in the download directory.
        tap(activity, 2);
        downloadEnqueued(2);
        TestHost.waitFor(() -> state(activity, 4) == CategoryState.DOWNLOADED);
        assertNotNull(App.getSoundLibrary().getSoundFile(101));
        assertTrue(new File(App.getDownloadManager().getDirectory(), "deep_calm").exists());
        // The sounds count on the tile is hidden once the category is downloaded.
        assertEquals(View.INVISIBLE, tile(activity, 2).findViewById(R.id.soundsCount).getVisibility());
    }

    @Test
    public void failedDownloadLeavesTheCategoryToDownloadAgain() throws Exception {
        // Set before openDownloads, so the catalogue is still served but every sound file request
        // answers 404.
        filesMissing = true;
        DownloadsActivity activity = openDownloads();
        tap(activity, 2);
        downloadEnqueued(2);
        // Both conditions together show the failures were handled: the temp rows are cleared and
        // category 4 is back to DOWNLOADABLE instead of staying in progress.
        TestHost.waitFor(() -> App.getDatabaseManager().getTempDownloads().isEmpty()
                && state(activity, 4) == CategoryState.DOWNLOADABLE);
        assertNull(App.getSoundLibrary().getSoundFile(101));
        assertEquals(View.VISIBLE, tile(activity, 2).findViewById(R.id.soundsCount).getVisibility());
    }

    @Test
    public void paidStateUnlocksThePremiumCategory() throws Exception {
        // Paid: set by the test alone.
        new BillingRepository(App.getSubscriptionPreferences(), App.getGson())
                .setPending(new Progress(Progress.ProgressState.ACTIVE, "premium", 0, ""));
        // The ACTIVE pending state is stored before the screen opens, so the view model sees it on
        // its first load.
        DownloadsActivity activity = openDownloads();
        // With that state, premium category 1 is DOWNLOADABLE and its tile's lock overlay is
        // hidden.
        assertEquals(CategoryState.DOWNLOADABLE, (int) state(activity, 1));
        assertEquals(View.INVISIBLE, tile(activity, 0).findViewById(R.id.overlay).getVisibility());
    }
}
