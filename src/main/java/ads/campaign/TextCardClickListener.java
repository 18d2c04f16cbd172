/*
 * Handles taps anywhere on a text card and follows the same rules as the card's button. URL opens
 * clickUrl and DEEPLINK opens pageId, each only when that target is non-null, and all other types
 * are ignored.
 */
package ads.campaign;

import android.view.View;

import app.api.model.Banner;

public class TextCardClickListener implements View.OnClickListener {
    public final Banner item;
    public final CampaignRenderer renderer;

    public TextCardClickListener(CampaignRenderer renderer, Banner item) {
        this.renderer = renderer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.type.equalsIgnoreCase("URL")){
            if (item.clickUrl!=null){
                CampaignRenderer.getStorage(renderer).openUrl(CampaignRenderer.getActivity(renderer), item.clickUrl);
            }
        }else if (item.type.equalsIgnoreCase("DEEPLINK")){
            if (item.pageId!=null){
                CampaignRenderer.getStorage(renderer).openDeepLink(CampaignRenderer.getActivity(renderer), item.pageId);
            }

        }
    }
}
