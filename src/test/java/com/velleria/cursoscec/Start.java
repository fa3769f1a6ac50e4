/*
 * Runs the app outside a device: main runs this class through JUnit and exits with 0 on success
 * and 1 otherwise. The single test copies the course files, asks the package manager for the
 * launch intent and builds whatever activity the manifest names. It prints the screen title, its
 * class and the town spinner's size and first entry.
 */
package com.velleria.cursoscec;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Spinner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here: runs itself under Robolectric, puts the course files on the
 * external storage and opens the manifest's launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        JUnitCore junit = new JUnitCore();
        junit.addListener(new TextListener(System.out));
        System.exit(junit.run(Start.class).wasSuccessful() ? 0 : 1);
    }

    /** Copies the repo's cursosCEC/ folder to the device's external storage. */
    static void copyCourseFiles() throws IOException {
        // Same folder the app and the tests read from external storage.
        File carpeta = new File(Environment.getExternalStorageDirectory(), "cursosCEC");
        carpeta.mkdirs();
        // Reads cursosCEC relative to the working directory, so the run must start at the repo
        // root; listFiles returns null if that folder is absent.
        for (File f : new File("cursosCEC").listFiles()) {
            // REPLACE_EXISTING lets repeated runs overwrite earlier copies.
            Files.copy(f.toPath(), new File(carpeta, f.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    public void start() throws Exception {
        copyCourseFiles();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velleria.cursoscec");
        // Loads the launcher class by name, so this follows the manifest rather than naming
        // MyActivity.
        Activity inicio = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                launcher).setup().get();
        Spinner ciutat = inicio.findViewById(R.id.spinnerCiutat);
        System.out.println(inicio.getTitle() + " started: " + inicio.getLocalClassName()
                + ", " + ciutat.getCount() + " towns, first " + ciutat.getSelectedItem());
    }
}
