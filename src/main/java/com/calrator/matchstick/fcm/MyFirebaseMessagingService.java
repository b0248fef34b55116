package com.calrator.matchstick.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.calrator.matchstick.AndroidLauncher;
import com.calrator.matchstick.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.game.AppConfig;

    /**
     * Receives push messages, creates the notification channel and subscribes the device to a
     * per-package, per-environment topic.
     */
    public class MyFirebaseMessagingService extends FirebaseMessagingService {

        private static final String TAG = "MyFirebaseMsgService";

        // Method to subscribe the app to a specific topic for receiving notifications.
        private void subscribeToTopic(String newToken) {

            // Get the package name of the application
            String packageName = getApplicationContext().getPackageName();

            // Construct the topic name by appending a specific keyword and the environment ID
            String topicName = packageName + ".android." + AppConfig.environment.getValue();

            // Access the Firebase Messaging instance and subscribe to the created topic
            FirebaseMessaging.getInstance().subscribeToTopic(topicName);
        }

        // Method to log debug messages only if logging is not silenced by the app config
        private void logDebug(String message) {

            // Debug output is suppressed on live builds.
            if(!AppConfig.adManager.isLive()) {
                Log.d(TAG, message);
            }
        }

        // Method to create a notification channel for displaying notifications on Android 8.0+
        private void createNotificationChannel() {

            // Create a new notification channel with a unique ID, name and importance level
            NotificationChannel channel = new NotificationChannel(
                    getString(R.string.default_notification_channel_id),
                    getString(R.string.channel_human_readable_title),
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            // Get a reference to the NotificationManager and create the channel
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The manager can be null, and in that case no channel is created.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // Overriding onCreate to initialize the service and create a notification channel if necessary
        @Override
        public void onCreate() {
            super.onCreate();

            // If the device is running on Android 8.0 or higher, create a notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
            }
        }

        /**
         * Called when a message is received from Firebase Cloud Messaging.
         *
         * @param remoteMessage The received FCM message.
         */
        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {

            // Only data messages build a notification here; notification-only messages are just
            // logged.
            if (remoteMessage.getData().size() > 0) {

                // Log the message data for debugging purposes
                logDebug("Message data payload: " + remoteMessage.getData());

                // Retrieve specific data fields from the message payload
                String title = remoteMessage.getData().get("content_title");
                String body = remoteMessage.getData().get("content_text");
                // Any of these fields may be null if the payload omits the key.
                String imageUrl = remoteMessage.getData().get("image_url");

                // Show a notification if the application is not currently in the foreground
                if (!AndroidLauncher.isResumed) {
                    // The task is started from the main thread via a Handler, because this
                    // callback runs off it.
                    new Handler(getMainLooper()).post(() -> showNotification(title, body, imageUrl));
                }

                onMessageHandled();
            }

            // Log the notification body if available
            if (remoteMessage.getNotification() != null) {
                logDebug("Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        }

        /**
         * Called when a new token for the device is generated.
         *
         * @param token The new token for the device.
         */
        @Override
        public void onNewToken(String token) {
            super.onNewToken(token);
            logDebug("Refreshed token: " + token);

            // Subscribe to a specific topic after receiving a new token
            subscribeToTopic(token);
        }

        private void showNotification(String title, String message, String imageUrl) {

            new NotificationImageTask(getApplicationContext(), title, message, imageUrl).execute();
        }

        private void onMessageHandled() {
        }
    }
