// Stand-in for the caller-ID SDK's after-call screen (com.calldorado.android.ui.CallerIdActivity).
// It shows the caller card (CardCallerInfo), the search field under it and the host app's
// registered custom view (Calldorado.setAftercallCustomView). Extras: phoneNumber, callType,
// callTime, duration, isIncoming after a call; searchFromWic, manualSearch, searchNumber after a
// search. Names come from the phone's contacts only (no lookup server).
package com.calldorado.android.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.R;
import com.calldorado.android.ui.CardViews.CardCallerInfo;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.Search;

public class CallerIdActivity extends BaseActivity {

    private static final String TAG = "CallerIdActivity";

    /** Set by the card when a search replaces this screen with a new one. */
    public boolean searchLaunched = false;
    public CardCallerInfo cardCallerInfo;
    public String number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean manualSearch = intent.getBooleanExtra("manualSearch", false);
        boolean searchFromWic = intent.getBooleanExtra("searchFromWic", false);
        number = manualSearch ? intent.getStringExtra("searchNumber") : intent.getStringExtra("phoneNumber");
        String name = findContactName(number);
        String callType = manualSearch ? "Search" : intent.getStringExtra("callType");
        long callTime = intent.getLongExtra("callTime", System.currentTimeMillis());
        Search search = new Search(name, number, number, false, manualSearch);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        View card = getLayoutInflater().inflate(R.layout.cdo_caller_info, content, false);
        content.addView(card);
        cardCallerInfo = new CardCallerInfo(this, card, this, callType, name, number,
                intent.getLongExtra("duration", 0L), false, search, callTime,
                intent.getBooleanExtra("isIncoming", false), searchFromWic, new CardCallerInfo.AcContentViewListener() {
                    @Override
                    public void onCallerIconClick() {
                        if (!TextUtils.isEmpty(number)) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                        }
                    }

                    @Override
                    public void onContactImageClick() {
                        Intent contact = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                        contact.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                        contact.putExtra(ContactsContract.Intents.Insert.PHONE, number);
                        startActivity(contact);
                    }

                    @Override
                    public void onHeightChanged(int h) {
                        CalldoradoLogger.debug(TAG, "card height changed by " + h);
                    }
                });
        content.addView(cardCallerInfo.getSearchFromWicView());
        CalldoradoCustomView customView = Calldorado.getAftercallCustomView();
        if (customView != null) {
            content.addView(customView.getRootView());
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    /** The contact name the phone holds for the number, or null (also without the contacts grant). */
    private String findContactName(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = getContentResolver().query(lookup,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
