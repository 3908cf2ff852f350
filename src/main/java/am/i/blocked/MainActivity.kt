package am.i.blocked

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Each platform button passes its lowercase key as the quiz's "type" argument.
 */
class MainActivity : FragmentActivity(R.layout.activity_main) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A quiz restored from saved state keeps the choice of platforms hidden.
        if (supportFragmentManager.findFragmentById(android.R.id.content) != null) {
            requireViewById<View>(R.id.choices).visibility = View.GONE
        }
        mapOf(
            R.id.btnPhone to "phone",
            R.id.btnWhatsapp to "whatsapp",
            R.id.btnFacebook to "facebook",
            R.id.btnInstagram to "instagram"
        ).forEach { (button, type) ->
            requireViewById<View>(button).setOnClickListener { openQuiz(type) }
        }
    }

    // Opens the quiz in place of the choice of platforms.
    private fun openQuiz(type: String) {
        requireViewById<View>(R.id.choices).visibility = View.GONE
        val quiz = QuizFragment().apply { arguments = Bundle().apply { putString("type", type) } }
        // The quiz goes into android.R.id.content, the same container onCreate checks to tell that
        // a quiz was restored.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, quiz).commit()
    }
}
