/*
 * Checks Promotion's pick against a Robolectric device: a pick must pair a saved name with the
 * package at the same index, the app's own package and installed packages must not be picked, and
 * null is expected when nothing qualifies. The tests go through a Promotion obtained from
 * getInstance with the application context.
 */
package com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Promotion promotion = Promotion.getInstance(context);

    private void save(List<String> names, List<String> packages) {
        // Each list is copied into a fresh ArrayList, as the example also does, rather than
        // passing the fixed-size Arrays.asList view.
        promotion.savePromotionData(new ArrayList<>(names), new ArrayList<>(packages));
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Once the shadow package manager holds this package, getPackageInfo finds it.
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void picksASavedAppWithItsOwnName() {
        // Before anything is saved, no pick is expected.
        assertNull(promotion.getAppToPromote());
        List<String> names = Arrays.asList("A", "B", "C");
        List<String> packages = Arrays.asList("com.a", "com.b", "com.c");
        save(names, packages);

        String[] pick = promotion.getAppToPromote();
        // The pick is name then package, so the package's index shows which name must come with
        // it.
        int index = packages.indexOf(pick[1]);
        assertTrue(index >= 0);
        assertArrayEquals(new String[] {names.get(index), packages.get(index)}, pick);
    }

    @Test
    public void skipsThisAppAndInstalledApps() {
        install("com.installed");
        save(Arrays.asList("Self", "Installed", "Free"),
                Arrays.asList(context.getPackageName(), "com.installed", "com.free"));

        boolean picked = false;
        // A call may return null, so twenty calls are made: each non-null pick must be the free
        // app, and at least one call must pick it.
        for (int i = 0; i < 20; i++) {
            String[] pick = promotion.getAppToPromote();
            if (pick != null) {
                assertArrayEquals(new String[] {"Free", "com.free"}, pick);
                picked = true;
            }
        }
        assertTrue(picked);
    }

    @Test
    public void givesNullWhenNoAppCanBePicked() {
        install("com.installed");
        save(Arrays.asList("Self", "Installed"), Arrays.asList(context.getPackageName(), "com.installed"));
        assertNull(promotion.getAppToPromote());

        save(Arrays.asList("Self"), Arrays.asList(context.getPackageName()));
        assertNull(promotion.getAppToPromote());

        // Two names with only one package are also expected to give null.
        save(Arrays.asList("A", "B"), Arrays.asList("com.a"));
        assertNull(promotion.getAppToPromote());
    }
}
