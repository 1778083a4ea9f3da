/*
 * Builds intents that let the user pick an image from a gallery or take a photo, then turns the
 * activity result into a Uri and decodes it into a bitmap that may be rotated. The camera is
 * always told to write into the one fixed cache file from getTempFile, and getImageUri recognises
 * a camera result by that same file, so both must use the same path. The usual order is: launch
 * one of the three intents, pass the result to getImageUri, then load the returned Uri with
 * getImageFromUri.
 */
package ru.telvolin.search.presentation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerUtil {
    /**
     * Returns null when context is null, when no app handles either action, or when the chooser
     * itself cannot be resolved.
     */
    public static Intent getPickImageIntent(Context context, String title){
        if (context == null) {
            return null;
        }

        List<Intent> intentList = new ArrayList<>();
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");

        // Expands the gallery action into one package-targeted copy for each app that can handle
        // it.
        addIntentsToList(context, intentList, pickIntent);

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra("return-data", true);
        // The photo is written to the shared temp file; getImageUri later maps a result with no
        // data back to this file.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ImagePickerUtil.getTempFile(context)));

        addIntentsToList(context, intentList, takePhotoIntent);

        if (intentList.size() > 0) {
            // The last collected intent becomes the chooser's main target. It is removed from the
            // list so it does not appear a second time among the initial intents added next.
            Intent chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
            return chooserIntent.resolveActivity(context.getPackageManager()) == null ? null : chooserIntent;
        }

        return null;
    }

    public static Intent getCameraIntent(Context context){
        if (context == null) {
            return null;
        }

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra("return-data", true);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ImagePickerUtil.getTempFile(context)));

        // Returned only if some activity can handle it; otherwise the result is null.
        return takePhotoIntent.resolveActivity(context.getPackageManager()) == null ? null : takePhotoIntent;
    }

    public static Intent getGalleryIntent(Context context){
        if (context == null) {
            return null;
        }

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");

        return pickIntent.resolveActivity(context.getPackageManager()) == null ? null : pickIntent;
    }

    @Nullable
    public static Pair<Boolean, Uri> getImageUri(@NonNull Context context, int resultCode, @Nullable Intent data) {
        if (context == null) {
            return null;
        }

        final File tempFile = getTempFile(context);
        // no data or data pointing at the temp file means the image came from the camera
        final boolean isCamera = resultCode == Activity.RESULT_OK && (data == null || data.getData() == null || data.getData().toString().contains(tempFile.toString()));

        if (resultCode == Activity.RESULT_OK) {
            // data cannot be null on this branch, because isCamera is true whenever data is null,
            // so data.getData() is never called on a null intent.
            final Uri selectedImageUri = isCamera ? Uri.fromFile(tempFile) : data.getData();
            return new Pair<>(isCamera, selectedImageUri);
        } else {
            return null;
        }
    }

    public static Bitmap getImageFromUri(Context context, Uri uri, boolean rotate) {
        // Sample sizes run from the most downscaled to the least; a smaller value decodes more
        // pixels.
        int[] resizes = new int[]{5, 3, 2, 1};
        Bitmap image = null;
        // Example: an image 600 px wide, decoded at sample size 2, comes out about 300 px wide,
        // which is below 400. The loop then decodes again at size 1 and stops with the full 600
        // px. A failed decode on the first pass stops the loop with null.
        for (int resize : resizes) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = resize;
            try {
                final AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
                if (descriptor != null) {
                    try {
                        image = BitmapFactory.decodeFileDescriptor(
                                descriptor.getFileDescriptor(), null, options);
                    } finally {
                        descriptor.close();
                    }
                }
            } catch (IOException e) {
            }
            // retry with a smaller sample size only while the decoded image is too narrow
            if (image == null || image.getWidth() >= 400) {
                break;
            }
        }

        int orientation = 0;
        // With rotate set and a path on the Uri, the orientation is read from the EXIF tag of the
        // file at that path. Otherwise the MediaStore orientation column is queried for the Uri.
        if (rotate && uri.getPath() != null) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                ExifInterface exifInterface = new ExifInterface(uri.getPath());
                int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the three rotation tags map to degrees; flipped or unknown values leave
                // orientation at 0 and the bitmap unrotated.
                if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    orientation = 180;
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    orientation = 90;
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    orientation = 270;
                }
            } catch (Exception ignore) {
            }
        } else {
            String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, orientationColumn, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int orientationIndex = cursor.getColumnIndex(orientationColumn[0]);
                    // The column holds degrees directly, so the value is used as it is.
                    orientation = cursor.getInt(orientationIndex);
                }
            } catch (Exception ignore) {
            }
            // Closed outside the try, so the cursor is still released when reading it threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (image != null && orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            // Creates a new bitmap rotated by the matrix; for 90 or 270 degrees the width and
            // height swap.
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        }
        return image;
    }

    public static File getTempFile(Context context) {
        // The name is fixed within the external cache, so every call returns the same file and
        // each new photo overwrites the previous one.
        File imageFile = new File(context.getExternalCacheDir(), "tempImage");
        // Creates the cache directory if it is absent, because the camera app writes straight to
        // this path.
        imageFile.getParentFile().mkdirs();
        return imageFile;
    }

    public static void addIntentsToList(@NonNull Context context, @NonNull List<Intent> list, @NonNull Intent intent) {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Each matching activity adds its own copy with the package set to its app, so a
            // package with two matching activities contributes two entries. The original intent is
            // left unchanged.
            Intent targetedIntent = new Intent(intent);
            targetedIntent.setPackage(packageName);
            list.add(targetedIntent);
        }
    }
}
