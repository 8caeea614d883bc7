/*
 * Boots the app as the launcher would and records what the first screen shows. start() binds the
 * car and media services, finds the package's LAUNCHER activity through the package manager and
 * builds it with that intent. It runs the started services before and after the activity comes up,
 * idling the main looper between steps. It then draws the decor view and every showing dialog,
 * centred, onto one bitmap. It writes screen.png and a view-tree text, built by the recursive
 * dump, into the start.out directory or target/start, and prints the tree.
 */
package com.zalvodex.tools;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Boots the app as the head unit would: Application, car services, the LAUNCHER activity; then a screenshot and view tree. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w1280dp-h720dp-land-mdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.bindCarServices(app);
        TestHost.bindMediaService(app);
        TestHost.runStartedServices(app);
        // The query is limited to the app's own package; the first match is the activity launched.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertFalse("no LAUNCHER activity", found.isEmpty());
        ActivityInfo info = found.get(0).activityInfo;
        launcher.setClassName(app, info.name);
        // The class is loaded by name, so the test needs no compile-time link to the app's
        // activity.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Services started while the activity came up run only here; the second idle lets the work
        // they post finish before drawing.
        TestHost.runStartedServices(app);
        shadowOf(Looper.getMainLooper()).idle();

        File out = new File(System.getProperty("start.out", "target/start"));
        // mkdirs' result is ignored: an existing directory is fine, and a failure shows up when
        // the files are written.
        out.mkdirs();
        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        StringBuilder tree = new StringBuilder(info.name).append('\n');
        dump(root, 1, tree);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            View decor = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog over the screen, e.g. a 600x400 dialog on 1280x720 is drawn at
            // (340,160); save and restore keep the next dialog from inheriting the shift.
            canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
            tree.append("dialog ").append(dialog.getClass().getName()).append('\n');
            dump(decor, 1, tree);
        }
        try (OutputStream os = new FileOutputStream(new File(out, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Files.write(new File(out, "view-tree.txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print(tree);
    }

    private static void dump(View view, int depth, StringBuilder sb) {
        // GONE views are left out together with their whole subtree.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        // Two spaces per level; the root is dumped at depth 1, under the activity's name.
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for
                // ids not in the resources, such as generated ones; the raw number is written
                // instead.
                sb.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                sb.append(" #").append(view.getId());
            }
        }
        // Left and top are relative to the parent, followed by width x height.
        sb.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() == View.INVISIBLE) {
            sb.append(" invisible");
        }
        if (view.isSelected()) {
            sb.append(" selected");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" \"").append(((TextView) view).getText()).append('"');
        }
        sb.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, sb);
            }
        }
    }
}
