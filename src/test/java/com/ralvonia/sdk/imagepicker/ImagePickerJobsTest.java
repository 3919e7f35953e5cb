/*
 * Drives the image picker, preview and zoom view screens the way a user would, under Robolectric,
 * and checks the results they hand back. setUp installs a fake media store, MediaStoreImages, with
 * three images in two folders. Each test starts a screen through ARouter from a plain caller
 * activity. It then walks the chain of for-result screens with open, which builds the next child,
 * and back, which delivers a finished child's result to its parent. Lists are tapped with
 * pickItem, and the final intent is read with result.
 */
package com.ralvonia.sdk.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.diabete.ui.widget.ImagePreviewActivity;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.sdk.imagepicker.modle.ImageFolder;
import com.ralvonia.ui.ZoomImageView;

import org.junit.Before;
import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ImagePickerJobsTest {
    private Application app;
    private Activity caller;
    /**
     * Absolute paths of the two Camera images, which are modified at 1000 and 3000; the screenshot
     * at 2000 is not kept because no test compares against it.
     */
    private String camera1;
    private String camera2;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The "media" authority is the one the MediaStore content URIs use, so the picker's media
        // queries reach this provider.
        MediaStoreImages media = Robolectric.buildContentProvider(MediaStoreImages.class).create("media").get();
        File root = Environment.getExternalStorageDirectory();
        camera1 = media.add(new File(root, "DCIM/Camera/IMG_001.jpg"), 1000);
        media.add(new File(root, "Pictures/Screenshots/Screenshot_001.png"), 2000);
        camera2 = media.add(new File(root, "DCIM/Camera/IMG_002.jpg"), 3000);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void twoPickedFromOneFolderThenPreviewRemovesOneAndOnePathComesBack() throws Exception {
        // Request code 1 with an empty starting list and room for 9 images.
        ARouter.getInstance().build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO", new ImagePickerInfo(9, new ArrayList<>(), ImagePickerInfo.Channel.SHOW_WINDOW))
                .navigation(caller, 1);
        Activity wrapper = open(caller);
        // In SHOW_WINDOW mode the wrapper waits for this album choice before it starts the folder
        // list; the CHOOSE_FROM_GALLERY test opens the folders without any click.
        wrapper.findViewById(R.id.select_photos_from_albums).performClick();
        Activity folders = open(wrapper);
        ListView list = folders.findViewById(R.id.lv_image_group);
        // The folders are loaded asynchronously, so the test waits until both Camera and
        // Screenshots are listed.
        AppHost.waitUntil("two folders", () -> list.getAdapter().getCount() == 2);
        assertEquals(2, folder(list, "Camera").getCount());
        assertEquals(1, folder(list, "Screenshots").getCount());
        pickItem(list, position(list, "Camera"));
        Activity picker = open(folders);
        AbsListView grid = picker.findViewById(R.id.grid_view);
        pickItem(grid, 0);
        pickItem(grid, 1);
        AppHost.click(picker, "确定");
        back(folders, picker);
        back(wrapper, folders);
        ImagePickerInfo picked = result(wrapper).getParcelableExtra("IMAGE_PICKER_INFO");
        // Newest first: the provider returns rows by descending time, so grid position 0 is
        // camera2 (3000) and position 1 is camera1 (1000).
        assertEquals(Arrays.asList(camera2, camera1), picked.getPath());

        ARouter.getInstance().build("/ImagePicker/Preview")
                .withParcelable("IMAGE_PREVIEW_INFO", new ImagePreviewInfo(picked.getPath(), 0, null))
                .navigation(caller, 2);
        Activity preview = open(caller);
        // Deletes the image at the starting index 0, which is camera2; the preview stays open
        // because one image is left.
        AppHost.click(preview, "删除");
        assertFalse(preview.isFinishing());
        // Leaving through the back icon still returns RESULT_OK with the remaining list.
        preview.findViewById(R.id.ic_left).performClick();
        ImagePreviewInfo kept = result(preview).getParcelableExtra("IMAGE_PREVIEW_INFO");
        assertEquals(Collections.singletonList(camera1), kept.getImagePaths());
    }

    @Test
    public void pickingPastTheLimitIsStoppedAndAFullListOpensNoPicker() throws Exception {
        ARouter.getInstance().build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO", new ImagePickerInfo(1, null, ImagePickerInfo.Channel.CHOOSE_FROM_GALLERY))
                .navigation(caller, 1);
        Activity wrapper = open(caller);
        Activity folders = open(wrapper);
        ListView list = folders.findViewById(R.id.lv_image_group);
        AppHost.waitUntil("two folders", () -> list.getAdapter().getCount() == 2);
        pickItem(list, position(list, "Camera"));
        Activity picker = open(folders);
        AbsListView grid = picker.findViewById(R.id.grid_view);
        pickItem(grid, 0);
        // With a limit of 1, this second tap is refused and a toast names the limit.
        pickItem(grid, 1);
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        AppHost.click(picker, "确定");
        back(folders, picker);
        back(wrapper, folders);
        assertEquals(Collections.singletonList(camera2),
                ((ImagePickerInfo) result(wrapper).getParcelableExtra("IMAGE_PICKER_INFO")).getPath());

        // The starting list already holds 1 path at a limit of 1, so no more images can be picked.
        ARouter.getInstance().build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO", new ImagePickerInfo(1, new ArrayList<>(Collections.singletonList(camera2)),
                        ImagePickerInfo.Channel.CHOOSE_FROM_GALLERY))
                .navigation(caller, 1);
        Activity full = open(caller);
        // The wrapper still starts a child for result, but that child finishes at once, and the
        // wrapper then finishes with RESULT_CANCELED and no paths.
        Activity none = open(full);
        assertTrue(none.isFinishing());
        back(full, none);
        assertTrue(full.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(full).getResultCode());
    }

    @Test
    public void aPhotoTakenWithTheCameraComesBackAsItsPath() throws Exception {
        ARouter.getInstance().build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO", new ImagePickerInfo(9, null, ImagePickerInfo.Channel.SHOW_WINDOW))
                .navigation(caller, 1);
        Activity wrapper = open(caller);
        wrapper.findViewById(R.id.take_photos).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(wrapper).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture result carries no data intent, so the returned path can only come from the
        // EXTRA_OUTPUT URI that the wrapper chose itself.
        shadowOf(wrapper).receiveResult(shot.intent, Activity.RESULT_OK, null);
        AppHost.idle(50);
        List<String> paths = ((ImagePickerInfo) result(wrapper).getParcelableExtra("IMAGE_PICKER_INFO")).getPath();
        assertEquals(1, paths.size());
        assertTrue(new File(paths.get(0)).isFile());
        assertEquals(output.getLastPathSegment(), new File(paths.get(0)).getName());
    }

    @Test
    public void aZoomImageShowsItsLayoutImageAndAReplacedPreviewImageStaysFittedWhenDragged() throws Exception {
        AttributeSet withImage = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/default_image").build();
        // An image set through the layout's src attribute must reach the drawable when the view is
        // built from XML attributes.
        assertNotNull(new ZoomImageView(caller, withImage).getDrawable());

        Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class).setup().get();
        ZoomImageView image = preview.findViewById(com.ralvonia.diabete.R.id.image);
        image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        AppHost.idle(50);
        // The matrix after the first bitmap is the fitted reference; replacing the bitmap and then
        // dragging must leave it unchanged within 0.01.
        float[] fitted = values(image.getImageMatrix());
        assertFalse(image.getImageMatrix().isIdentity());
        image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        AppHost.idle(50);
        AppHost.drag(image, image.getHeight() / 2f, 100);
        assertArrayEquals(fitted, values(image.getImageMatrix()), 0.01f);
    }

    /** The device's media store as the picker queries it: image files with their modification time. */
    public static class MediaStoreImages extends ContentProvider {
        /**
         * Each row is {absolute path, modified time as a Long}.
         */
        private final List<Object[]> rows = new ArrayList<>();

        /**
         * Writes a real 2×2 PNG so the file exists on disk, creating parent folders first, and
         * registers it with the given time.
         */
        String add(File file, long modified) throws Exception {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            rows.add(new Object[]{file.getAbsolutePath(), modified});
            return file.getAbsolutePath();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<Object[]> sorted = new ArrayList<>(rows);
            // Sorts ascending by time, then reverses when the order ends in DESC
            // (case-insensitive), so "date_modified desc" gives 3000, 2000, 1000.
            Collections.sort(sorted, (a, b) -> Long.compare((Long) a[1], (Long) b[1]));
            if (sortOrder != null && sortOrder.trim().toUpperCase().endsWith("DESC")) {
                Collections.reverse(sorted);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : sorted) {
                List<Object> values = new ArrayList<>();
                for (String column : projection) {
                    // The DATA column gets the path and every other requested column gets the
                    // time, so for [DATA, DATE_ADDED] camera2's row is {path, 3000}.
                    values.add(MediaStore.Images.Media.DATA.equals(column) ? row[0] : row[1]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }

    // ---- what a person does on the screens ----

    private static ImageFolder folder(ListView list, String name) {
        return (ImageFolder) list.getAdapter().getItem(position(list, name));
    }

    /**
     * Linear search by folder name; an absent name fails the test with an AssertionError instead
     * of returning -1.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ImageFolder) list.getAdapter().getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no folder " + name);
    }

    private static void pickItem(AbsListView list, int position) {
        // getChildAt counts from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition; for example, position 5 with row 3 first visible is child 2.
        AppHost.waitUntil("item " + position, () -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        // The position is also passed as the item id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        AppHost.idle(50);
    }



    /**
     * Copies the 3×3 matrix into 9 floats so that two matrices can be compared with
     * assertArrayEquals and a tolerance.
     */
    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /** Starts the screen the parent last asked for with a request code. */
    private static Activity open(Activity parent) {
        // The parent's latest start for a result decides which child is built.
        ShadowActivity.IntentForResult next = shadowOf(parent).getNextStartedActivityForResult();
        // Discards every start recorded on the application so that none of them is taken up by a
        // later call.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        // A request code of -1 would mean a plain startActivity, which no screen here is expected
        // to use for the next step.
        assertTrue(next.intent + " " + next.requestCode, next.requestCode >= 0);
        Class<? extends Activity> type;
        try {
            type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Builds the child with the very intent the parent sent and runs it through create, start
        // and resume, so the child reads its extras normally.
        Activity child = Robolectric.buildActivity(type, next.intent).setup().get();
        AppHost.idle(50);
        return child;
    }

    /** The finished child's result reaches the parent. */
    private static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The child's own intent is passed so that Robolectric can match the result to the request
        // code that the parent used when it started the child.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.idle(50);
    }

    private static Intent result(Activity child) {
        assertTrue(child.isFinishing());
        // Any result other than RESULT_OK fails the test here, before the extras are read.
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        return shadowOf(child).getResultIntent();
    }


}
