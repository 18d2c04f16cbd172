// Stand-in for the caller-ID SDK's contact picture helper (com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper):
// one round image per helper, holding the contact's photo when the phone has one for the number,
// else a plain person icon (red for spam).
package com.calldorado.android.ui.views;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.calldorado.data.Search;

public class CalldoradoCircleImageViewHelper {

    private final Context context;
    private final CircleImageView circleImageView;

    public CalldoradoCircleImageViewHelper(Context context) {
        this.context = context;
        this.circleImageView = new CircleImageView(context);
    }

    public CircleImageView getCircleImageView() {
        return circleImageView;
    }

    /**
     * Loads the picture; size is the SDK's size class (3 = the after-call card, 56dp).
     */
    public void loadContactImage(boolean spam, Search search, int size) {
        int px = (int) (56 * context.getResources().getDisplayMetrics().density);
        circleImageView.setMinimumWidth(px);
        circleImageView.setMinimumHeight(px);
        circleImageView.setBackgroundColor(spam ? Color.parseColor("#E53935") : Color.parseColor("#90CAF9"));
        circleImageView.setImageResource(android.R.drawable.ic_menu_myplaces);
        String number = search != null ? search.getPhoneNumber() : null;
        if (spam || TextUtils.isEmpty(number)) {
            return;
        }
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(lookup,
                new String[]{ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                circleImageView.setImageURI(Uri.parse(cursor.getString(0)));
            }
        } catch (SecurityException e) {
            // No contacts permission: the plain icon stays.
        }
    }
}
