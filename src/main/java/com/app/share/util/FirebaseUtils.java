/*
 * Holds the analytics event names used across the app and one static method that logs a single
 * event. A caller passes one of these constants to onClickButtonFirebaseAnalytics, which wraps it
 * in a Bundle and sends it through the shared FirebaseAnalytics instance; nothing else is kept
 * between calls. The constants fall into two schemes: FIREBASE_NAV_ names holding AN_NAVI_ values,
 * and AN_ names that mostly hold their own name.
 */
package com.app.share.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Renaming a constant changes nothing in the logged data, while editing a value starts a new event
 * name that earlier data will not be grouped with.
 */
public class FirebaseUtils {


    /**
     * Here the constant name starts with FIREBASE_NAV_ and the value with AN_NAVI_, and the rest
     * is usually carried over, though not always letter for letter: FIREBASE_NAV_LETSTART holds
     * AN_NAVI_LETS_START. Search by value when tracing a logged event back to its constant.
     */
    public static final String FIREBASE_NAV_LETSTART = "AN_NAVI_LETS_START";
    public static final String FIREBASE_NAV_SEND = "AN_NAVI_SEND";
    public static final String FIREBASE_NAV_RECEIVE = "AN_NAVI_RECEIVE";

    public static final String FIREBASE_NAV_BATCH_UNINSTALL = "AN_NAVI_BATCH_UNINSTALL";
    public static final String FIREBASE_NAV_BATCH_REFRESH = "AN_NAVI_BATCH_REFRESH";
    public static final String FIREBASE_NAV_BATCH_SORT = "AN_NAVI_BATCH_SORT";

    /**
     * Cancel and click of the same notification are kept as two separate event names.
     */
    public static final String FIREBASE_NAV_NOTIFICATION_CANCEL = "AN_NAVI_NOTIFICATION_CANCEL";
    public static final String FIREBASE_NAV_NOTIFICATION_CLICK = "AN_NAVI_NOTIFICATION_CLICK";

    public static final String FIREBASE_NAV_TRANS_HIS_DEVICE_TAB = "AN_NAVI_TRANS_HIS_DEVICE_TAB";
    public static final String FIREBASE_NAV_TRANS_HIS_HISTORY_TAB = "AN_NAVI_TRANS_HIS_HISTORY_TAB";

    public static final String FIREBASE_NAV_HISTORY = "AN_NAVI_HISTORY";
    public static final String FIREBASE_NAV_TOOLS = "AN_NAVI_TOOLS";
    public static final String FIREBASE_NAV_SHARE_APP = "AN_NAVI_SHARE_APP";
    public static final String FIREBASE_NAV_SHARE_QUEST = "AN_NAVI_SHARE_QUEST";
    public static final String FIREBASE_NAV_RATEUS = "AN_NAVI_RATEUS";
    public static final String FIREBASE_NAV_FEEDBACK = "AN_NAVI_FEEDBACK";
    public static final String FIREBASE_NAV_FAQ = "AN_NAVI_FAQ";
    public static final String FIREBASE_NAV_ABOUTUS = "AN_NAVI_ABOUTUS";
    public static final String FIREBASE_NAV_MORE_APPS = "AN_NAVI_MORE_APPS";

    /**
     * Each of the six received categories has its own value, so per-category counts stay apart.
     */
    public static final String FIREBASE_NAV_RECEIVED_APP = "AN_NAVI_RECEIVED_APP";
    public static final String FIREBASE_NAV_RECEIVED_IMAGE = "AN_NAVI_RECEIVED_IMAGE";
    public static final String FIREBASE_NAV_RECEIVED_VIDEO = "AN_NAVI_RECEIVED_VIDEO";
    public static final String FIREBASE_NAV_RECEIVED_AUDIO = "AN_NAVI_RECEIVED_AUDIO";
    public static final String FIREBASE_NAV_RECEIVED_DOC = "AN_NAVI_RECEIVED_DOC";
    public static final String FIREBASE_NAV_RECEIVED_OTHERS = "AN_NAVI_RECEIVED_OTHERS";


