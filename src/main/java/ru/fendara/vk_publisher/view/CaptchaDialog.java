package ru.fendara.vk_publisher.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.databinding.DialogCaptchaBinding;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.events.Events;

/**
 * VK asks for a captcha (error 14): the picture is shown over the current screen as a dialog; the typed code goes
 * back to the screen that waits for it, which sends its request again with captcha_sid and captcha_key.
 */
public class CaptchaDialog extends AppCompatActivity {
    private static final String SID_EXTRA = "CAPTCHA_SID_EXTRA";
    private static final String IMG_EXTRA = "CAPTCHA_IMG_EXTRA";
    private static final String RETRY_EXTRA = "CAPTCHA_RETRY_EXTRA";

    // retry: the request already carried a captcha, so the last code was wrong
    public static void show(String sid, String img, boolean retry) {
        Context context = App.getInstance();
        Intent intent = new Intent(context, CaptchaDialog.class);
        // The application context has no task of its own, so starting an activity from it needs a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SID_EXTRA, sid);
        intent.putExtra(IMG_EXTRA, img);
        intent.putExtra(RETRY_EXTRA, retry);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog theme has to be set before super.onCreate to apply to this activity.
        setTheme(R.style.Theme_AppCompat_Light_Dialog_Alert);
        super.onCreate(savedInstanceState);
        // A tap outside does not close it; the user has to press ok or cancel.
        setFinishOnTouchOutside(false);
        setTitle(R.string.captcha_title);

        DialogCaptchaBinding binding = DataBindingUtil.setContentView(this, R.layout.dialog_captcha);
        binding.textView1.setText(getIntent().getBooleanExtra(RETRY_EXTRA, false)
                ? R.string.captcha_wrong_code : R.string.captcha_message);
        AppUtils.loadImage(binding.imageView, getIntent().getStringExtra(IMG_EXTRA));

        findViewById(R.id.captcha_ok).setOnClickListener(v -> {
            String sid = getIntent().getStringExtra(SID_EXTRA);
            String key = binding.editText.getText().toString().trim();
            // Posted sticky, so a screen that registers only after this dialog finishes still
            // receives the code.
            EventBus.getDefault().postSticky(new Events.VkCaptchaNeedEvent(sid, null, key, null));
            finish();
        });
        // Cancel posts no event, so the waiting screen never gets a code.
        findViewById(R.id.captcha_cancel).setOnClickListener(v -> finish());
    }
}
