/*
 * Builds and fully starts one activity under Robolectric and lets the main looper run for three
 * seconds so that loaded data can arrive. It then renders the window's decor view to a PNG and
 * prints every visible, non-empty text, depth first.
 */
package com.syvovia.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): with the server stand-in up, starts IndexActivity or the
 * activity that -Dactivity names (with -Dintent_title as its "intent_title" extra), draws its
 * screen into target/screens/NAME.png and prints the texts it shows. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        // The property must hold a fully qualified class name, or Class.forName throws
        // ClassNotFoundException.
        Class<?> type = Class.forName(System.getProperty("activity", "com.syvovia.shoppingguide.page.index.aindex.IndexActivity"));
        // Without -Dintent_title the extra is put with a null value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("intent_title", System.getProperty("intent_title"));
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        // The condition ignores the screen; waitFor keeps idling the main looper until three
        // seconds have passed, which gives posted work time to run.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + type.getSimpleName() + ".png");
        // Creates target/screens on first use; if it already exists, mkdirs just returns false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + type.getSimpleName() + " written to " + file);
        printTexts(screen);
    }

    private static void printTexts(View view) throws IOException {
        // A hidden view is skipped together with everything under it.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
