/*
 * Shows a splash screen that runs three animations, one per view, then after 3.5 seconds opens
 * MainActivity and finishes itself. One Handler carries the delayed launch, and both the
 * back-press handler and onDestroy call removeMessages on it; the back logic keeps the last press
 * time and toast between calls.
 */
package in.caltanor.amardip.securityamountcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class InitActivity extends AppCompatActivity {

    Handler handler;
    ImageView imageView;
    Animation apprAnimation;
    Animation moveUpAnimation;
    Animation fadeAnimation;
    TextView messageText;
    TextView designText;
    /**
     * Milliseconds of the last unconfirmed back press. It starts at zero, so the first press
     * always takes the else branch and creates backToast before any cancel uses it.
     */
    long lastBackPressTime;
    Toast backToast;

    // Exits only on a second back press within two seconds; also cancels the pending switch to MainActivity
    @Override
    public void onBackPressed() {
        // For example, presses at 10000 and 11500 exit, since 12000 is greater than 11500; a
        // second press at 12500 instead starts a new two-second window.
        if(this.lastBackPressTime + 2000L > System.currentTimeMillis()) {
            this.backToast.cancel();
            this.handler.removeMessages(0);
            super.onBackPressed();
        } else {
            this.backToast = Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT);
            this.backToast.show();
            this.lastBackPressTime = System.currentTimeMillis();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        this.messageText = this.findViewById(R.id.anmMsg);
        this.designText = this.findViewById(R.id.anmDgn);
        this.imageView = this.findViewById(R.id.imgView);

        this.fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
        this.imageView.startAnimation(this.fadeAnimation);

        this.moveUpAnimation = AnimationUtils.loadAnimation(this, R.anim.movup);
        this.messageText.startAnimation(this.moveUpAnimation);

        this.apprAnimation = AnimationUtils.loadAnimation(this, R.anim.appr);
        this.designText.startAnimation(this.apprAnimation);

        // Made on the main thread, so the posted runnable later runs on that same thread.
        this.handler = new Handler();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(InitActivity.this, MainActivity.class);
                InitActivity.this.startActivity(intent);
                // Finishing drops the splash from the back stack, so back from MainActivity does
                // not return here.
                InitActivity.this.finish();
            }
        }, 3500L);
    }

    // A rotation recreates the splash, which posts its own launch, so the old one is dropped here.
    @Override
    protected void onDestroy() {
        this.handler.removeMessages(0);
        super.onDestroy();
    }
}
