/*
 * Asks Google Play for in-app review info and, when that request succeeds, launches the review
 * flow over the stored activity. init must provide the activity before rate is called. Outcomes
 * are only printed: a failed request skips the flow, and the flow's completion callback just
 * prints a message.
 */
package com.game.helper;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class RateHelper {
    private static Activity _activity = null;

    public static void init(Activity activity) {
        _activity = activity;
    }

    public static void rate() {
        // A new manager is created on each call, and both listeners reuse it.
        final ReviewManager manager = ReviewManagerFactory.create(_activity);

        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {

            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();

                    System.out.println("RateHelper success");

                    Task<Void> flow = manager.launchReviewFlow(_activity, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {

                        @Override
                        public void onComplete(Task<Void> task) {
                            System.out.println("RateHelper flow");
                        }
                    });
                } else {
                    System.out.println("RateHelper fail");
                }
            }
        });
    }
}
