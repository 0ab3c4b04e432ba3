/*
 * Fetches a hearing test's assets from Azure Blob Storage into the app's files directory, builds a
 * DallaLinSession from them, and later sends the results over HTTP. loadDallaLin drives the flow.
 * downloadAssets copies the endpoint list, the region's icons (rendered from SVG to PNG) and its
 * sound files to disk, and then getEndpointUrl and readTestSteps parse the saved JSON back in.
 * Local paths come from blob names with the first short underscore segment removed, so region
 * folders collapse onto fixed paths such as dallaLinAssets/sounds/index.txt. Most failures are
 * logged and turned into false, null, an empty list or an empty string instead of being thrown.
 */
package app.evvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.microsoft.azure.storage.blob.CloudBlob;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlobDirectory;
import com.microsoft.azure.storage.blob.ListBlobItem;

import com.caverock.androidsvg.SVGParseException;
import com.dratatia.lorranor.App;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.microsoft.azure.storage.StorageException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.caverock.androidsvg.SVG;

/**
 * Downloads test assets into filesDir/dallaLinAssets and builds a session from them. Network
 * and storage calls here block the calling thread.
 */
public final class AzureDallaLinService {
    /**
     * Supplies the files directory for every saved asset and is passed to RegionConfig.load.
     */
    public final Context context;

    public AzureDallaLinService(Context context) {
        this.context = context;
    }

    /**
     * Creates any missing parent directories and then an empty file, so later writers can open the
     * path; an existing file is left as it is.
     */
    public final void ensureFileExists(File file) throws IOException {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
    }

    /**
     * Writes the image as PNG to an absolute path; PNG is lossless, so the quality argument of 100
     * has no effect. An IOException is logged, not thrown.
     */
    public final void saveBitmap(String filename, Bitmap image) {
        try {
            File file = new File(filename);
            ensureFileExists(file);
            FileOutputStream out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.e("DallaLinAzureService", "downloadBitmap: ", e);
        }
    }

    /**
     * Logs and rethrows storage or I/O errors, so downloadAssets stops at the first failed blob
     * and reports false.
     */
    public final void downloadBlob(CloudBlob blob) throws StorageException, IOException {
        try {
            // Remove the folder
            String path = blob.getName().replaceFirst(".?.?_.?.?/", "");
            // The first run of up to two characters, an underscore, up to two characters and a
            // slash is dropped: sounds/en_gb/index.txt becomes sounds/index.txt. The endpoint
            // list's file name has no slash after its underscore, so it keeps its name.
            File target = new File(context.getFilesDir(), "dallaLinAssets/" + path);
            ensureFileExists(target);
            blob.downloadToFile(target.getPath());

        } catch (StorageException | IOException e) {
            Log.e("DallaLinAzureService", "downloadBlob: ", e);
            throw e;
        }

    }

    /**
     * Returns true only if every listing and download finished without an exception. Any failure,
     * including a failed cast of a listed item, ends the whole run with false, and files already
     * written stay on disk.
     */
    public final boolean downloadAssets(String region) {

        try {
            // The setting "hearing_test_storage" (app preferences) points runs at another blob store.
            String storageConnectionString = App.getSharedPreferences2().getString("hearing_test_storage",
                    "DefaultEndpointsProtocol=https;" +
                            "AccountName=<ACCOUNT_NAME>;" +
                            "AccountKey=<ACCOUNT_KEY>;" +
                            "EndpointSuffix=core.windows.net");

            CloudBlobClient serviceClient = CloudStorageAccount.parse(storageConnectionString).createCloudBlobClient();
            // Download the endpoint list from the pardot container
            for (ListBlobItem item : serviceClient.getContainerReference("pardot").listBlobs()) {
                // Only the endpoint list file is fetched from this container; every other blob in
                // it is ignored.
                if (item instanceof CloudBlob
                        && ((CloudBlob) item).getName().equals("pardot_endpoints.json")) {
                    downloadBlob((CloudBlob) item);
                }
            }
            // Download the icons and the sounds
            CloudBlobContainer container = serviceClient.getContainerReference("assets");
            // Check if the icon folder has any entries, otherwise default to en_gb
            if (!container.getDirectoryReference("icons/" + region).listBlobs().iterator().hasNext()) {
                // The replaced region also drives the sound download below, so icons and sounds
                // always come from the same region folder.
                region = "en_gb";
            }
            // Every icon item is cast to CloudBlob, so this folder is expected to hold only blobs.
            for (ListBlobItem icon : container.getDirectoryReference("icons/" + region).listBlobs()) {
                downloadIcon((CloudBlob) icon);
            }

            for (ListBlobItem item : container.getDirectoryReference("sounds/" + region).listBlobs()) {
                // Listings return virtual directories as items whose URI ends in a slash. Only one
                // level of these is expanded, so each item inside one must itself be a blob.
                if (item.getUri().toString().endsWith("/")) {
                    for (ListBlobItem snd : ((CloudBlobDirectory) item).listBlobs()) {
                        downloadBlob((CloudBlob) snd);
                    }
                } else {
                    downloadBlob((CloudBlob) item);
                }

            }
        } catch (Exception e) {
            Log.e("DallaLinAzureService", "downloadFilesFromAzure: ", e);
            return false;
        }
        return true;
    }

