/*
 * Loads the gift catalog from the server reply into GiftCatalog's static state. It then gives the
 * gift adapter one flat list and refreshes the category bar and pager inside the gift popup. If
 * the reply is not valid JSON, only a stack trace is printed and the panel stays as it was.
 */
package com.milazo.live.act;

import com.milazo.live.R;
import com.milazo.live.model.GiftCatalog;
import com.milazo.live.model.GiftInfo;
import com.milazo.live.view.GiftTypeIndicatorBar;
import com.milazo.live.view.GiftViewPager;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

class RoomGiftListHandler extends AsyncHttpResponseHandler
{

    final KTVActivity outerActivity;

    RoomGiftListHandler(KTVActivity activity)
    {
        outerActivity = activity;
    }

    @Override
    public void onSuccess(String content)
    {
        try
        {
            GiftCatalog.loadGiftCatalog(content);
            // The gift panel lists the gifts of every category.
            List<GiftInfo> gifts = new ArrayList<GiftInfo>();
            // Groups are joined in catalog order; for example, groups of 3 and 5 gifts give one
            // list of 8.
            for (GiftInfo[] group : GiftCatalog.giftGroups)
                gifts.addAll(Arrays.asList(group));
            outerActivity.giftListAdapter.setGifts(gifts);
            GiftTypeIndicatorBar typeBar = (GiftTypeIndicatorBar)outerActivity.giftPopupView.findViewById(R.id.gift_indicator_bar);
            GiftViewPager giftPager = (GiftViewPager)outerActivity.giftPopupView.findViewById(R.id.gift_view_pager);
            // The bar and pager are refreshed only after loadGiftCatalog has finished, so they see
            // the new catalog.
            typeBar.refresh();
            giftPager.setAdapterData();
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }
}
