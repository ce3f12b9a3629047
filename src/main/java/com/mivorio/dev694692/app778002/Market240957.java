/*
 * Opens the store page for the code in default_market_code and logs the primary URL as a "Market"
 * analytics event. One of three stores is picked from IntentHelper's checks, and openUrl gets a
 * primary URL plus a web fallback.
 */
package com.mivorio.dev694692.app778002;

import android.content.Context;
import android.widget.Toast;

import unnamed.Analytics;
import unnamed.IntentHelper;

public class Market240957 {
    public void runIntent(Context context) {
        String marketCode = context.getApplicationContext().getResources().getString(R.string.default_market_code);
        if (IntentHelper.isAmazonMarket()) {
            String marketId = IntentHelper.getAmazonAppId(marketCode);
            // An empty app id shows an error toast and logs nothing.
            if (marketId.length() > 0) {
                String amznUrl = "amzn://apps/" + marketId;
                String webUrl = "http://www.amazon.com/gp/mas/dl/" + marketId;
                IntentHelper.openUrl(context, amznUrl, webUrl);
                Analytics.trackEvent("Market", amznUrl);
                return;
            }
            Toast.makeText(context, R.string.if_error_marketing_app, Toast.LENGTH_SHORT).show();
        } else if (IntentHelper.isAlternateMarket()) {
            String marketUrl = IntentHelper.getAlternateMarketUrl(context, marketCode);
            // A null or empty URL does nothing: no toast and no event.
            if (marketUrl != null && !marketUrl.equals("")) {
                IntentHelper.openUrl(context, marketUrl, marketUrl);
                Analytics.trackEvent("Market", marketUrl);
            }
        } else {
            String marketUrl = "market://" + marketCode;
            String webUrl = marketCode.startsWith("details?") || marketCode.startsWith("developer?") ?
                    "http://play.google.com/store/apps/" + marketCode : (marketCode.startsWith("dev?") ?
                    "https://play.google.com/store/apps/" + marketCode : "http://play.google.com/store/" + marketCode);
            IntentHelper.openUrl(context, marketUrl, webUrl);
            Analytics.trackEvent("Market", marketUrl);
        }
    }
}
