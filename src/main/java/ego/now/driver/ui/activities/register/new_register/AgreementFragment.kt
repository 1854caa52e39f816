/*
 * Shows the registration agreement text and a Next button that stays disabled until the agreement
 * checkbox is ticked. onCreateView inflates the binding and disables the button. It then turns two
 * character ranges of the agreement string into clickable, non-underlined spans, and wires the
 * button to a navigation action toward the documents screen. Checking or unchecking the box
 * enables or disables the button through enableRoundedButton and swaps the box label between the
 * agreed and agree strings.
 */
package ego.now.driver.ui.activities.register.new_register

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.ixlanex.roundedbutton.RoundedButtonView

import ego.now.driver.R
import ego.now.driver.databinding.FragmentAgreementBinding

class AgreementFragment : Fragment() {
    
    /**
     * Assigned in onCreateView, and prepareTermsPolicyLinks reads it, so that call must come after
     * the inflate line.
     */
    lateinit var binding: FragmentAgreementBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAgreementBinding.inflate(inflater, container, false)
        binding.apply {
            // Disabled up front because the listener below reacts only to later changes, not to
            // the box's initial state.
            enableRoundedButton(buttonNext, false)
            prepareTermsPolicyLinks()

            buttonNext.setOnClickListener {
                findNavController().navigate(R.id.action_agreementFragment_to_documentsFragment)
            }

            agreementsCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    enableRoundedButton(buttonNext, true)
                    buttonView.text = getString(R.string.agreed)
                } else {
                    enableRoundedButton(buttonNext, false)
                    buttonView.text = getString(R.string.agree)
                }
            }
        }
        return binding.root
    }

    private fun prepareTermsPolicyLinks() {
        with(requireContext()) {
            // The two clickable parts sit at fixed character ranges of R.string.agreement
            SpannableString.valueOf(getString(R.string.agreement)).apply {
                setSpan(object : ClickableSpan() {

                    override fun onClick(view: View) {
                        Toast.makeText(context, "Clicked: 1", Toast.LENGTH_LONG).show()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // super applies the paint's link colour and underline, and only the
                        // underline is then removed.
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }, 63, 75, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(object : ClickableSpan() {

                    override fun onClick(view: View) {
                        Toast.makeText(context, "Clicked: 2", Toast.LENGTH_LONG).show()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }, 96, 110, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                // Without LinkMovementMethod the TextView would not pass taps to the spans, and
                // the transparent highlight hides the pressed background.
                binding.agreementTv.movementMethod = LinkMovementMethod()
                binding.agreementTv.text = this
                binding.agreementTv.highlightColor = Color.TRANSPARENT
            }
        }
    }

    private fun enableRoundedButton(roundedButton: RoundedButtonView, enabled: Boolean) {
        roundedButton.enabled(enabled)
        if(!enabled){
            roundedButton.setButtonColor(ContextCompat.getColor(requireActivity(), R.color.color6))
        }else{
            roundedButton.setButtonColor(ContextCompat.getColor(requireActivity(), R.color.bg_welcome_button))
        }
    }
}
