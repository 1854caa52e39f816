/*
 * Shows the user-name step's layout through view binding, with no input handling or state of its
 * own.
 */
package ego.now.driver.ui.activities.register.new_register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ego.now.driver.databinding.FragmentUserNameBinding

class UserNameFragment : Fragment() {

    /**
     * Assigned in onCreateView, and reading it before then throws because it is lateinit.
     */
    lateinit var binding: FragmentUserNameBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the view to the fragment manager, and the container only
        // supplies layout parameters.
        binding = FragmentUserNameBinding.inflate(inflater, container, false)
        return binding.root
    }

}
