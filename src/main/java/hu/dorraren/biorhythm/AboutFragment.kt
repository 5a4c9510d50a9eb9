/*
 * Inflates the about layout and makes its back button pop the navigation back stack, which returns
 * the user to the screen that opened it.
 */
package hu.dorraren.biorhythm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import hu.dorraren.biorhythm.databinding.FragmentAboutBinding

/**
 * The about screen; its back button returns to the previous screen.
 */
class AboutFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root; the
        // container only supplies the layout params.
        val binding = FragmentAboutBinding.inflate(inflater, container, false)
        binding.aboutBackButton.setOnClickListener { findNavController().popBackStack() }
        return binding.root
    }
}
