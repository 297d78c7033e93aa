/*
 * Drives the photo selector through Robolectric with AppDriver: each test opens a
 * vehicle-management page the way its menu does, finds the selector among the page fragment's
 * child fragments, then taps grid tiles and dialog items. A gallery answer is faked by handing an
 * intent back to the page with receiveResult. Tests check the grid's adapter count and the
 * selector's paths. `ShadowDialog.reset()` comes before a tap so that a null latest dialog shows
 * that this tap opened none. Intents the page starts are read off a queue in order, so each one
 * must be taken before the next is expected.
 */
package com.dallato.vehicle.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.ui.common.SimpleBackActivity;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.vmanager.main.activity.VManagerActivity;
import com.dallato.vehicle.utils.UIHelper;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.dallato.vehicle.host.AppDriver.click;
import static com.dallato.vehicle.host.AppDriver.idle;
import static com.dallato.vehicle.host.AppDriver.layout;
import static com.dallato.vehicle.host.AppDriver.png;
import static com.dallato.vehicle.host.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo selector (KyImageSelectorFragment) inside vmanager photo pages hosted by
 * SimpleBackActivity: the picker's result reaches it through the host, it keeps at most its max,
 * pictures can be deleted and previewed, and a page without the choice goes straight to the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {

    /**
     * JUnit builds a fresh instance for each test, so each test gets its own driver, whose
     * constructor also clears the app's static click guards.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        // Runs what is pending on the main looper, then destroys every activity this test's driver
        // launched.
        driver.finishAll();
    }

    @Test
    public void pickedPhotosStopAtTheMaxAndCanBeDeleted() throws Exception {
        Activity page = open(SimpleBackPage.BATTERY_MANAGER); // a selector of at most 3, at least 1
        // The title proves the menu routed to the battery page before the selector is searched
        // for.
        assertEquals(page.getString(R.string.vmanager_battery_title), text(page, R.id.top_title));
        KyImageSelectorFragment selector = selector(page);

        // without camera and storage permission the add tile only asks for them
        ShadowDialog.reset();
        // Nothing is picked yet, so tile 0 is the add tile.
        click(tile(selector, 0).findViewById(R.id.iv_grid_item));
        assertNull(ShadowDialog.getLatestDialog());
        // `requestedPermissions` is an array, so this checks for CAMERA without fixing the order
        // or the other permissions asked.
        assertTrue(java.util.Arrays.asList(shadowOf(page).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        // Taking this intent off the queue keeps pickFromGallery from reading it later in place of
        // the picker's intent.
        shadowOf(page).getNextStartedActivityForResult(); // the system's permission screen

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Four real 8x8 PNGs, one more than the selector's max of 3.
        File[] files = {image("a.png"), image("b.png"), image("c.png"), image("d.png")};
        Intent asked = pickFromGallery(page, selector, files);
        assertTrue(asked.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Four offered, room for 3: the first three are kept in picked order and the fourth is
        // dropped.
        assertEquals(paths(files[0], files[1], files[2]), paths(selector.getSelectorImageResult()));
        assertEquals(3, grid(selector).getAdapter().getItemCount()); // full: no add tile

        // delete the middle one: the add tile comes back
        click(tile(selector, 1).findViewById(R.id.ll_del));
        assertEquals(paths(files[0], files[2]), paths(selector.getSelectorImageResult()));
        // Two pictures plus the add tile gives 3 again.
        assertEquals(3, grid(selector).getAdapter().getItemCount());

        // a second pick adds to the ones kept
        pickFromGallery(page, selector, files[3]);
        // The new pick is appended after the kept ones.
        assertEquals(paths(files[0], files[2], files[3]), paths(selector.getSelectorImageResult()));

        // tapping a picture previews the pictures from it
        click(tile(selector, 2));
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertNotNull(preview);
        // Tile 2 holds d.png, and the preview starts at the tapped index.
        assertEquals(2, preview.getIntExtra("position", -1));
    }

    @Test
    public void pageWithoutChoiceOpensTheCameraDirectly() {
        // Permissions are granted before the page is built, so the tap goes straight to the camera
        // instead of asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = open(SimpleBackPage.CARHYG_PHOTO);
        ShadowDialog.reset();
        click(tile(selector(page), 0).findViewById(R.id.iv_grid_item));
        assertNull(ShadowDialog.getLatestDialog());
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(188, started.requestCode);
    }

    /** Add tile, "from album", and the system picker answering with the files. */
    private static Intent pickFromGallery(Activity page, KyImageSelectorFragment selector, File... files) {
        RecyclerView grid = grid(selector);
        // While the selector is not full, the last adapter position is the add tile; called on a
        // full grid, this would tap a picture instead.
        click(tile(selector, grid.getAdapter().getItemCount() - 1).findViewById(R.id.iv_grid_item));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_from_phto));
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        // Answers the way a multi-select picker does, with the first file as the data Uri and
        // every file as a ClipData item; `files` must hold at least one file, or files[0] throws.
        Intent data = new Intent().setData(Uri.fromFile(files[0]));
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        // Starts at 1 because files[0] is already the clip's first item; with one file the loop
        // does not run.
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        data.setClipData(clip);
        // Passing the started intent matches the result to the request that opened the picker.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, data);
        // Lets posted work run so the grid shows the result before the caller asserts.
        idle();
        // Returned so the caller can check the request's extras.
        return started.intent;
    }

    private Activity open(SimpleBackPage page) {
        // as the vehicle-management menu opens its pages
        UIHelper.showSimpleBack(driver.launch(VManagerActivity.class, null), page);
        // Waits up to 5 s for the page that showSimpleBack starts, then builds it.
        Activity a = driver.follow(5000);
        assertTrue(a instanceof SimpleBackActivity);
        // Lets the page's fragment transactions finish so the selector exists.
        idle();
        return a;
    }

    private static KyImageSelectorFragment selector(Activity page) {
        // The selector is a child of the page fragment, so it is searched for in that fragment's
        // child manager.
        Fragment f = ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.simple_back_container);
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            if (child instanceof KyImageSelectorFragment) {
                return (KyImageSelectorFragment) child;
            }
        }
        throw new AssertionError("the page has no photo selector");
    }

    private static RecyclerView grid(KyImageSelectorFragment selector) {
        return selector.getView().findViewById(R.id.recycleView);
    }

    private static View tile(KyImageSelectorFragment selector, int position) {
        // Laying the grid out at 1080x8000 makes it bind its holders; a position with no bound
        // holder gives null, and `.itemView` then throws.
        return layout(grid(selector)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static File image(String name) throws Exception {
        return png(new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
    }

    /**
     * Both sides are compared as plain path strings, so the assertions pass only if the selector
     * keeps each picture's file-system path.
     */
    private static List<String> paths(File... files) {
        List<String> out = new ArrayList<>();
        for (File f : files) {
            out.add(f.getAbsolutePath());
        }
        return out;
    }

    private static List<String> paths(List<LocalMedia> medias) {
        List<String> out = new ArrayList<>();
        for (LocalMedia m : medias) {
            out.add(m.getPath());
        }
        return out;
    }
}