    /**
     * Renders one SVG icon to a bitmap the size of its document, rounded up, so a width of 23.2
     * gives 24 pixels. Parse and storage errors are logged and the icon is skipped without
     * stopping downloadAssets.
     */
    public final void downloadIcon(CloudBlob icon) {
        try {
            InputStream is = icon.openInputStream();
            SVG svg = SVG.getFromString(readStream(is));
            // Skip files without a specified width
            if (svg.getDocumentWidth() != -1.0F) {
                Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(svg.getDocumentWidth()), (int) Math.ceil(svg.getDocumentHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                svg.renderToCanvas(canvas);

                // Applies the same folder removal as downloadBlob and then turns a trailing svg
                // into png: icons/en_gb/ear.svg is saved as dallaLinAssets/icons/ear.png.
                String filename = (context.getFilesDir() +
                        "/dallaLinAssets/" + icon.getName())
                        .replaceFirst(".?.?_.?.?/", "")
                        .replaceFirst("svg$", "png");

                saveBitmap(filename, bitmap);
            }
        } catch (SVGParseException | StorageException e) {
            Log.e("DallaLinAzureService", "downloadIcon: ", e);
        }
    }

    /**
     * Returns the url of the first entry whose market_locale contains the country code as a
     * substring, paired with that code. For example, code ch matches de_ch. With no match, it
     * returns the url of the last en entry, or an empty string if there is none, paired with
     * international. Null means the file was missing.
     */
    public final String[] getEndpointUrl(File file, String countryCode) {
        try {
            JsonArray endpointStore = JsonParser.parseString(readStream(new FileInputStream(file))).getAsJsonArray();
            // Check for matches
            String fallback = "";
            for (JsonElement element : endpointStore) {
                JsonObject endpoint = (JsonObject) element;
                if (endpoint.get("market_locale").getAsString().contains(countryCode)) {
                    return new String[]{endpoint.get("url").getAsString(), countryCode};
                } else if (endpoint.get("market_locale").getAsString().equals("en")) {
                    // If there is no match for the country code, default to 'international'
                    fallback = endpoint.get("url").getAsString();
                }
            }
            return new String[]{fallback, "international"};
        } catch (FileNotFoundException e) {
            Log.e("DallaLinAzureService", "getEndpointURL: ", e);
            return null;
        }
    }

    /**
     * Reads level, pan, isNumbers and url for every entry, but reads the three expected answers
     * only for levels above zero, so level-zero steps carry an empty answer list. A missing file
     * yields an empty list.
     */
    public final ArrayList<SpeechTestItem> readTestSteps(File manifestFile) {
        ArrayList<SpeechTestItem> steps = new ArrayList<>();
        try {
            JsonArray manifest = JsonParser.parseString(readStream(new FileInputStream(manifestFile))).getAsJsonArray();
            for (JsonElement element : manifest) {
                JsonObject step = (JsonObject) element;

                int number = step.get("level").getAsInt();
                int panNum = step.get("pan").getAsInt();

                // Pan code 1 is center, 2 is left, and any other value is right.
                SpeechTestItem.EarSide pan =
                        panNum == 1 ? SpeechTestItem.EarSide.CENTER :
                        panNum == 2 ? SpeechTestItem.EarSide.LEFT : SpeechTestItem.EarSide.RIGHT;

                SpeechTestItem.StimulusType type = step.get("isNumbers").getAsBoolean() ? SpeechTestItem.StimulusType.NUMBERS : SpeechTestItem.StimulusType.WORDS;

                ArrayList<Integer> answers = new ArrayList<>();
                if (number > 0) {
                    answers = new ArrayList<>(Arrays.asList(
                            step.get("a1").getAsInt(),
                            step.get("a2").getAsInt(),
                            step.get("a3").getAsInt()
                    ));
                }
                String file = step.get("url").getAsString();
                steps.add(new SpeechTestItem(number, pan, type, answers, file));
            }
        } catch (FileNotFoundException e) {
            Log.e("DallaLinAzureService", "getDallaLinSteps: ", e);
        }
        return steps;
    }

    /**
     * Returns null when downloading fails. The order matters here, because the endpoint and
     * manifest files are read from disk only after downloadAssets has written them.
     */
    public DallaLinSession
    loadDallaLin() {
        RegionConfig settings = RegionConfig.load(context);

        DallaLinSession test = null;
        if (downloadAssets(settings.getLocale())) {
            String[] endpoint = getEndpointUrl(
                    new File(context.getFilesDir(), "dallaLinAssets/pardot_endpoints.json"),
                    settings.getCountryCode());

            // The chosen url is stored as the region, which submitResults later parses as its base
            // URL.
            settings.setRegion(endpoint != null ? endpoint[0] : null);

            // Only the fallback result calls applyDefaults; a direct country match keeps the
            // loaded settings.
            if (endpoint != null && endpoint[1].equals("international")) {
                settings.applyDefaults();
            }

            ArrayList<SpeechTestItem> steps = readTestSteps(new File(context.getFilesDir(), "dallaLinAssets/sounds/index.txt"));

            test = new DallaLinSession(steps, settings);
        }

        return test;
    }

    /**
     * Collects all bytes in 2048-byte chunks before decoding them as UTF-8, so a multi-byte
     * character split across chunks still decodes correctly. If an IOException occurs, it is
     * logged and an empty string is returned.
     */
    public String readStream(InputStream is) {
        String response = "";
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[2048];
            for (int n; (n = is.read(b)) != -1; ) {
                bos.write(b, 0, n);
            }
            is.close();
            response = new String(bos.toByteArray(), StandardCharsets.UTF_8);

        } catch (IOException e) {
            Log.e("DallaLinAzureService", "readFromInputStream: ", e);
        }

        return response;
    }

