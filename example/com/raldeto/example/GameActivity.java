/*
 * Plays the host game: a full-screen centred label on a dark background, then hands itself to the
 * SDK and shows the float ball.
 */
package com.raldeto.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.raldeto.maiysdk.Manager.MaiySDKManager;

/**
 * The host's part: a game screen that starts the SDK's float ball.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("游戏画面");
        game.setTextColor(Color.WHITE);
        game.setGravity(Gravity.CENTER);
        game.setBackgroundColor(0xff203040);
        setContentView(game);
        // Passing this activity binds it as the SDK's host and drops any ball or panel kept for an
        // earlier activity.
        MaiySDKManager.getInstance(this).showFloatballs();
    }
}
