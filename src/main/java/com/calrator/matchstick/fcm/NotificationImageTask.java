package com.calrator.matchstick.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calrator.matchstick.AndroidLauncher;
import com.calrator.matchstick.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import app.game.AppConfig;

    /**
     * Downloads the notification image in the background, then posts the notification on the main
     * thread. A failed download still posts it, with a null picture.
     */
    class NotificationImageTask extends AsyncTask<String, Void, Bitmap> {

        private final WeakReference<Context> contextRef;
        private final String title;
        private final String text;
        private final String imageUrl;

        NotificationImageTask(Context context, String title, String text, String imageUrl) {
            // A weak reference keeps the task from holding the context alive while the download
            // runs.
            this.contextRef = new WeakReference<>(context);
            this.title = title;
            this.text = text;
            this.imageUrl = imageUrl;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            try {

                // Open a connection to the image URL to download the image for notification
                URL url = new URL(imageUrl);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.setDoInput(true);
                try {
                    connection.connect();
                    try (InputStream input = connection.getInputStream()) {
                        // decodeStream returns null when the bytes are not a decodable image.
                        return BitmapFactory.decodeStream(input);
                    }
                } finally {
                    connection.disconnect();
                }
            }
            catch (MalformedURLException e) {

                if(!AppConfig.adManager.isLive()) {
                    e.printStackTrace();
                }
            }
            catch (IOException e) {

                if(!AppConfig.adManager.isLive()) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        // Executed after the background task completes, providing the Bitmap of the image
        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // attempts to get the context from contextRef
            super.onPostExecute(bitmap);
            // If the context has been collected, no notification is posted.
            Context context = contextRef.get();

            // check if the context still exists
            if (context != null) {

                // Setup intent to potentially start an activity when the notification is clicked
                Intent notificationIntent = new Intent(context, AndroidLauncher.class);

                // Clear any tasks between the current and new task
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Get PendingIntent based on Android version
                int pendingIntentFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE :
                        PendingIntent.FLAG_ONE_SHOT;

                // Request code 0 and notification ID 0 are fixed, so each new push replaces the
                // previous notification.
                PendingIntent contentIntent = PendingIntent.getActivity(
                        context,
                        0,
                        notificationIntent,
                        pendingIntentFlag
                );

                // Get the launcher icon Bitmap
                Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

                // Get the default notification sound Uri
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // Fetch the notification manager service from the Android system
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Retrieve the ID for the notification channel
                String channelId = context.getString(R.string.default_notification_channel_id);

                // Create a new notification builder
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)

                        // Set the action when the notification is clicked
                        .setContentIntent(contentIntent)

                        // Set the content title of the notification
                        .setContentTitle(title)

                        // Set the content text of the notification
                        .setContentText(text)

                        // Set the small icon shown in the status bar
                        .setSmallIcon(R.mipmap.ic_stat_notification)

                        // Set the large icon shown in the notification
                        .setLargeIcon(iconBitmap)

                        // Auto cancel the notification once it's interacted with
                        .setAutoCancel(true)

                        // Set the default sound for the notification
                        .setSound(defaultSoundUri)

                        // Apply the big picture style with the provided bitmap
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap));

                // Check if the notification manager is available to display notifications
                if (notificationManager != null) {

                    // Notify the system to show the notification with ID 0
                    notificationManager.notify(0, notificationBuilder.build());
                }
            }
        }
    }
