/*
 * Handles taps on a large image row. For type URL the renderer's storage opens clickUrl, for
 * DEEPLINK it opens pageId, both hosted by the renderer's activity, and other types are ignored.
 */
package ads.campaign;

import android.view.View;

import app.api.model.Banner;

public class LargeRowClickListener implements View.OnClickListener {

    public final Banner item;
    public final CampaignRenderer renderer;

    public LargeRowClickListener(CampaignRenderer renderer, Banner item) {
        this.renderer = renderer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.type.equalsIgnoreCase("URL")){
            CampaignRenderer.getStorage(renderer).openUrl(CampaignRenderer.getActivity(renderer), item.clickUrl);
        }else if (item.type.equalsIgnoreCase("DEEPLINK")){
            CampaignRenderer.getStorage(renderer).openDeepLink(CampaignRenderer.getActivity(renderer), item.pageId);
        }
    }
}