    /**
     * AN_NAVI_RECEIVED_FILE_DE_SELECTALL, at 34 characters, is the longest value in this scheme,
     * well within the 40-character limit Firebase puts on event names.
     */
    public static final String FIREBASE_NAV_RECEIVED_FILE_SHARE = "AN_NAVI_RECEIVED_FILE_SHARE";
    public static final String FIREBASE_NAV_RECEIVED_FILE_SELECTALL = "AN_NAVI_RECEIVED_FILE_SELECTALL";
    public static final String FIREBASE_NAV_RECEIVED_FILE_DELETE = "AN_NAVI_RECEIVED_FILE_DELETE";
    public static final String FIREBASE_NAV_RECEIVED_FILE_DE_SELECTALL = "AN_NAVI_RECEIVED_FILE_DE_SELECTALL";

    public static final String FIREBASE_NAV_SUBHEADER_RECEIVED = "AN_NAVI_SUBHEADER_RECEIVED";
    public static final String FIREBASE_NAV_SENDACTIVITY_CANCEL = "AN_NAVI_SENDACTIVITY_CANCEL";
    public static final String FIREBASE_NAV_SENDACTIVITY_SEARCH = "AN_NAVI_SENDACTIVITY_SEARCH";
    public static final String FIREBASE_NAV_SENDACTIVITY_SENDTAB = "AN_NAVI_SENDACTIVITY_SENDTAB";
    public static final String FIREBASE_NAV_SENDACTIVITY_SHARE = "AN_NAVI_SENDACTIVITY_SHARE";




    /**
     * A second naming scheme. Here each constant's name matches its value, except where a value
     * is shortened to stay within the 40-character limit.
     */
    public static final String AN_Lets_Start = "AN_Lets_Start";
    /**
     * From here on, a value differs from its name only in the shortened StatsDownloadr and
     * notification-setting entries further down.
     */
    public static final String AN_Send_Search = "AN_Send_Search";

    public static final String AN_Send_Share = "AN_Send_Share";
    public static final String AN_Send_Cancel = "AN_Send_Cancel";
    public static final String AN_SendHotspot_Retry = "AN_SendHotspot_Retry";
    public static final String AN_Received_Success = "AN_Received_Success";

    public static final String AN_Dashboard_Send = "AN_Dashboard_Send";
    public static final String AN_Dashboard_Received = "AN_Dashboard_Received";
    public static final String AN_Dashboard_GamesTopIcon = "AN_Dashboard_GamesTopIcon";

    public static final String AN_Send_Apps = "AN_Send_Apps";
    /**
     * The value ends in an underscore, as do the other Sorting_, LeftMenuDrawer_ and
     * PushNotification_ values; if a caller appends text before logging, the combined name must
     * still fit the length limit.
     */
    public static final String AN_DownloadedApps_Sorting_ = "AN_DownloadedApps_Sorting_";
    public static final String AN_DownloadedApps_SearchApp = "AN_DownloadedApps_SearchApp";
    public static final String AN_DownloadedApps_UpdateNow = "AN_DownloadedApps_UpdateNow";

    public static final String AN_SystemApps_Sorting_ = "AN_SystemApps_Sorting_";
    public static final String AN_SystemApps_Search = "AN_SystemApps_Search";
    public static final String AN_SystemApps_UpdateNow = "AN_SystemApps_UpdateNow";

    public static final String AN_SoftwareUpdate_DownloadedApps = "AN_SoftwareUpdate_DownloadedApps";
    public static final String AN_SoftwareUpdate_PendingUpdate = "AN_SoftwareUpdate_PendingUpdate";
    public static final String AN_SoftwareUpdate_SystemApps = "AN_SoftwareUpdate_SystemApps";

    /**
     * This value is exactly 40 characters, the longest that fits unshortened; one character more
     * and it would need the AN_StatsDl_ form used below.
     */
    public static final String AN_StatsDownloadr_ImgStatusShare = "AN_StatsDownloadr_ImgStatusShare";
    public static final String AN_StatsDownloadr_ImgStatusSetStatusPost = "AN_StatsDownloadr_ImgStatusSetStatusPost";
    public static final String AN_StatsDownloadr_VidStatusShare = "AN_StatsDownloadr_VidStatusShare";

