package ru.fendara.vk_publisher.view.login;

import android.support.v7.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
}
