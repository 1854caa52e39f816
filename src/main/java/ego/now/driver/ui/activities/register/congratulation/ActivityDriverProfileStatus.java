/*
 * Shows the driver account status screen picked by the status intent extra: pending, rejected or
 * registration_inspection. Each case sets the image, title, two message lines and the button
 * action. Pending and inspection reopen the splash screen, while rejected turns the button into a
 * help center link opened in the Telegram app.
 */
package ego.now.driver.ui.activities.register.congratulation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.ixlanex.common.config.image.crop.DialogCropImage;

import ego.now.driver.R;
import ego.now.driver.databinding.ActivityDriverProfileStatusBinding;
import ego.now.driver.ui.activities.splash.ActivitySplash;

public class ActivityDriverProfileStatus extends AppCompatActivity {

    ActivityDriverProfileStatusBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDriverProfileStatusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Deletes the image crop folder whenever this screen opens.
        DialogCropImage.deleteCropFolder(this);
        Intent intent = getIntent();
        String firstName = intent.getStringExtra("firstName");
        String status = intent.getStringExtra("status");
        // The status extra must be present, since a switch on a null String throws
        // NullPointerException. Any unlisted value leaves the layout's defaults and no click
        // handler.
        switch (status) {
            case "pending":
                binding.imageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_driver_inspection));
                binding.textViewTitle.setText(getString(R.string.account_status));
                binding.textView1.setText(getString(R.string.app_under_process));
                binding.textView2.setText(getString(R.string.your_account_is_under_revision));
                // Starts the splash screen without finishing this activity, which stays on the
                // back stack.
                binding.buttonCheckAccount.setOnClickListener(view -> startActivity(new Intent(ActivityDriverProfileStatus.this, ActivitySplash.class)));
                break;
            case "rejected":
                binding.imageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_reject));
                binding.textViewTitle.setText(getString(R.string.account_status));
                binding.textView1.setText(getString(R.string.app_rejected));
                binding.textView2.setText(getString(R.string.app_rejected_contact_us));
                // Only this case relabels the button; the others keep the layout's text.
                binding.buttonCheckAccount.setText(getString(R.string.help_center));
                binding.buttonCheckAccount.setOnClickListener(view -> {
                    try {
                        Intent telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/driver_support_example"));
                        // Restricting the intent to Telegram's package makes startActivity throw
                        // ActivityNotFoundException when that app is absent, and a toast is shown
                        // instead.
                        telegramIntent.setPackage("org.telegram.messenger");
                        startActivity(telegramIntent);
                    } catch(ActivityNotFoundException e) {
                        Toast.makeText(ActivityDriverProfileStatus.this, R.string.telegram_not_installed, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case "registration_inspection":
                binding.imageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_driver_inspection));
                binding.textViewTitle.setText(getString(R.string.success_reg));
                // Only this case uses firstName, formatted into the thanks message; a missing
                // extra passes null there.
                binding.textView1.setText(getString(R.string.thanks_for_registration, firstName));
                binding.textView2.setText(getString(R.string.your_account_is_under_revision));
                binding.buttonCheckAccount.setOnClickListener(view -> startActivity(new Intent(ActivityDriverProfileStatus.this, ActivitySplash.class)));
                break;
        }
    }
}