    /**
     * The declaration wraps onto two lines, but the value is one 35-character string like the
     * others.
     */
    public static final String AN_StatsDownloadr_VidStatusDownload =
            "AN_StatsDownloadr_VidStatusDownload";
    public static final String AN_StatsDownloadr_ImgStatusDownload = "AN_StatsDownloadr_ImgStatusDownload";
    /**
     * Worked shortening: the name spelled out in full would be 46 characters, so StatsDownloadr
     * becomes StatsDl and ImgStatusDownloadView becomes ImgDlView, which brings the value down to
     * 27.
     */
    public static final String AN_StatsDownloadr_ImgStatusDownloadView_Delete = "AN_StatsDl_ImgDlView_Delete";
    public static final String AN_StatsDownloadr_ImgStatusDownloadView_Share = "AN_StatsDl_ImgDlView_Share";
    public static final String AN_StatsDownloadr_ImgStatusDownloadView_SetStatusPost = "AN_StatsDl_ImgDlView_SetStatusPost";
    public static final String AN_StatsDownloadr_VidStatus_DownloadView_Share = "AN_StatsDl_VidDlView_Share";
    public static final String AN_StatsDownloadr_VidStatus_DownloadView_SetStatusSuccess = "AN_StatsDl_VidDlView_SetStatusSuccess";

    /**
     * Written in full this would be 41 characters, one over the limit, so only the prefix is cut,
     * giving 34.
     */
    public static final String AN_StatsDownloadr_VidStatus_SetStatusPost = "AN_StatsDl_VidStatus_SetStatusPost";
    /**
     * This value and the ImageShare and VideoShare values below are exactly 40 characters each, so
     * they keep the full name.
     */
    public static final String AN_StatsDownloadr_SavedStatusFolderclick = "AN_StatsDownloadr_SavedStatusFolderclick";
    public static final String AN_StatsDownloadr_SavedStatus_ImageShare = "AN_StatsDownloadr_SavedStatus_ImageShare";
    /**
     * Shortened twice over, StatsDownloadr to StatsDl and SavedStatus to Saved, giving 38
     * characters; the video counterpart two lines down is cut the same way.
     */
    public static final String AN_StatsDownloadr_SavedStatus_ImageSetStatusSuccess = "AN_StatsDl_Saved_ImageSetStatusSuccess";
    public static final String AN_StatsDownloadr_SavedStatus_VideoShare = "AN_StatsDownloadr_SavedStatus_VideoShare";
    public static final String AN_StatsDownloadr_SavedStatus_VideoSetStatusSuccess = "AN_StatsDl_Saved_VideoSetStatusSuccess";

    public static final String AN_DowldManager_Addbutton = "AN_DowldManager_Addbutton";
    /**
     * Name and value match at 37 characters; the abbreviations here are in the name itself, not a
     * shortening of the value.
     */
    public static final String AN_DowldMnger_Adbutn_PastLinkDownload = "AN_DowldMnger_Adbutn_PastLinkDownload";
    public static final String AN_DowldMnger_Adbutn_ClickBrowser = "AN_DowldMnger_Adbutn_ClickBrowser";
    public static final String AN_DownloadManager = "AN_DownloadManager";
    public static final String AN_DownloadManager_Explorer = "AN_DownloadManager_Explorer";
    public static final String AN_DownloadManager_Download = "AN_DownloadManager_Download";

    public static final String AN_Dashboard_LeftMenuDrawer_ = "AN_Dashboard_LeftMenuDrawer_";
    public static final String AN_Dashboard_StatuDownloader = "AN_Dashboard_StatuDownloader";
    public static final String AN_Dashboard_GamesbottomBar = "AN_Dashboard_GamesbottomBar";

    public static final String AN_Send_ScanQRCodeTap = "AN_Send_ScanQRCodeTap";
    public static final String AN_Send_EnterPasswordConnect = "AN_Send_EnterPasswordConnect";
    public static final String AN_Send_SharingScreenRetry = "AN_Send_SharingScreenRetry";

