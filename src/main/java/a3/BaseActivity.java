package a3;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base that MainActivity extends: AppCompatActivity, under the name MainActivity uses.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
