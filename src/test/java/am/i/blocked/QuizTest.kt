/*
 * Drives MainActivity under Robolectric through each platform's quiz, checking the question titles
 * shown, how answers are marked and the verdict text at the end. Every helper reads the controller
 * that start sets, so start must run first. click idles the main looper after each press, so
 * fragment commits and view updates settle before the next assertion.
 */
package am.i.blocked

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

// Each test starts the app as the launcher does and presses its buttons by their labels.
@RunWith(RobolectricTestRunner::class)
class QuizTest {
    /**
     * Set only in start, so any helper called before it throws for an uninitialized lateinit.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    private fun start(platform: String) {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Fails if the manifest's launcher entry would open some other activity.
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        // setup takes the activity through create, start and resume and makes it visible, so
        // isShown checks work.
        controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        click(platform)
    }

    private fun button(label: String): Button {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches case-insensitive substrings, so the exact comparison drops
        // longer labels, and single fails unless exactly one Button remains.
        return found.filterIsInstance<Button>().single { it.text == label }
    }

    private fun click(label: String) {
        button(label).performClick()
        // Runs queued main-thread work, such as a fragment commit, before the caller inspects
        // views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()

    private fun shown(id: Int) = activity.requireViewById<View>(id).isShown

    // Answers the questions in turn; returns their titles.
    private fun answer(vararg answers: String) = answers.map {
        // Read before answering, since Next replaces it: answer("No") on the first WhatsApp
        // question returns listOf("Last Seen").
        val title = text(R.id.tvTitle)
        assertTrue(text(R.id.tvQuestion).isNotEmpty() && shown(R.id.imgImage))
        click(it)
        click("Next")
        title
    }

    private fun marks() = listOf("Yes", "No").map {
        // Pairs each button's background resource id with its text color, Yes first.
        shadowOf(button(it).background).createdFromResId to button(it).currentTextColor
    }

    private fun assertInfo(info: String) {
        // The verdict panel replaces the question panel.
        assertTrue(shown(R.id.infoLayout) && !shown(R.id.quizLayout))
        assertTrue(text(R.id.tvInfo).startsWith(info))
    }

    @Test
    fun pickingAPlatformOpensItsQuiz() {
        start("Facebook")
        val quiz = activity.supportFragmentManager.fragments.single() as QuizFragment
        assertEquals("facebook", quiz.requireArguments().getString("type"))
        assertTrue(!shown(R.id.choices) && shown(R.id.quizLayout))
        // Rebuilds the activity, checking that the restored quiz still hides the choices.
        controller.recreate()
        assertTrue(!shown(R.id.choices) && shown(R.id.quizLayout))
    }

    @Test
    fun phoneShowsTheAdvice() {
        start("Phone")
        assertInfo(" If you think someone has blocked you, try calling")
    }

    @Test
    fun whatsappMarksTheAnswerAndAsksFourQuestions() {
        start("WhatsApp")
        val selected = R.drawable.btn_option_selected to Color.WHITE
        val normal = R.drawable.btn_option_normal to Color.BLACK
        click("Yes")
        assertEquals(listOf(selected, normal), marks())
        // Choosing No after Yes moves the mark, so only one answer is marked.
        click("No")
        assertEquals(listOf(normal, selected), marks())
        assertEquals(listOf("Last Seen"), answer("No"))
        // After Next, neither answer of the new question is marked.
        assertEquals(listOf(normal, normal), marks())
        assertEquals(listOf("Message Tick", "Voice Call", "Add to New group"), answer("Yes", "Yes", "No"))
        assertInfo("This Contact has Blocked you.")
    }

    @Test
    fun facebookAsksThreeQuestions() {
        start("Facebook")
        assertEquals(listOf("Friends list", "Tag", "Search"), answer("No", "No", "Yes"))
        assertInfo("You have not been blocked by this contact")
    }

    @Test
    fun instagramAsksTwoQuestions() {
        start("Instagram")
        assertEquals(listOf("Find profile through search", "Direct Messages (DM)"), answer("Yes", "No"))
        assertInfo("This Contact has Blocked you.")
    }

    @Test
    fun nextWithNoAnswerAsksForOne() {
        start("Instagram")
        // Next with no choice shows a toast and keeps the first question.
        click("Next")
        assertEquals("Kindly Pick an Answer", ShadowToast.getTextOfLatestToast())
        assertEquals("Find profile through search", text(R.id.tvTitle))
    }
}
