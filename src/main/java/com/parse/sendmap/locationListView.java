/*
 * Looks up a place name passed in the starting Intent under "spot" and lists every Parse
 * "Locations" row whose Spot matches, all inside the single container linLayout. The spot name
 * goes in as a large heading first. The background query then adds a city/state heading per row.
 * Each row's image is fetched, and its description text is read after the image step. All
 * callbacks capture linLayout and append to it, so the screen order follows the order in which
 * callbacks run. The same screen also sets up StartApp, loads the AdMob banner from the layout and
 * adds a StartApp banner if AdMob fails.
 */
package com.parse.sendmap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.parse.FindCallback;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Apart from linLayout and the ad view, every view on this screen is created in code at run time
 * rather than declared in the layout.
 */
public class locationListView extends Activity {
    /**
     * Held as a field, with its listener attached after loadAd is called.
     */
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is set up before the layout is inflated, with the splash disabled and consent
        // of type "pas" recorded as accepted at the current time.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                true);
        setContentView(R.layout.activity_location_list_view);
        // Built here but used only when the AdMob banner is loaded near the end of onCreate.
        final AdRequest adRequest = new AdRequest.Builder().build();
        final LinearLayout linLayout = findViewById(R.id.linLayout);
        final TextView spotHeading = new TextView(this);
        spotHeading.setTypeface(null, Typeface.BOLD);
        spotHeading.setTextSize(40);
        spotHeading.setGravity(Gravity.CENTER);
        Intent intent = getIntent();
        String spot = intent.getStringExtra("spot");
        spotHeading.setText(spot);
        linLayout.addView(spotHeading);
        // Matches every row of the Locations class whose Spot equals the extra exactly.
        ParseQuery query = new ParseQuery("Locations");
        query.whereEqualTo("Spot", spot);

        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                // On an error or an empty result nothing more is added, so only the spot heading
                // shows.
                if (e == null && objects.size() > 0) {
                    // All city/state headings are added inside this loop before any download callback
                    // runs, so each image and description is appended below the last heading in
                    // the order its download finishes.
                    for (final ParseObject object : objects) {
                        String city = object.getString("City");
                        String state = object.getString("State");
                        TextView addressHeading = new TextView(locationListView.this);
                        // Java turns a null into the text "null", so City "Austin" with no State
                        // reads "Austin, null".
                        addressHeading.setText(city + ", " + state);
                        addressHeading.setTypeface(null, Typeface.BOLD);
                        addressHeading.setTextSize(20);
                        addressHeading.setGravity(Gravity.CENTER);
                        linLayout.addView(addressHeading);
                        // A missing Image field gives null here, which selects the direct call
                        // below instead of a download.
                        ParseFile fileObject = (ParseFile) object.get("Image");
                        // One callback serves both paths: it adds the image only when bytes
                        // arrived, then always goes on to the description.
                        GetDataCallback showRow = new GetDataCallback() {
                            @Override
                            public void done(byte[] data, ParseException e) {
                                if (e == null && data != null) {
                                    // If the bytes do not decode, decodeByteArray returns null and
                                    // the ImageView is still added, just empty.
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                                    ImageView image = new ImageView(getApplicationContext());
                                    image.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                                    image.setImageBitmap(bitmap);
                                    linLayout.addView(image);
                                }
                                // The description is a second ParseFile, read with getDataStream
                                // on the calling thread inside this callback.
                                ParseFile fileObject = (ParseFile) object.get("Description");
                                if (fileObject == null) return;
                                // try-with-resources closes the stream once the text has been read
                                // or an exception has been thrown.
                                try (FileInputStream fis = (FileInputStream) fileObject.getDataStream()) {
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                                    String line = "";
                                    String data2 = "";
                                    // Lines are joined with no separator, so a file holding "Open
                                    // daily" and "9 to 5" on two lines shows as "Open daily9 to
                                    // 5".
                                    while ((line = reader.readLine()) != null) {
                                        data2 = data2 + line;
                                    }
                                    TextView loc_Description = new TextView(locationListView.this);
                                    loc_Description.setText(data2);
                                    loc_Description.setTypeface(null, Typeface.NORMAL);
                                    loc_Description.setTextSize(17);
                                    loc_Description.setGravity(Gravity.CENTER);
                                    linLayout.addView(loc_Description);
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        };
                        // With no image, the description comes at once.
                        if (fileObject == null) showRow.done(null, null);
                        else fileObject.getDataInBackground(showRow);
                    }
                }
            }
        });

        // AdMob is initialised only after the query has been started, so the list loads alongside
        // the ads.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Fall back to a StartApp banner when the AdMob banner fails to load
                try {
                    Banner startAppBanner = new Banner(locationListView.this);
                    RelativeLayout.LayoutParams bannerParameters =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // The fallback banner goes at the end of linLayout, after whatever rows have
                    // been added by then. Any exception is caught silently, and the screen is then
                    // left with no banner.
                    linLayout.addView(startAppBanner, bannerParameters);
                } catch (Exception e) {

                }
            }

        });
    }
}