    public static final String AN_Send_SentSuccessOK = "AN_Send_SentSuccessOK";

    public static final String AN_Send_Videos = "AN_Send_Videos";
    public static final String AN_Send_Music = "AN_Send_Music";
    public static final String AN_Send_Docs = "AN_Send_Docs";
    public static final String AN_Send_Files = "AN_Send_Files";
    public static final String AN_Send_Images = "AN_Send_Images";
    public static final String AN_Send_ImagesGalleryView = "AN_Send_ImagesGalleryView";
    public static final String AN_Send_ImagesFolderView = "AN_Send_ImagesFolderView";


    public static final String AN_Profile_Proceed = "AN_Profile_Proceed";
    public static final String AN_Profile_Camera = "AN_Profile_Camera";
    public static final String AN_Profile_Gallery = "AN_Profile_Gallery";


    public static final String AN_PushNotification_ = "AN_PushNotification_";

    /**
     * The full name would give a 43-character value, so Notification is cut to Noti, leaving 35;
     * the frequency entries after it already use Noti.
     */
    public static final String AN_SoftwareUpdate_NotificationEnableDisable = "AN_SoftwareUpdate_NotiEnableDisable";
    public static final String AN_SoftwareUpdate_NotiDaily = "AN_SoftwareUpdate_NotiDaily";
    public static final String AN_SoftwareUpdate_Noti15Days = "AN_SoftwareUpdate_Noti15Days";
    public static final String AN_SoftwareUpdate_NotiMonthly = "AN_SoftwareUpdate_NotiMonthly";
    public static final String AN_SoftwareUpdate_Noti5Days = "AN_SoftwareUpdate_Noti5Days";
    public static final String AN_SoftwareUpdate_Noti2Days = "AN_SoftwareUpdate_Noti2Days";

    public static final String AN_PendingUpdate_Sorting_ = "AN_PendingUpdate_Sorting_";
    public static final String AN_PendingUpdate_SearchApp = "AN_PendingUpdate_SearchApp";

    /**
     * The same _Launch and _Update endings repeat for the downloaded, system and pending lists, so
     * the three lists log parallel event names.
     */
    public static final String AN_DownloadedApps_UpdateNow_Launch = "AN_DownloadedApps_UpdateNow_Launch";
    public static final String AN_DownloadedApps_UpdateNow_Update = "AN_DownloadedApps_UpdateNow_Update";

    public static final String AN_SystemApps_UpdateNow_Launch = "AN_SystemApps_UpdateNow_Launch";
    public static final String AN_SystemApps_UpdateNow_Update = "AN_SystemApps_UpdateNow_Update";

    public static final String AN_PendingUpdate_UpdateNow_Launch = "AN_PendingUpdate_UpdateNow_Launch";
    public static final String AN_PendingUpdate_UpdateNow_Update = "AN_PendingUpdate_UpdateNow_Update";
    public static final String AN_PendingUpdate_TentativeUpdate = "AN_PendingUpdate_TentativeUpdate";

    public static final String AN_PendingUpdate_Update_Uninstall = "AN_PendingUpdate_Update_Uninstall";
    public static final String AN_PendingUpdate_UpdateNow = "AN_PendingUpdate_UpdateNow";
    public static final String AN_PendingUpdate_FixedUpdate = "AN_PendingUpdate_FixedUpdate";
    public static final String AN_Dasboard_SoftwareUpdate = "AN_Dasboard_SoftwareUpdate";

    /**
     * Logs one event named eventName. With AN_Send_Share, the event is "AN_Send_Share" and carries
     * one parameter, AN_Send_Share = "AN_Send_Share".
     */
    public static void onClickButtonFirebaseAnalytics(Context context, String eventName){

        Bundle bundle = new Bundle();
        // The event name doubles as the parameter key, so Firebase's 40-character limit on
        // parameter names also applies to every value passed here.
        bundle.putString(eventName,eventName);
        // getInstance returns the same shared analytics object each time, so calling this often
        // does not build new clients.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(eventName,bundle);

    }

}
