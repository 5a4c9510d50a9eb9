/*
 * Binds the home layout to the BioViewModel scoped to the activity and makes that model the
 * graph's listener, so one model both feeds the graph and hears its touches.
 */
package hu.dorraren.biorhythm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import hu.dorraren.biorhythm.databinding.FragmentHomeBinding

/**
 * The home screen: the graph bound to the activity's BioViewModel, which also hears its touches.
 */
class HomeFragment : Fragment() {

    private val bioViewModel by activityViewModels<BioViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentHomeBinding.inflate(inflater, container, false)
        // The view's lifecycle lets the binding observe the model's LiveData and drops those
        // observers when the view goes, even if the fragment stays.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(bioViewModel)
        binding.graph.listener = bioViewModel
        return binding.root
    }
}
