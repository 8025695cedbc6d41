// Stand-in for the Facebook SDK's Profile: the current profile is kept in the SDK's preferences,
// and each change is told to the profile trackers.
package com.facebook;

import android.content.SharedPreferences;

public final class Profile {
    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Profile getCurrentProfile() {
        SharedPreferences preferences = FacebookSdk.preferences();
        String id = preferences.getString("profile_id", null);
        return id == null ? null : new Profile(id, preferences.getString("profile_name", ""));
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = getCurrentProfile();
        SharedPreferences.Editor editor = FacebookSdk.preferences().edit();
        if (profile == null) {
            editor.remove("profile_id").remove("profile_name");
        } else {
            editor.putString("profile_id", profile.id).putString("profile_name", profile.name);
        }
        editor.apply();
        // Trackers are called at once, even when the profile did not change; the Facebook SDK
        // broadcasts only an actual change.
        ProfileTracker.notifyTrackers(oldProfile, profile);
    }
}
