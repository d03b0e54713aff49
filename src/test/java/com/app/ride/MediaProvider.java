/*
 * Serves the media store authority in tests: insert names a new file after its row number and
 * returns a content URI whose id is that row, and openFile, query and delete find the file again
 * by that id. Files live in a temporary folder made on creation, and a file exists on disk only
 * after it has been opened for writing.
 */
package com.app.ride;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for the tests: each image is a row whose file lies in a folder of its
 * own, read and written through the row's content URI, with its path in the DATA column.
 */
public class MediaProvider extends ContentProvider {
    /**
     * A file's index in this list is its row id; entries are never removed, so ids stay valid
     * after delete.
     */
    private final List<File> files = new ArrayList<>();
    private File folder;

    @Override
    public boolean onCreate() {
        try {
            // A fresh temporary folder for each provider instance, so tests do not share images.
            folder = Files.createTempDirectory("media").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The name comes from the size before adding: the first insert gives 0.jpg and id 0. The
        // given URI and values are ignored, and the returned URI always sits under the external
        // images URI.
        files.add(new File(folder, files.size() + ".jpg"));
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size() - 1);
    }

    private File file(Uri uri) {
        // An id past the end of the list throws IndexOutOfBoundsException.
        return files.get((int) ContentUris.parseId(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        // Mode "w" parses to create and truncate, which makes the file; reading a row never
        // written fails with FileNotFoundException.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA});
        // Returns one row with the id and file path whatever projection or selection was asked
        // for.
        cursor.addRow(new Object[]{ContentUris.parseId(uri), file(uri).getPath()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports one changed row without storing anything.
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 0 when the file was never written or is already gone.
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
