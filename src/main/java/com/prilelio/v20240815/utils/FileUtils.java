/*
 * Looks up file paths and display names for URIs through the ContentResolver. The path lookup
 * reads the DATA column and yields null for non-content schemes, empty results or a missing
 * column. The name lookup reads DISPLAY_NAME and puts the relative path from
 * getFileRelativePathByUri_API18 in front of it. That method returns null, so the prefix is always
 * empty.
 */
package com.prilelio.v20240815.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

public class FileUtils {
    /**
     * 通过uri获取文件路径
     *
     * @param uri     文件uri
     * @return 文件路径
     */
    public static String getFilePathByUri_BELOWAPI11(final Context context, final Uri uri) {
        String path = null;
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Files.FileColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A provider with no DATA column leaves path null.
                    int column_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    if (column_index > -1) {
                        path = cursor.getString(column_index);
                    }
                }
                // Closed whether or not a row was read.
                cursor.close();
            }
        }
        return path;
    }

    public static String getFileNameByUri(final Context context, final Uri uri) {
        String filePrefix = getFileRelativePathByUri_API18(context, uri);
        if (filePrefix == null) filePrefix = "";
        String[] projection = {OpenableColumns.DISPLAY_NAME};
        // try-with-resources closes the cursor on every exit, including the early return below.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null) {
                // 尝试获取文件名
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the provider omits
                    // DISPLAY_NAME, unlike the index check in the path lookup.
                    return filePrefix + cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        // Reached when the query returns null or no rows.
        return null;
    }

    public static String getFileRelativePathByUri_API18(final Context context, final Uri uri) {
        return null;
    }
}
