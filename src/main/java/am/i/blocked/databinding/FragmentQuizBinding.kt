/*
 * Looks up every view of the quiz layout once, right after inflation, and exposes them as typed
 * fields beside the inflated root. The private constructor leaves inflate as the only way in, so
 * each field is resolved against a freshly inflated tree, and requireViewById throws at
 * construction if any id is missing.
 */
package am.i.blocked.databinding

import am.i.blocked.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

// The view binding of res/layout/fragment_quiz.xml, written by hand as no binding generator runs in this build.
class FragmentQuizBinding private constructor(val root: View) {
    val scrollview: ScrollView = root.requireViewById(R.id.scrollview)
    val quizLayout: LinearLayout = root.requireViewById(R.id.quizLayout)
    val infoLayout: LinearLayout = root.requireViewById(R.id.infoLayout)
    val tvTitle: TextView = root.requireViewById(R.id.tvTitle)
    val tvQuestion: TextView = root.requireViewById(R.id.tvQuestion)
    val tvInfo: TextView = root.requireViewById(R.id.tvInfo)
    val imgImage: ImageView = root.requireViewById(R.id.imgImage)
    val btnYes: Button = root.requireViewById(R.id.btnYes)
    val btnNo: Button = root.requireViewById(R.id.btnNo)
    val btnNext: Button = root.requireViewById(R.id.btnNext)

    companion object {
        // With attachToParent true, inflate returns the parent, so the lookups then search the
        // parent's whole tree.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentQuizBinding(inflater.inflate(R.layout.fragment_quiz, parent, attachToParent))
    }
}
