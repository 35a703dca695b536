/*
 * Drives Promotion end to end on a Robolectric device: it registers one installed package, saves
 * three app names with their package names in matching order, asks for an app to promote and
 * prints the name and package or a fallback message.
 */
package com.utils;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Runs the library as an app would, with Robolectric as the Android host. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class PromotionExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.notes";
        // Registering the package with the shadow package manager makes getPackageInfo find it, so
        // it reads as installed.
        shadowOf(context.getPackageManager()).installPackage(installed);

        Promotion promotion = Promotion.getInstance(context);
        promotion.savePromotionData(new ArrayList<>(Arrays.asList("Notes", "Weather", "Chess")),
                new ArrayList<>(Arrays.asList("com.example.notes", "com.example.weather", "com.example.chess")));
        String[] pick = promotion.getAppToPromote();
        System.out.println(pick == null ? "No app to promote" : "Promote: " + pick[0] + " (" + pick[1] + ")");
    }
}
