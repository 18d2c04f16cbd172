/*
 * Fetches a campaign payload off the main thread, turns it into ad and promo rows inside a
 * caller-supplied container, and reports the end of loading through LoadCallback. start stores the
 * container and callback, then CampaignLoadTask reads the payload from storage in the background
 * and hands it to parseResponse on the main thread. parseResponse decodes the JSON with Gson,
 * sorts banners by priority, picks a builder for each banner (inline ad, floating ad, large image
 * row, or small text or image row) and appends the result. It also sorts icons into
 * prioritizedList. A failed or non-success payload is replaced, once per start, by the cached copy
 * through fallBackToCache.
 */
package ads.campaign;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.m24apps.sharefile.R;
import com.squareup.picasso.Picasso;

import app.ads.AdManager;
import app.api.model.ApiResponse;
import app.api.model.Banner;
import app.api.model.Icon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class CampaignRenderer {
    /**
     * Cast from the constructor's context; used for resources, for the window's display and as the
     * host for ad views and click targets.
     */
    public Activity mContext;
    public LayoutInflater inflater;
    /**
     * Size of the default display in pixels, read once in the constructor and not updated
     * afterwards.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Target for rendered rows, set by start. Rows of type URL or DEEPLINK must receive
     * LinearLayout.LayoutParams from it, so it has to be a LinearLayout.
     */
    public ViewGroup container;
    public AdManager aHandler;
    /**
     * Last payload decoded by parseResponse, replaced on every parse, including a parse of the
     * cached copy.
     */
    public ApiResponse response;
    /**
     * Notified when a load ends; every path through parseResponse and fallBackToCache ends by
     * calling it.
     */
    public LoadCallback callback;

    /**
     * Static accessors that let the click listeners reach a renderer's storage and activity.
     */
    public static CampaignStorage getStorage(CampaignRenderer renderer){
        return renderer.storage;
    }

    public static Activity getActivity(CampaignRenderer renderer){
        return renderer.mContext;
    }

    public CampaignStorage storage;
    public ArrayList<Banner> campaignItems;
    /**
     * Icons from successful payloads in ascending priority; start does not clear it, so icons from
     * a later load are appended after earlier ones.
     */
    public ArrayList<Icon> prioritizedList;
    public ArrayList<Banner> pendingItems;
    public ArrayList<Object> extras;
    /** Set once the cached response has been parsed in place of a failed one. */
    public boolean cacheTried;

    /**
     * The context must be an Activity because it is cast here; a non-Activity context throws
     * ClassCastException.
     */
    public CampaignRenderer(Context context) {
        storage = new CampaignStorage(context);
        inflater = LayoutInflater.from(context);
        mContext = (Activity) context;
        aHandler = AdManager.getInstance();
        campaignItems = new ArrayList<>();
        prioritizedList = new ArrayList<>();
        pendingItems = new ArrayList<>();
        extras = new ArrayList<>();
        // getSize gives the display size in pixels as the app sees it, which may leave out system
        // decor.
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    /**
     * Picasso scales the image to exactly width by height pixels and shows the transparent
     * drawable until the download completes.
     */
    public final void loadImage(String url, ImageView img, int width, int height) {
        Picasso.get().load(url).resize(width, height).placeholder(R.drawable.transparent).into(img);
    }

    /**
     * Resolves a dimension resource to pixels and drops any fraction; for example 15.75 becomes
     * 15.
     */
    public final int getDimensionPx(int dimen){
        return (int) mContext.getResources().getDimension(dimen);
    }

    /**
     * Resetting cacheTried lets each load fall back to the cache once. The task reads storage on a
     * worker thread and parses on the main thread, where views may be added.
     */
    public void start(ViewGroup container, LoadCallback listener){
        this.callback = listener;
        this.container = container;
        this.cacheTried = false;
        new CampaignLoadTask().execute();
    }

    /**
     * Builds a text card when format is "text", ignoring case, and an image row for any other
     * format. Each optional field is applied only when it is non-null and non-empty, so otherwise
     * the layout's defaults stay. Colors go through Color.parseColor, which throws on a malformed
     * string. That exception reaches the catch in parseResponse, ends the load and stops any later
     * rows from being added.
     */
    public final View createSmallView(Banner item) {
        if (item.format.equalsIgnoreCase("text") ){


            // Inflated without a parent, so the view has no layout params until the container's
            // addView supplies default ones.
            View view = inflater.inflate(R.layout.campaign_small_text_row, null);

            CardView rootLayout = view.findViewById(R.id.smallRoot);
            if (item.layoutBgColor!=null && !item.layoutBgColor.equalsIgnoreCase("")){
                rootLayout.setCardBackgroundColor(Color.parseColor(item.layoutBgColor));
            }
            TextView txt_header = view.findViewById(R.id.header);
            TextView txt_footer = view.findViewById(R.id.footer);
            ImageView thumb = view.findViewById(R.id.thumb);
            Button btn_campaign = view.findViewById(R.id.btn_campaign);

            // The radius is 8 pixels. On API 16 and up this shape replaces the button background
            // even when no button color fills it.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(8);

            if (item.headerText!=null && !item.headerText.equalsIgnoreCase("")){
                txt_header.setText(item.headerText);
            }
            if (item.headerTextColor!=null && !item.headerTextColor.equalsIgnoreCase("")){
                txt_header.setTextColor(Color.parseColor(item.headerTextColor));
            }
            if (item.footerText!=null && !item.footerText.equalsIgnoreCase("")){
                txt_footer.setText(item.footerText);
            }
            if (item.footerTextColor!=null && !item.footerTextColor.equalsIgnoreCase("")){
                txt_footer.setTextColor(Color.parseColor(item.footerTextColor));
            }
            if (item.imageUrl!=null && !item.imageUrl.equalsIgnoreCase("")){
                Picasso.get().load(item.imageUrl).into(thumb);
            }

            if (item.buttonText!=null && !item.buttonText.equalsIgnoreCase("")){
                btn_campaign.setText(item.buttonText);
            }

            if (item.buttonColor!=null && !item.buttonColor.equalsIgnoreCase("")) {
                shape.setColor(Color.parseColor(item.buttonColor));
            }
            // View.setBackground exists only from API 16; older releases keep the layout's own
            // button background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btn_campaign.setBackground(shape);
            }
            if (item.button_text_color!=null && !item.button_text_color.equalsIgnoreCase("")){
                btn_campaign.setTextColor(Color.parseColor(item.button_text_color));
            }

            // The button and the whole card open the same item, so a tap on either one works.
            btn_campaign.setOnClickListener(new TextButtonClickListener(this, item));
            rootLayout.setOnClickListener(new TextCardClickListener(this, item));


            return view;
        }else {
            View view = inflater.inflate(R.layout.campaign_small_image_row, null);
            ImageView iv_small_image = view.findViewById(R.id.iv_small_image);
            RelativeLayout parentLayout = view.findViewById(R.id.parentLayout);
            System.out.println("please print prio "+item.priority);
            if (item.imageUrl!=null && !item.imageUrl.equalsIgnoreCase("")){
                Picasso.get().load(item.imageUrl).into(iv_small_image);
            }
            parentLayout.setOnClickListener(new ImageRowClickListener(this, item));
            return view;
        }
    }

    /**
     * The image width is the screen width minus the padding dimension on each side, and the height
     * comes from the banner-height dimension. With a 1080 px screen and 16 px padding, the image
     * is 1048 px wide.
     */
    public final View createLargeView(Banner item) {
        View view = inflater.inflate(R.layout.campaign_large_row, null);
        ImageView iv_large_image = view.findViewById(R.id.largeImageCampaign);

        if (item.imageUrl!=null && !item.imageUrl.equalsIgnoreCase("")){
            loadImage(item.imageUrl, iv_large_image, screenWidth - getDimensionPx(R.dimen.ad_one_padding) - getDimensionPx(R.dimen.ad_one_padding), getDimensionPx(R.dimen.ad_one_banner_height));
        }
        iv_large_image.setOnClickListener(new LargeRowClickListener(this, item));


        return view;
    }



    /**
     * Maps addId, ignoring case, to a view from the ad manager: BANNER and N_S give a banner, N_L
     * a native large ad and N_M a native medium ad. Any other id returns null, and parseResponse
     * then adds nothing for that row.
     */
    public final View createAdView(Banner item){
        if (item.addId.equalsIgnoreCase("BANNER")){
            return aHandler.getBannerAd(mContext);
        }else if (item.addId.equalsIgnoreCase("N_L")){
            return aHandler.getNativeLargeAd(mContext);
        }else if (item.addId.equalsIgnoreCase("N_M")){
            return aHandler.getNativeMediumAd(mContext);
        } else if (item.addId.equalsIgnoreCase("N_S")){
            return aHandler.getBannerAd(mContext);
        }else {
          return null;
        }
    }

    /**
     * Used for large ADS entries. It picks the ad by addId the same way createAdView does and
     * returns null for unknown ids.
     */
    public final View createFloatingView(Banner item){
        System.out.println("0621 floating "+item.addId);
        if (item.addId.equalsIgnoreCase("BANNER")){
            return aHandler.getBannerAd(mContext);
        }else if (item.addId.equalsIgnoreCase("N_L")){
            return aHandler.getNativeLargeAd(mContext);
        }else if (item.addId.equalsIgnoreCase("N_M")){
            return aHandler.getNativeMediumAd(mContext);
        } else if (item.addId.equalsIgnoreCase("N_S")){
            return aHandler.getBannerAd(mContext);
        }else {
            return null;
        }
    }

    /**
     * Runs on the main thread. A payload is rendered only when it decodes and its message is
     * "success"; a null value or any other message goes to fallBackToCache. Any exception, whether
     * from JSON decoding, color parsing or the layout-params cast, ends the load through
     * onFinished and keeps the rows already added.
     */
    public final void parseResponse(String value) {
        Gson gson = new Gson();
        System.out.println("check for logs 07");

        try {
            if (value!=null){
                response = gson.fromJson(value, ApiResponse.class);
                // A null message, like any other answer than "success", falls back to the cached copy.
                if (response!=null && "success".equalsIgnoreCase(response.message)){
                    // An empty or missing banner list adds no rows, but icons are still handled
                    // and the load still finishes.
                    if (container != null && response != null && response.responses != null && response.responses.size() > 0) {
                        // Sorts by ascending priority. Collections.sort is stable, so equal
                        // priorities keep payload order; for example, priorities 3, 1, 2 add their
                        // rows in the order 1, 2, 3.
                        Collections.sort(response.responses, new CampaignRenderer.CampaignItemComparator());
                        for (int i = 0; i < response.responses.size(); i++) {

                            View smallLargeView;

                            // A large ADS entry gives a floating ad and any other large entry a
                            // large image row. A small ADS entry gives an inline ad and any other
                            // small entry a small text or image row.
                            if (response.responses.get(i).isLarge) {
                                if (response.responses.get(i).type.equalsIgnoreCase("ADS")) {
                                    smallLargeView = createFloatingView(response.responses.get(i));
                                } else
                                    smallLargeView = createLargeView(response.responses.get(i));
                            } else{
                                if (response.responses.get(i).type.equalsIgnoreCase("ADS")) {
                                    smallLargeView = createAdView(response.responses.get(i));
                                } else
                                    smallLargeView = createSmallView(response.responses.get(i));
                            }

                            // Null views, which come from unknown ad ids, are skipped without a
                            // placeholder.
                            if(smallLargeView != null && container != null) {
                                container.addView(smallLargeView);
                                // The margins are set after addView because the view only has
                                // layout params once the container supplies them. The cast throws
                                // unless those params are LinearLayout ones, and that exception
                                // ends the load.
                                if (response.responses.get(i).type.equalsIgnoreCase("DEEPLINK")||response.responses.get(i).type.equalsIgnoreCase("URL")) {
                                    int dimen = mContext.getResources().getDimensionPixelSize(R.dimen.campaign_padding);
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) smallLargeView.getLayoutParams();
                                    params.setMargins(dimen, dimen, dimen, dimen);
                                }
                            }
                        }
                    }
                    // Icons are sorted and collected only for a success payload.
                    if (response.icons!=null && response.icons.size()>0){
                        System.out.println("0307 check "+response.icons.size());
                        Collections.sort(response.icons, new CampaignRenderer.PopupItemComparator());
                        for (Icon mm: response.icons){
                            if (prioritizedList!=null){
                                prioritizedList.add(mm);
                            }
                        }
                        System.out.println("0307 check again "+prioritizedList.size());
                    }
                    // Reached only for success payloads. Fallbacks finish either in
                    // fallBackToCache or in the nested parse.
                    callback.onFinished();

                }
                else {
                    // fall back to the cached response
                    fallBackToCache();
                }
            }
            else {
                fallBackToCache();
            }
        } catch (Exception e) {
            callback.onFinished();
        }
    }

    /**
     * Parses the cached copy of the last good response in place of a failed one, once per start;
     * that parse ends in onFinished. Without a copy, or when the copy was tried already, loading
     * just ends.
     */
    public final void fallBackToCache() {
        // A second call within one start reads nothing, so the recursion through parseResponse
        // stops after one level. Trace: a bad fetched payload leads to a cache read, a bad cached
        // copy calls back here, cacheTried is already set, and onFinished runs.
        String cached = cacheTried ? null : storage.readFile("value.txt");
        cacheTried = true;
        if (cached != null) {
            parseResponse(cached);
        } else {
            callback.onFinished();
        }
    }

    /**
     * An inner class, so the task keeps the renderer and its activity referenced until it
     * finishes.
     */
    private class CampaignLoadTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... voids) {
            return getStorage(CampaignRenderer.this).fetchCampaignData();
        }

        /**
         * Runs on the main thread, so rows can be added to the container from here.
         */
        @Override
        public void onPostExecute(String value) {
            super.onPostExecute(value);
            System.out.println("1132 do");
            handleLoadResult(CampaignRenderer.this, value);
        }
    }

    /**
     * Static forwarder into parseResponse.
     */
    public static void handleLoadResult(CampaignRenderer renderer, String value){
        renderer.parseResponse(value);
    }

    /**
     * Orders banners by ascending integer priority, so lower numbers render first.
     */
    private class CampaignItemComparator implements Comparator<Banner> {
        @Override
        public int compare(Banner x, Banner y) {
            return Integer.valueOf(x.priority).compareTo(Integer.valueOf(y.priority));
        }
    }

    /**
     * Orders icons by ascending integer priority, the same way banners are ordered.
     */
    private class PopupItemComparator implements Comparator<Icon> {
        @Override
        public int compare(Icon x, Icon y) {
            return Integer.valueOf(x.priority).compareTo(Integer.valueOf(y.priority));
        }
    }

}
