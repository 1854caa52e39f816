/*
 * Shows the destination layout; its back button starts ActivityHome and closes this screen after
 * any exit transition has run.
 */
package ego.now.driver.ui.activities.destination;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ego.now.driver.R;
import ego.now.driver.ui.activities.home.ActivityHome;

public class ActivityDestination extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination);
        findViewById(R.id.back_button).setOnClickListener(view -> {
            startActivity(new Intent(ActivityDestination.this, ActivityHome.class));
            finishAfterTransition();
        });
    }
}
