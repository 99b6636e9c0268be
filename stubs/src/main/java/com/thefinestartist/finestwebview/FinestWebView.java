// Stand-in for FinestWebView (outside code): its Builder opens FinestWebViewActivity, a screen with a WebView on the URL.
package com.thefinestartist.finestwebview;

import android.content.Context;
import android.content.Intent;

public class FinestWebView {
    private FinestWebView() {
    }

    public static class Builder {
        private final Context context;
        private boolean javaScriptEnabled;

        public Builder(Context context) {
            this.context = context;
        }

        /** Look only; this screen has no icons. */
        public Builder iconDefaultColor(int color) {
            return this;
        }

        /** The screen always takes the page's title. */
        public Builder updateTitleFromHtml(boolean update) {
            return this;
        }

        /** Look only; this screen has no swipe refresh. */
        public Builder showSwipeRefreshLayout(boolean show) {
            return this;
        }

        public Builder webViewJavaScriptEnabled(boolean enabled) {
            javaScriptEnabled = enabled;
            return this;
        }

        /** Look only; this screen has no icons. */
        public Builder showIconForward(boolean show) {
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(context, FinestWebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("javascript", javaScriptEnabled);
            context.startActivity(intent);
        }
    }
}
