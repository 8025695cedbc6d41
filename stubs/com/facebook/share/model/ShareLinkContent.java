// Stand-in for the Facebook SDK's ShareLinkContent: a link share, as the extras of the share
// activity.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public final class ShareLinkContent {
    private final Bundle extras;

    private ShareLinkContent(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder setContentTitle(String title) {
            extras.putString("title", title);
            return this;
        }

        public Builder setContentDescription(String description) {
            extras.putString("description", description);
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            extras.putParcelable("link", contentUrl);
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            extras.putParcelable("image", imageUrl);
            return this;
        }

        public ShareLinkContent build() {
            // The content keeps the builder's own Bundle, so setters called after build change it
            // too; the Facebook SDK's content is fixed.
            return new ShareLinkContent(extras);
        }
    }
}
