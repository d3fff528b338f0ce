/*
 * Shows an image full screen from the url argument, loading it with Coil. It wires a close button
 * and a download button to dialog click listeners, and the download listener receives the same
 * url.
 */
package no.talvevex.vibbo.feature.image

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import coil.load
import dialogs.ConfirmClickListener
import dialogs.UnlockClickListener
import no.talvevex.vibbo.R
import no.talvevex.vibbo.databinding.ImageFragmentBinding

/**
 * Shows an image link from a web page full screen, with close and download buttons.
 */
class ImageFragment : Fragment(R.layout.image_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ImageFragmentBinding.bind(view)
        // requireArguments throws if the fragment has no arguments bundle. A bundle without "url"
        // yields an empty string here instead of failing.
        val url = requireArguments().getString("url").orEmpty()

        binding.image.load(url)
        binding.close.setOnClickListener(ConfirmClickListener(this, 1))
        binding.download.setOnClickListener(UnlockClickListener(this, url, 1))
    }
}
