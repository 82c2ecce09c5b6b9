package com.parse.sendmap;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Not a test: prints what the screen shows for -Dspot once that has not changed for 20 s. */
@RunWith(RobolectricTestRunner.class)
public class ShowSpot {
    @Test
    public void show() throws Exception {
        LinearLayout list = locationListViewTest.open(System.getProperty("spot"));
        for (int seen = -1; seen != list.getChildCount(); ) {
            seen = list.getChildCount();
            locationListViewTest.idle(list, seen + 1, 20000);
        }
        locationListViewTest.shown(list).forEach(System.out::println);
    }
}
