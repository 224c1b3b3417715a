/*
 * Full-screen GIF viewer. newIntent packs a Gif into the intent, and onCreate reads it back, loads
 * its URL with Picasso and shows a spinner until loading ends.
 */
package ru.fendara.vk_publisher.view.posts;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.databinding.GifViewerBinding;
import ru.fendara.vk_publisher.model.Gif;

// Shows a post's GIF on the whole screen; a tap closes it
public class GifViewerActivity extends AppCompatActivity {

    private GifViewerBinding binding;

    public static Intent newIntent(Context context, Gif gif) {
        Intent intent = new Intent(context, GifViewerActivity.class);
        // The key must match the one read in onCreate; the Gif travels as a Parcelable extra.
        intent.putExtra("GIF_EXTRA", gif);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gif_viewer);
        binding.rootLayout.setOnClickListener(view -> finish());

        Gif gif = getIntent().getParcelableExtra("GIF_EXTRA");
        // Start state: spinner visible and error text hidden, until the Picasso callback below
        // changes it.
        binding.gifProgress.setVisibility(View.VISIBLE);
        binding.gifText.setVisibility(View.GONE);
        Picasso.with(this).load(gif.getGifUrl()).into(binding.gifView, new Callback() {
            @Override
            public void onSuccess() {
                binding.gifProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                // On failure the spinner goes away and the error text takes its place; on success
                // only the spinner is hidden.
                binding.gifProgress.setVisibility(View.GONE);
                binding.gifText.setVisibility(View.VISIBLE);
            }
        });
    }
}
