package ego.now.driver.presentation.splash

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ego.now.driver.databinding.FragmentWelcomeBinding
import ego.now.driver.presentation.authentication.login.activity.LoginActivity

/**
 * The first screen of a driver without a session (the splash opens it): its button opens the
 * sign-in steps.
 */
class WelcomeActivity : AppCompatActivity() {

    private lateinit var binding: FragmentWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.buttonNext.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }
}
