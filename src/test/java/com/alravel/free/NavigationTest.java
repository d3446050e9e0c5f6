/*
 * Checks what surrounds MainActivity's grid. It covers the language menu, which stores its choice
 * in the locale table and restarts the activity, and the navigation drawer with its links. It also
 * checks the order in which Back closes things, and that solving still works when ads are
 * unavailable. Robolectric records started Intents without launching them, so each restart is
 * rebuilt from the recorded Intent.
 */
package com.alravel.free;

import android.content.Intent;
import android.database.Cursor;
import android.view.Gravity;
import android.view.Menu;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static com.alravel.free.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    static String storedLocale(MainActivity activity) {
        // The locale table must hold exactly one row, and its first column is the language code.
        Cursor cursor = new DBHelper(activity).getReadableDatabase().query("locale", null, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        return cursor.getString(0);
    }

    static int languageIcon(MainActivity activity) {
        // The action bar shows the language item with its icon.
        ActionMenuItemView item = activity.getWindow().getDecorView().findViewById(R.id.language);
        // The icon's resource id shows which drawable the item carries; it follows the stored
        // language.
        return shadowOf(item.getItemData().getIcon()).getCreatedFromResId();
    }

    /** Restarts the app as the language items do, with the Intent that they started. */
    static MainActivity choose(MainActivity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The restarted activity is built fresh from that Intent, so it reads the newly stored
        // locale when it is created.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        return restarted;
    }

    /** The first launch stores the device language; Russia and Asashi switch it. */
    @Test
    public void languageItemsSwitchTheApp() {
        MainActivity activity = launchMain(true);
        // Robolectric's default configuration is English, so the first launch stores en.
        assertEquals("en", storedLocale(activity));
        assertEquals(R.drawable.en, languageIcon(activity));

        activity = choose(activity, R.id.Russia);
        assertEquals("ru", storedLocale(activity));
        assertEquals("Сохранённые задачи", activity.getString(R.string.SavedSolutions));
        assertEquals(R.drawable.ru, languageIcon(activity));

        activity = choose(activity, R.id.Asashi);
        assertEquals("en", storedLocale(activity));
        assertEquals("Saved problems", activity.getString(R.string.SavedSolutions));
        assertEquals(R.drawable.en, languageIcon(activity));
    }

    /** The drawer on the first launch only, its links, Back and the home button. */
    @Test
    public void drawerOpensItsLinksAndCloses() {
        MainActivity activity = launchMain(true);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer starts open only on the first launch; the launch with the counter preset
        // shows it closed.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertFalse(((DrawerLayout) launchMain(false).findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        Set<String> addresses = new HashSet<>();
        for (int i = 0; i < menu.size(); i++) {
            // Each drawer item starts a VIEW Intent. Collecting the addresses in a set proves that
            // all eight differ, and one must be the app's own store page.
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            addresses.add(link.getDataString());
        }
        assertEquals(8, addresses.size());
        assertTrue(addresses.contains("http://play.google.com/store/apps/details?id=com.alravel.free"));
        // The drawer closes through an animation, which advances only as settle draws frames.
        settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // The home button opens the drawer and Back closes it; the two later taps open it and
        // close it again.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(activity);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // With the drawer shut, Back first hides the custom keyboard, and only a second Back
        // finishes the activity.
        activity.findViewById(101).requestFocus();
        assertTrue(activity.mCustomKeyboard.isCustomKeyboardVisible());
        activity.onBackPressed();
        assertFalse(activity.mCustomKeyboard.isCustomKeyboardVisible());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** With no network no ad loads, and = still opens Result. */
    @Test
    public void adsLoadNothingAndTheAppRuns() {
        MainActivity activity = launchMain(false);
        fill(activity, "max 1 1; 1 0 <= 1; 0 1 <= 1");
        Intent intent = solve(activity);
        // With no network the interstitial never loads, yet = still opens Result, which finds 2
        // for x1 + x2 under x1 ≤ 1 and x2 ≤ 1.
        assertFalse(activity.interstitialAd.isLoaded());
        assertEquals(Result.class.getName(), intent.getComponent().getClassName());
        assertTrue(text(result(intent).findViewById(R.id.llMain)).contains("F* = 2\n"));
    }
}
