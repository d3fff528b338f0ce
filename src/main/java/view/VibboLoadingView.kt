/*
 * A loading overlay that hides a target view and runs a main-thread coroutine loop, which reveals
 * two circles in turn every 400 ms and tints each with the next of twelve colors. showLoading
 * starts the loop, and hideLoading fades the container and swaps the visibility back.
 * stopAnimation, which also runs on detach, ends the loop and resets the color cycle. The showing
 * flag, animationJob and colorIndex are the state that these calls share.
 */
package view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import no.talvevex.vibbo.databinding.ViewVibboLoadingBinding
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import no.talvevex.vibbo.R

/**
 * FrameLayout containing the custom loading animation view and its children
 *
 */
class VibboLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope, and Dispatchers.Main
     * lets the collected circles be changed as views.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val interpolator = AccelerateInterpolator()
    private var animationJob: Job? = null

    /**
     * This is the loop condition of the emit flow, and stopAnimation clears it as well as
     * cancelling the job.
     */
    private var showing = false

    private val colors = listOf(
        R.color.vibbo_progress_bar_1,
        R.color.vibbo_progress_bar_2,
        R.color.vibbo_progress_bar_3,
        R.color.vibbo_progress_bar_4,
        R.color.vibbo_progress_bar_5,
        R.color.vibbo_progress_bar_6,
        R.color.vibbo_progress_bar_7,
        R.color.vibbo_progress_bar_8,
        R.color.vibbo_progress_bar_9,
        R.color.vibbo_progress_bar_10,
        R.color.vibbo_progress_bar_11,
        R.color.vibbo_progress_bar_12
    )

    companion object {
        private const val initialIndex = 0

        /**
         * [ViewAnimationUtils.createCircularReveal] from center of circles,
         * image tint is set to next color of the list of animation colors
         */
        fun revealCircle(view: VibboLoadingView, circle: ImageView) {
            // The reveal radius grows from 0 to the half-diagonal, so a 100×100 circle ends at
            // about 70.7 px and covers its corners.
            val circleReveal = ViewAnimationUtils.createCircularReveal(
                circle,
                circle.width / 2,
                circle.height / 2,
                0f,
                hypot(
                    x = (circle.width / 2).toDouble(),
                    y = (circle.height / 2).toDouble()
                ).toFloat()
            )

            circle.visibility = VISIBLE
            // The tint comes from getNextColor, which advances before it returns, so after a reset
            // the first circle shows colors[1], not colors[0].
            circle.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    view.context,
                    view.colors[view.getNextColor()]
                )
            )

            circleReveal.duration = 400L
            circleReveal.start()
        }
    }

    //Cycle colors through the animations
    private var colorIndex = initialIndex
    /**
     * With twelve colors, index 11 wraps to 0 and any other index adds one, so the sequence after
     * a reset runs 1, 2, …, 11, 0, 1.
     */
    private fun getNextColor(): Int {
        // Repeat color indexes
        when (colorIndex) {
            // Last color
            colors.lastIndex -> {
                colorIndex = 0
            }
            // Advance color
            else -> {
                colorIndex += 1
            }
        }
        return colorIndex
    }

    //ViewBinding of this custom view
    private lateinit var binding: ViewVibboLoadingBinding

    /**
     * Stops the reveal and resets [colorIndex]
     */
    fun stopAnimation() {
        showing = false
        colorIndex = initialIndex
        // Cancels only a job that is still running. A null job makes the comparison false, so
        // nothing is cancelled.
        if (animationJob?.isCompleted == false) {
            animationJob?.cancel()
        }
    }

    /**
     * Fades to transparent background and sets its visibility to GONE
     */
    fun hideLoading(view: View) {
        // Only the container's alpha animates, and the overlay itself stays visible until the end
        // action runs.
        binding.loadingContainer
            .animate()
            .alpha(0f)
            .setInterpolator(interpolator)
            .withEndAction {
                // Shows the target view and takes the overlay out of layout, which undoes the
                // visibility swap made by showLoading.
                view.visibility = VISIBLE
                this.visibility = GONE
            }
            .start()
    }

    fun showLoading(view: View) {
        // INVISIBLE keeps the target's layout space while the overlay covers it.
        view.visibility = INVISIBLE
        this.visibility = VISIBLE
        showing = true

        // Resetting alpha to 1 undoes an earlier hideLoading fade, without which the container
        // would stay transparent.
        binding.loadingContainer.apply {
            alpha = 1f
            visibility = VISIBLE
        }

        // A loop left from an earlier showLoading ends before the new one starts.
        animationJob?.cancel()
        animationJob = scope.launch {
            flow {
                // Each pass emits circle1 and then circle2 with 400 ms between them, matching the
                // 400 ms reveal duration. The flag is checked only once per pass.
                while (showing) {
                    emit(binding.circle1)
                    delay(400)
                    emit(binding.circle2)
                    delay(400)
                }
            }.collect {
                // Skips the reveal while the layout is not attached to a window.
                if (binding.root.isAttachedToWindow) {
                    revealCircle(this@VibboLoadingView, it)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching ends the loop, so the coroutine stops emitting circles for a view that is off
        // screen.
        stopAnimation()
    }

    init {
        // The layout is inflated without attaching and then added by hand, so the binding wraps
        // that child. The overlay starts GONE until showLoading runs.
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.view_vibbo_loading, this, false)
        addView(view)

        binding = ViewVibboLoadingBinding.bind(view)

        visibility = GONE
    }
}