    /**
     * Sends the contact details, profile answers and session settings as query parameters of a GET
     * to the region URL. It then blocks the calling thread on a latch until OkHttp's callback
     * runs. It returns false without sending anything when the client or URL is missing. True
     * means a successful reply whose body contains the exact text 'result' : 'success'.
     */
    public boolean submitResults(ContactDetails details, DallaLinSession results, HearingProfile profile) throws InterruptedException {
        // Submit the results to the endpoint for the current market location

        // Perform the request and get the response
        // If the result is success, return true, else return false

        OkHttpClient client = App.getHttpClient();

        HttpUrl urlN = HttpUrl.parse(results.getSettings().getRegion());

        if (client == null || urlN == null) return false;

        // The four labelled questions are read by position 0 to 3, so the profile result must hold
        // at least four question groups.
        HttpUrl.Builder builder = urlN.newBuilder()
                .addQueryParameter("firstname", details.getFirstName())
                .addQueryParameter("email", details.getEmail())
                .addQueryParameter("address", details.getAddress())
                .addQueryParameter("phone", details.getPhone())
                .addQueryParameter("zip", details.getZip())
                .addQueryParameter("city", details.getCity())
                .addQueryParameter("gender", profile.getGender().toString())
                .addQueryParameter("age", profile.getAge().toString())
                .addQueryParameter("country", results.getSettings().getCountry2().toLowerCase(Locale.ROOT))
                .addQueryParameter("equipment", results.getEquipment().toString())
                .addQueryParameter("brand", "ExampleBrand")
                .addQueryParameter("agreement with terms & conditions", details.getTermsAccepted().toString())
                .addQueryParameter("Newsletter sign-up", details.getNewsletterSignUp().toString())
                .addQueryParameter("lead origin", "Android")
                .addQueryParameter("leadpriorityvalue", String.valueOf(profile.getResult().getScore()))
                .addQueryParameter("leadpriority", profile.getResult().getPriorityLabel())
                .addQueryParameter("score", profile.getScore().toString())
                .addQueryParameter("reasons", profile.getResult().getQuestions().get(0).getSelectedLabels())
                .addQueryParameter("problems", profile.getResult().getQuestions().get(1).getSelectedLabels())
                .addQueryParameter("statements", profile.getResult().getQuestions().get(2).getSelectedLabels())
                .addQueryParameter("issues", profile.getResult().getQuestions().get(3).getSelectedLabels());

        if (results.getSettings().getShowState()) {
            builder = builder.addQueryParameter("state", details.getState());
        }

        HttpUrl url = builder.build();

        Request request = new Request.Builder().url(url).build();
        // A one-element array lets the callback write the outcome, because the anonymous class can
        // only capture effectively final locals.
        final boolean[] success = new boolean[1];
        CountDownLatch latch = new CountDownLatch(1);

        // The onFailure and onResponse callbacks run on a worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                success[0] = false;
                latch.countDown();
                Log.e("DallaLinAzureService", "onFailure: ", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody responseBody = response.body()) {
                    // Throwing here still reaches the finally block, so the latch is released and
                    // success stays false.
                    if (!response.isSuccessful() || responseBody == null)
                        throw new IOException("Unexpected code " + response);

                    success[0] = responseBody.string().contains("\'result\' : \'success\'");
                } finally {
                    latch.countDown();
                }
            }
        });

        // Waits with no timeout; an interruption propagates as InterruptedException.
        latch.await();
        return success[0];
    }
}
