/*
 * Keeps one MediaPlayer and a queue of file paths: playAdvice replaces the queue and calls
 * playNext, which releases the previous player, takes the next path and starts it, and each
 * completion calls playNext again until the queue is empty. All state lives in the singleton and
 * is guarded by its lock.
 */
package com.zentatec.ngx.sdktools.navigationui;

import android.media.MediaPlayer;

import com.zentatec.ngx.sdktools.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Plays the audio files of an advice one after another. A new advice stops one of equal or lower
 * priority that is still playing, and is dropped while one of higher priority plays.
 */
public class SKToolsAdvicePlayer {

    private static SKToolsAdvicePlayer instance;

    private final LinkedList<String> pendingFiles = new LinkedList<String>();

    private MediaPlayer player;

    /**
     * Priority of the queue last accepted; it is compared only while player is non-null, so once
     * the queue has drained any priority is accepted.
     */
    private int playingPriority;

    public static synchronized SKToolsAdvicePlayer getInstance() {
        if (instance == null) {
            instance = new SKToolsAdvicePlayer();
        }
        return instance;
    }

    public synchronized void playAdvice(String[] audioFiles, int priority) {
        // Example: while priority 2 plays, priority 1 is dropped and another priority 2 replaces
        // it; an empty audioFiles that passes this check stops playback.
        if (player != null && priority < playingPriority) {
            Log.d("[playAdvice] dropped, an advice of higher priority is playing");
            return;
        }
        pendingFiles.clear();
        pendingFiles.addAll(Arrays.asList(audioFiles));
        playingPriority = priority;
        playNext();
    }

    private synchronized void playNext() {
        if (player != null) {
            player.release();
            player = null;
        }
        String file = pendingFiles.poll();
        if (file == null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                playNext();
            }
        });
        try {
            player.setDataSource(file);
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("[playNext] cannot play " + file, e);
            playNext();
        }
    }
}
