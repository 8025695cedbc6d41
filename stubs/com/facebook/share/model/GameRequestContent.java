// Stand-in for the Facebook SDK's GameRequestContent: what a game request carries, as the extras
// of the game-request activity.
package com.facebook.share.model;

import android.os.Bundle;

public final class GameRequestContent {
    public enum ActionType {
        SEND,
        ASKFOR
    }

    private final Bundle extras;

    private GameRequestContent(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder setMessage(String message) {
            extras.putString("message", message);
            return this;
        }

        public Builder setTo(String to) {
            extras.putString("to", to);
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            extras.putString("action_type", actionType.name());
            return this;
        }

        public Builder setObjectId(String objectId) {
            extras.putString("object_id", objectId);
            return this;
        }

        public GameRequestContent build() {
            // The content keeps the builder's own Bundle, so setters called after build change it
            // too; the Facebook SDK's built content is fixed.
            return new GameRequestContent(extras);
        }
    }
}
