/*
 * Robolectric tests that seed a local Parse server through its REST API with Locations rows and
 * uploaded files, then open the locationListView activity for a spot. They pump the main looper
 * until the list fills and compare one line per shown view against expected text. The open, idle
 * and shown helpers are static and take no test state, so other test code can call them.
 */
package com.parse.sendmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class locationListViewTest {
    static LinearLayout open(String spot) {
        Intent intent = new Intent().putExtra("spot", spot);
        // setup() takes the activity through create, start and resume, so the layout exists before
        // the list is looked up.
        return Robolectric.buildActivity(locationListView.class, intent).setup().get()
                .findViewById(R.id.linLayout);
    }

    /** Runs the main looper until the screen holds count views, or for ms. */
    static void idle(LinearLayout list, int count, long ms) throws InterruptedException {
        // Each pass drains the main looper, then sleeps 50 ms so that results from other threads
        // can post back. A timeout does not fail; callers assert afterwards. For example, ms 60000
        // allows roughly 1200 passes.
        for (long end = System.currentTimeMillis() + ms;
                list.getChildCount() < count && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** One line a view: a text's text, an image's size, or the kind of view. */
    static List<String> shown(LinearLayout list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i);
            Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
            // Text views are checked first, then images with a drawable; an ImageView with no
            // drawable falls through to its class name.
            shown.add(view instanceof TextView ? ((TextView) view).getText().toString()
                    : image != null ? "image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight()
                    : view.getClass().getSimpleName());
        }
        return shown;
    }

    static JSONObject post(String path, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:1337/parse/" + path)
                .openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("X-Parse-Application-Id", "sendmap");
        c.setRequestProperty("X-Parse-Master-Key", "sendmapMasterKey");
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body);
        // The "\\A" delimiter makes Scanner return the whole response body as one token.
        return new JSONObject(new Scanner(c.getInputStream()).useDelimiter("\\A").next());
    }

    static void addLocation(String spot, String city, JSONObject image, String description)
            throws Exception {
        // The upload response is reused as the file reference once __type File is added to it.
        JSONObject text = post("files/d.txt", description.getBytes());
        post("classes/Locations", new JSONObject().put("Spot", spot)
                .put("City", city).put("State", "CA").put("Image", image.put("__type", "File"))
                .put("Description", text.put("__type", "File")).toString().getBytes());
    }

    @Test
    public void showsEachLocationAndItsDescriptionEvenWhenItsImageFails() throws Exception {
        // The nanoTime suffix keeps each run's spot unique, so rows left on the server by earlier
        // runs aren't counted.
        String spot = "Yosemite " + System.nanoTime();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        addLocation(spot, "Fresno", post("files/i.png", png.toByteArray()), "Granite\nwalls");
        // This image names a file that was never uploaded, so its load fails while its description
        // must still show.
        addLocation(spot, "Mariposa", new JSONObject("{name: missing.png}"), "Big\ntrees");
        // This row has no State, so its line is expected to read "Merced, null".
        post("classes/Locations", new JSONObject().put("Spot", spot).put("City", "Merced")
                .toString().getBytes());

        LinearLayout list = open(spot);
        idle(list, 9, 60000);

        List<String> shown = shown(list);
        // Order is not checked. The expected descriptions have their newlines dropped on screen.
        assertTrue(shown.toString(), shown.size() == 9 && shown.containsAll(Arrays.asList(spot,
                "Fresno, CA", "Mariposa, CA", "Merced, null", "image 4x3", "Granitewalls", "Bigtrees")));
    }

    @Test
    public void aSpotWithNoRowsKeepsItsHeadingAndFallsBackToAStartAppBanner() throws Exception {
        String spot = "Empty " + System.nanoTime();
        LinearLayout list = open(spot);
        // The list never reaches 99 views here, so this always waits the full 5 s and lets the ad
        // view's queued load failure run.
        idle(list, 99, 5000);

        assertEquals(Arrays.asList("AdView", spot, "Banner"), shown(list));
    }
}
